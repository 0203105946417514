/*
 * Connects MineWalletFragment's rechangeTv, withdrawTv and btnBack views to its rechangeTv,
 * withdrawTv and btnBackBtn methods through debounced click listeners, and assigns no fields on
 * the fragment. Each clicked view is kept so unbind can remove its listener. unbind then nulls the
 * target, so a second call throws.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

public class MineWalletFragment_ViewBinding<T extends MineWalletFragment> implements Unbinder {
  protected T target;

  private View rechangeTvView;

  private View withdrawTvView;

  private View btnBackView;

  @UiThread
  public MineWalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so each of the three views
    // must exist.
    view = Utils.findRequiredView(source, R.id.rechangeTv, "method 'rechangeTv'");
    rechangeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechangeTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawTv, "method 'withdrawTv'");
    withdrawTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here before touching the view fields that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Removing each listener before dropping its view drops the views' references to the target
    // held by the listeners.
    rechangeTvView.setOnClickListener(null);
    rechangeTvView = null;
    withdrawTvView.setOnClickListener(null);
    withdrawTvView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

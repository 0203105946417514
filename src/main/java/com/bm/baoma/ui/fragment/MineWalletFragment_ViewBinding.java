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

  private View view2131493101;

  private View view2131493102;

  private View view2131493029;

  @UiThread
  public MineWalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rechangeTv, "method 'rechangeTv'");
    view2131493101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechangeTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawTv, "method 'withdrawTv'");
    view2131493102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    view2131493029 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131493101.setOnClickListener(null);
    view2131493101 = null;
    view2131493102.setOnClickListener(null);
    view2131493102 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;

    this.target = null;
  }
}

/*
 * Binds a VaccineFragment to its layout. The title view (id title) goes to titleTv and the
 * recycler view (id mRec) to mRecyclerView, while debounced back-button clicks call btnBackBtn.
 * unbind nulls both fields, removes the listener and clears the target; a second call throws.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VaccineFragment_ViewBinding<T extends VaccineFragment> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public VaccineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRec, "field 'mRecyclerView'", XRecyclerView.class);
    // The back button has no fragment field, so btnBackView holds it for unbind.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.mRecyclerView = null;

    // Detaching the listener releases the fragment that the anonymous class captured.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

/*
 * Wires a BabyFoodFragment's views. The constructor finds five views in the source view, the title
 * TextView (as titleTv), a MyGridView, two TextViews and a MyWebView, and stores each in the
 * fragment's field of the same role. It then sets a debounced click listener on btnBack that calls
 * btnBackBtn. unbind clears all five fields and the listener.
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
import com.bm.baoma.ui.view.MyGridView;
import com.bm.baoma.ui.view.MyWebView;

public class BabyFoodFragment_ViewBinding<T extends BabyFoodFragment> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public BabyFoodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if no view has its id or the view has another type, naming the field in
    // the message, so the layout must contain all five ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.labelTv, "field 'labelTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    btnBackView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a burst of taps
    // gives one btnBackBtn call.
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its view hierarchy without keeping these views
    // in memory.
    target.titleTv = null;
    target.gridView = null;
    target.labelTv = null;
    target.contentTv = null;
    target.webview = null;

    // Removing the listener stops the button from calling into the fragment after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

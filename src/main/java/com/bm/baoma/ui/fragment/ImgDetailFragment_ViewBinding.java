/*
 * Wires an ImgDetailFragment's views. The constructor finds eight views in the source view: a
 * WebView, three TextViews for praise and low counts, the title TextView (as titleTv), a
 * ProgressBar and two LinearLayouts. It stores each in the matching fragment field, then sets a
 * debounced click listener that calls btnBackBtn. unbind clears all eight fields and the listener,
 * after which the fragment must not touch them.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

public class ImgDetailFragment_ViewBinding<T extends ImgDetailFragment> implements Unbinder {
  protected T target;

  private View btnBackBtnView;

  @UiThread
  public ImgDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if no view has its id or the view has another type, naming the field in
    // the message, so the layout must contain all eight ids.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praiseTv, "field 'praiseTv'", TextView.class);
    target.lowLayout = Utils.findRequiredViewAsType(source, R.id.lowLayout, "field 'lowLayout'", LinearLayout.class);
    target.praiseNumTv = Utils.findRequiredViewAsType(source, R.id.praiseNumTv, "field 'praiseNumTv'", TextView.class);
    target.lowNumTv = Utils.findRequiredViewAsType(source, R.id.lowNumTv, "field 'lowNumTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praiseLayout, "field 'praiseLayout'", LinearLayout.class);
    // The back button here is found by the id btnBackBtn, not btnBack, so this layout must use
    // that id.
    view = Utils.findRequiredView(source, R.id.btnBackBtn, "method 'btnBackBtn'");
    btnBackBtnView = view;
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

    target.webview = null;
    target.praiseTv = null;
    target.lowLayout = null;
    target.praiseNumTv = null;
    target.lowNumTv = null;
    target.titleTv = null;
    target.progressBar = null;
    target.praiseLayout = null;

    // Removing the listener stops the button from calling into the fragment after unbind.
    btnBackBtnView.setOnClickListener(null);
    btnBackBtnView = null;

    this.target = null;
  }
}

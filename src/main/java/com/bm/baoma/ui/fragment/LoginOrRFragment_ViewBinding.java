/*
 * Binds LoginOrRFragment's title view and connects its back, login and register views to the
 * matching handler methods through debouncing click listeners. The constructor stores each
 * clickable view so unbind can later remove its listener. unbind clears the title field, those
 * three references and target, and a second call throws.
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

public class LoginOrRFragment_ViewBinding<T extends LoginOrRFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views have no field on the fragment, so these references are unbind's only
   * way to reach them.
   */
  private View btnBackView;

  private View loginTvView;

  private View registerTvView;

  @UiThread
  public LoginOrRFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // The description names only the method because this view is not assigned to any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    btnBackView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap calls btnBackBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "method 'loginTv'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTv, "method 'registerTv'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerTv(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target shows whether the binding is still active, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;

    this.target = null;
  }
}

/*
 * Wires a LoginFragment to its layout: the forgetPsw, phone, password and login fields are filled
 * by id, and four views get debounced click listeners that call the fragment's forgetPsw, login,
 * btnRight and btnBack methods. Each clickable view is also kept in a private field so that unbind
 * can detach every listener, null the fragment's fields and drop the target. unbind may run only
 * once.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View forgetPswView;

  private View loginView;

  private View btnRightView;

  private View btnBackView;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same instance both fills the field after a
    // type-checked cast and receives the click listener.
    view = Utils.findRequiredView(source, R.id.forgetPsw, "field 'forgetPsw' and method 'forgetPsw'");
    target.forgetPsw = Utils.castView(view, R.id.forgetPsw, "field 'forgetPsw'", TextView.class);
    forgetPswView = view;
    // Each anonymous listener holds the final target, which is why unbind removes the listeners
    // rather than only dropping its own references.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPsw(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    // btnRight and btnBack have no fragment field; their views are stored here only for unbind.
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'btnRight'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetPsw = null;
    target.phone = null;
    target.password = null;
    target.login = null;

    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

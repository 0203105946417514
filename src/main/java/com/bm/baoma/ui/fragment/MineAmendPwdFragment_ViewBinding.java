/*
 * Binds MineAmendPwdFragment's three password fields and connects the back and confirm views to
 * btnBackBtn and confirmBtn through debouncing click listeners. unbind nulls the fields, removes
 * both listeners and clears target; it must follow the constructor and can run only once.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

public class MineAmendPwdFragment_ViewBinding<T extends MineAmendPwdFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners, since the fragment has no fields for these
   * views.
   */
  private View btnBackView;

  private View confirmView;

  @UiThread
  public MineAmendPwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not an EditText, so a layout mismatch shows up at bind time.
    target.curPwd = Utils.findRequiredViewAsType(source, R.id.curPwd, "field 'curPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
    target.newPwdTwo = Utils.findRequiredViewAsType(source, R.id.newPwdTwo, "field 'newPwdTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmBtn'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throwing here reports a double unbind instead of a null dereference on the cleared listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.curPwd = null;
    target.newPwd = null;
    target.newPwdTwo = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Clearing target marks the binding as released, which the guard above checks.
    this.target = null;
  }
}

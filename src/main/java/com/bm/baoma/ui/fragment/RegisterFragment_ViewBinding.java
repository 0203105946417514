/*
 * Binds the register screen's views to the fields of a RegisterFragment and wires two debounced
 * click handlers, then undoes all of it on unbind. The constructor looks up each view by id. Each
 * lookup is a required one, so a missing view makes construction fail instead of leaving a null
 * field. unbind nulls the fields, detaches the listeners and drops the target, so it can succeed
 * only once.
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

/**
 * The generic T lets a subclass of RegisterFragment reuse this binding.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View btnBackView;

  private View confirmView;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.passwordOne = Utils.findRequiredViewAsType(source, R.id.passwordOne, "field 'passwordOne'", EditText.class);
    target.passwordTwo = Utils.findRequiredViewAsType(source, R.id.passwordTwo, "field 'passwordTwo'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The confirm view is both a field and a click target, so it is found once and then cast. This
    // avoids a second lookup.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener forwards to the fragment method of the same name with the clicked view.
        target.confirm(p0);
      }
    });
    target.getverCodeTv = Utils.findRequiredViewAsType(source, R.id.getverCodeTv, "field 'getverCodeTv'", TextView.class);
    // The back button has no field and is bound only for its click handler.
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
    // The target is nulled at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.phone = null;
    target.passwordOne = null;
    target.passwordTwo = null;
    target.code = null;
    target.confirm = null;
    target.getverCodeTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

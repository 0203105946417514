/*
 * Binds the fragment's input fields and labels to views in the inflated layout. It also routes
 * taps on the code label, the back button and the confirm button to the fragment methods of the
 * same names. Each click goes through DebouncingOnClickListener. The constructor keeps the
 * clickable views so that unbind can detach their listeners. unbind nulls every bound field and
 * may be called only once.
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

public class ForgetPswFragment_ViewBinding<T extends ForgetPswFragment> implements Unbinder {
  /**
   * Held until unbind. A null target marks the bindings as already cleared.
   */
  protected T target;

  private View getverCodeTvView;

  private View btnBackView;

  private View confirmView;

  @UiThread
  public ForgetPswFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, so a mismatch shows up when the view is created.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.passwordOne = Utils.findRequiredViewAsType(source, R.id.passwordOne, "field 'passwordOne'", EditText.class);
    target.passwordTwo = Utils.findRequiredViewAsType(source, R.id.passwordTwo, "field 'passwordTwo'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // A single lookup serves both the getverCodeTv field and its click handler.
    view = Utils.findRequiredView(source, R.id.getverCodeTv, "field 'getverCodeTv' and method 'getverCodeTv'");
    target.getverCodeTv = Utils.castView(view, R.id.getverCodeTv, "field 'getverCodeTv'", TextView.class);
    getverCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getverCodeTv(p0);
      }
    });
    // btnBack has only a click handler and no field, so its view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.passwordOne = null;
    target.passwordTwo = null;
    target.code = null;
    target.txtTitle = null;
    target.getverCodeTv = null;

    // Detaching the listeners stops them from calling into a fragment whose bindings are gone.
    getverCodeTvView.setOnClickListener(null);
    getverCodeTvView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}

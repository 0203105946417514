/*
 * Binds selectLayout and btnRight to views in the inflated layout. It routes taps on btnRight and
 * btnBack to the fragment's btnRight and btnBackBtn methods through DebouncingOnClickListener.
 * unbind nulls the fields, detaches both listeners, and throws if called a second time.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View btnRightView;

  private View btnBackView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.selectLayout, "field 'selectLayout'", RadioGroup.class);
    // A single lookup serves both the btnRight field and its click handler.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    // btnBack is bound only for its click, so its view is stored just so unbind can clear the
    // listener.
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
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectLayout = null;
    target.btnRight = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

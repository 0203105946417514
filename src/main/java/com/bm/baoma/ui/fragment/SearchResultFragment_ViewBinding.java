/*
 * Binds SearchResultFragment's selectLayout radio group and routes clicks on the btnBack view to
 * btnBackBtn, dropping rapid repeat clicks. unbind clears the field, detaches the listener and
 * nulls target, so calling it twice throws IllegalStateException.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  /**
   * This is the only reference to the back view, held so unbind can remove its listener.
   */
  private View btnBackView;

  @UiThread
  public SearchResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.selectLayout, "field 'selectLayout'", RadioGroup.class);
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

    target.selectLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

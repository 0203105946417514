/*
 * Connects a SearchFragment to its inflated layout. The constructor finds each required view by id
 * and stores it in the matching field of the target. It gives the cancel, clear and back views
 * click listeners that forward to the target's search, clearTv and btnBack methods. unbind
 * reverses this by nulling those fields and removing the listeners. Construct once per layout and
 * call unbind once; a second unbind throws because target is already null.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;
import com.bm.baoma.ui.view.FlowLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  private View cancleBtnView;

  private View clearTvView;

  /**
   * This is the only reference to the back view, because btnBack sets no field on the target; it
   * is kept so unbind can detach its listener.
   */
  private View btnBackView;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flowlayoutOne = Utils.findRequiredViewAsType(source, R.id.flowlayoutOne, "field 'flowlayoutOne'", FlowLayout.class);
    target.flowlayoutTwo = Utils.findRequiredViewAsType(source, R.id.flowlayoutTwo, "field 'flowlayoutTwo'", FlowLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    // The lookup fails with the quoted description if the id is missing. The same view serves both
    // the cancleBtn field and the search click handler.
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'search'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", TextView.class);
    cancleBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearTv, "field 'clearTv' and method 'clearTv'");
    target.clearTv = Utils.castView(view, R.id.clearTv, "field 'clearTv'", TextView.class);
    clearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTv(p0);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    // btnBack is bound only to a click method, so no field on the target is set for it.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowlayoutOne = null;
    target.flowlayoutTwo = null;
    target.searchEdit = null;
    target.cancleBtn = null;
    target.clearTv = null;
    target.searchLayout = null;

    // Listeners are cleared on the stored views so those views stop referring to the target after
    // unbinding.
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

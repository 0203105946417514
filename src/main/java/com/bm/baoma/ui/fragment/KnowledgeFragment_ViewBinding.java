/*
 * Connects KnowledgeFragment's views to its fields and its btnRight click handler, and later
 * disconnects them. The constructor looks up each view by id in the source view and assigns it to
 * the fragment. unbind must come after the constructor and can run only once, because it nulls
 * those fields, removes the listener and clears target.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class KnowledgeFragment_ViewBinding<T extends KnowledgeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnRight so unbind can remove the listener even after the fragment's
   * field has been cleared.
   */
  private View btnRightView;

  @UiThread
  public KnowledgeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.selectLayout, "field 'selectLayout'", RadioGroup.class);
    target.radioOne = Utils.findRequiredViewAsType(source, R.id.radioOne, "field 'radioOne'", RadioButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRec, "field 'mRecyclerView'", XRecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the failure message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, rather than reaching the already cleared
    // btnRightView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectLayout = null;
    target.radioOne = null;
    target.mRecyclerView = null;
    target.btnRight = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;

    this.target = null;
  }
}

/*
 * Binds a RankingFragment's mRecyclerView field to the XRecyclerView with id mRec, throwing at
 * construction if it is absent or of another type; unbind nulls the field and the target, and a
 * second unbind throws.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.baoma.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RankingFragment_ViewBinding<T extends RankingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RankingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRec, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}

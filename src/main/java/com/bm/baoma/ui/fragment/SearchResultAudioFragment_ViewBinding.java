package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.baoma.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Fills a SearchResultAudioFragment's emptyTv and mRecyclerView fields from the views with ids
 * emptyTv and mRec, throwing at construction if either is missing or has the wrong type. unbind
 * nulls both fields and the target, and throws if called again.
 */
public class SearchResultAudioFragment_ViewBinding<T extends SearchResultAudioFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultAudioFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRec, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyTv = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

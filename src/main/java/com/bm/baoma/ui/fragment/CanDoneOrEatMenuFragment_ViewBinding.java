/*
 * Fills the four view fields of CanDoneOrEatMenuFragment from its layout and sends clicks on the
 * back and search views to btnBackBtn and searchTv through debouncing listeners, which ignore
 * quick repeat taps. It keeps both clickable views because unbind has to remove their listeners.
 * The constructor has to finish before init runs, since init writes to titleTv and searchEv.
 * unbind clears everything and throws if it is called a second time.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CanDoneOrEatMenuFragment_ViewBinding<T extends CanDoneOrEatMenuFragment> implements Unbinder {
  protected T target;

  private View btnBackView;

  private View searchTvView;

  @UiThread
  public CanDoneOrEatMenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each of these lookups throws if the layout lacks the id or holds a view of another type, so
    // a mismatch shows up as soon as onCreateView binds.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRec, "field 'mRecyclerView'", XRecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.searchEv = Utils.findRequiredViewAsType(source, R.id.searchEv, "field 'searchEv'", EditText.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    btnBackView = view;
    // Clicks go straight to the fragment's searchTv, which resets the page and reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchTv, "method 'searchTv'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchTv(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.titleTv = null;
    target.searchEv = null;
    target.emptyTv = null;

    // The listeners are removed first, so a late tap cannot reach a fragment whose view fields
    // have already been nulled.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;

    this.target = null;
  }
}

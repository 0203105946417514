/*
 * Connects MineFragment's @BindView fields and @OnClick methods to the views of its layout,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by id,
 * casts it into the matching field, and wraps each click method in a DebouncingOnClickListener.
 * Views that carry a click handler are also kept in private fields. unbind reverses all of this:
 * it nulls the target fields, detaches every stored click listener and drops the target, so a
 * second call throws.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

/**
 * T is the fragment type being bound. target is held until unbind and is null afterwards.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps a view whose click listener was set here, so that unbind can remove
   * it. Views bound only as fields need no entry.
   */
  private View btnRightView;

  private View outLoginTvView;

  private View changePswLayoutView;

  private View loginTvView;

  private View collectLayoutView;

  private View historyLayoutView;

  private View shareLayoutView;

  private View walletLayoutView;

  private View seetingLayoutView;

  private View cacheLayoutView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.outLayout = Utils.findRequiredViewAsType(source, R.id.outLayout, "field 'outLayout'", RelativeLayout.class);
    target.inLayout = Utils.findRequiredViewAsType(source, R.id.inLayout, "field 'inLayout'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'levelTv'", TextView.class);
    target.levelTimeTv = Utils.findRequiredViewAsType(source, R.id.levelTimeTv, "field 'levelTimeTv'", TextView.class);
    // A view that is both a field and a click target is found once, then cast to the field type
    // and given the listener, so the field and the handler share one view instance.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    // The debouncing wrapper filters quick repeated clicks and passes the clicked view on to
    // btnRight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outLoginTv, "field 'outLoginTv' and method 'outLoginTv'");
    target.outLoginTv = Utils.castView(view, R.id.outLoginTv, "field 'outLoginTv'", TextView.class);
    outLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outLoginTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePswLayout, "field 'changePswLayout' and method 'changePswLayout'");
    target.changePswLayout = Utils.castView(view, R.id.changePswLayout, "field 'changePswLayout'", LinearLayout.class);
    changePswLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePswLayout(p0);
      }
    });
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cacheTv, "field 'cacheTv'", TextView.class);
    // loginTv has a click method but no bound field here, so only the listener view is stored. The
    // same holds for the five layouts below it.
    view = Utils.findRequiredView(source, R.id.loginTv, "method 'loginTv'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectLayout, "method 'collectLayout'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historyLayout, "method 'historyLayout'");
    historyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'shareLayout'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.walletLayout, "method 'walletLayout'");
    walletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seetingLayout, "method 'seetingLayout'");
    seetingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seetingLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cacheLayout, "method 'cacheLayout'");
    cacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cacheLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.outLayout = null;
    target.inLayout = null;
    target.nameTv = null;
    target.levelTv = null;
    target.levelTimeTv = null;
    target.btnRight = null;
    target.outLoginTv = null;
    target.changePswLayout = null;
    target.cacheTv = null;

    // Listeners are removed through the stored views rather than the target fields. Those fields
    // were nulled just above and do not cover click-only views such as loginTv.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    outLoginTvView.setOnClickListener(null);
    outLoginTvView = null;
    changePswLayoutView.setOnClickListener(null);
    changePswLayoutView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    historyLayoutView.setOnClickListener(null);
    historyLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    walletLayoutView.setOnClickListener(null);
    walletLayoutView = null;
    seetingLayoutView.setOnClickListener(null);
    seetingLayoutView = null;
    cacheLayoutView.setOnClickListener(null);
    cacheLayoutView = null;

    // Nulling target last is what marks the binding as cleared for the check at the top.
    this.target = null;
  }
}

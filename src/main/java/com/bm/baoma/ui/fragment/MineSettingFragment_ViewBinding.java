/*
 * Connects MineSettingFragment to its inflated layout. The constructor finds each required view by
 * id, stores the four views the fragment reads into its fields, and attaches debounced click
 * listeners that call the matching fragment methods. Clicked views are also kept here so that
 * unbind can detach them. unbind clears the fragment's fields, removes every listener and drops
 * the target, so a second call throws.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;

public class MineSettingFragment_ViewBinding<T extends MineSettingFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null target as proof that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * This and the other five view fields are held only so unbind can remove their click listeners.
   */
  private View cacheLayoutView;

  private View privacyLayoutView;

  private View changePswLayoutView;

  private View helpLayoutView;

  private View outLoginTvView;

  private View btnBackView;

  @UiThread
  public MineSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description when the id is absent or the view
    // has another type, so a layout without cacheTv or title fails at bind time.
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cacheTv, "field 'cacheTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // outLoginTv is both an injected field and a click target, so one lookup serves both: castView
    // types it for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.outLoginTv, "field 'outLoginTv' and method 'outLoginTv'");
    target.outLoginTv = Utils.castView(view, R.id.outLoginTv, "field 'outLoginTv'", TextView.class);
    outLoginTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap calls
    // outLoginTv and opens the popup only once.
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
    // cacheLayout, privacyLayout, helpLayout and btnBack are click targets only: they are stored
    // here for unbind but never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.cacheLayout, "method 'cacheLayout'");
    cacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cacheLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyLayout, "method 'privacyLayout'");
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpLayout, "method 'helpLayout'");
    helpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpLayout(p0);
      }
    });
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
    // A second unbind fails loudly here instead of hitting the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cacheTv = null;
    target.titleTv = null;
    target.outLoginTv = null;
    target.changePswLayout = null;

    // Each listener holds the target, so it is removed from its view before that view reference is
    // dropped; after this no bound view keeps the fragment reachable.
    outLoginTvView.setOnClickListener(null);
    outLoginTvView = null;
    changePswLayoutView.setOnClickListener(null);
    changePswLayoutView = null;
    cacheLayoutView.setOnClickListener(null);
    cacheLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

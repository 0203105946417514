/*
 * Binds the carousel and music button fields of a RelativityFragment and attaches debounced click
 * listeners to nine views. Each listener forwards to the fragment method with the same name as its
 * view. Every lookup is required, so the layout must contain all the ids. The binding object keeps
 * each clicked view so that unbind can detach the listeners, clear the fields and drop the target.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;
import com.bm.baoma.ui.view.AutoViewPager;

/**
 * T is bounded by RelativityFragment, so the target's package-visible fields and click methods can
 * be reached directly.
 */
public class RelativityFragment_ViewBinding<T extends RelativityFragment> implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and unbind uses it to detect a second
   * call.
   */
  protected T target;

  /**
   * There is one saved view per click handler, and each is used in unbind to remove its listener.
   */
  private View btnRightView;

  private View eatLayoutView;

  private View doneLayoutView;

  private View menuLayoutView;

  private View bLayoutView;

  private View antenatalLayoutView;

  private View postpartumLayoutView;

  private View babyLaoutView;

  private View vaccineLayoutView;

  /**
   * This must run on the UI thread, because it reads views and sets their listeners.
   */
  @UiThread
  public RelativityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // AutoViewPager has no click handler, so only its field is set.
    target.autoPager = Utils.findRequiredViewAsType(source, R.id.autoPager, "field 'autoPager'", AutoViewPager.class);
    // btnRight is both a field and a click target. It is found once, cast to ImageButton, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread. A quick double tap therefore calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    // The remaining eight layouts are bound only for clicks; none of them gets a field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.eatLayout, "method 'eatLayout'");
    eatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eatLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneLayout, "method 'doneLayout'");
    doneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuLayout, "method 'menuLayout'");
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bLayout, "method 'bLayout'");
    bLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.antenatalLayout, "method 'antenatalLayout'");
    antenatalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.antenatalLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.postpartumLayout, "method 'postpartumLayout'");
    postpartumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postpartumLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.babyLaout, "method 'babyLaout'");
    babyLaoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.babyLaout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vaccineLayout, "method 'vaccineLayout'");
    vaccineLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vaccineLayout(p0);
      }
    });
  }

  /**
   * CallSuper requires subclasses that override unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first, so the fragment no longer holds the view hierarchy.
    target.autoPager = null;
    target.btnRight = null;

    // Each listener is removed before its saved view is dropped. Without that, a click still in
    // the queue could reach a fragment whose fields are already null.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    eatLayoutView.setOnClickListener(null);
    eatLayoutView = null;
    doneLayoutView.setOnClickListener(null);
    doneLayoutView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    bLayoutView.setOnClickListener(null);
    bLayoutView = null;
    antenatalLayoutView.setOnClickListener(null);
    antenatalLayoutView = null;
    postpartumLayoutView.setOnClickListener(null);
    postpartumLayoutView = null;
    babyLaoutView.setOnClickListener(null);
    babyLaoutView = null;
    vaccineLayoutView.setOnClickListener(null);
    vaccineLayoutView = null;

    // Nulling the target last is what arms the guard against a repeat unbind.
    this.target = null;
  }
}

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

public class RelativityFragment_ViewBinding<T extends RelativityFragment> implements Unbinder {
  protected T target;

  private View view2131493030;

  private View view2131493105;

  private View view2131493106;

  private View view2131493107;

  private View view2131493108;

  private View view2131493109;

  private View view2131493110;

  private View view2131493111;

  private View view2131493112;

  @UiThread
  public RelativityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.autoPager = Utils.findRequiredViewAsType(source, R.id.autoPager, "field 'autoPager'", AutoViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRight'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view2131493030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eatLayout, "method 'eatLayout'");
    view2131493105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eatLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneLayout, "method 'doneLayout'");
    view2131493106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuLayout, "method 'menuLayout'");
    view2131493107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bLayout, "method 'bLayout'");
    view2131493108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.antenatalLayout, "method 'antenatalLayout'");
    view2131493109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.antenatalLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.postpartumLayout, "method 'postpartumLayout'");
    view2131493110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postpartumLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.babyLaout, "method 'babyLaout'");
    view2131493111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.babyLaout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vaccineLayout, "method 'vaccineLayout'");
    view2131493112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vaccineLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoPager = null;
    target.btnRight = null;

    view2131493030.setOnClickListener(null);
    view2131493030 = null;
    view2131493105.setOnClickListener(null);
    view2131493105 = null;
    view2131493106.setOnClickListener(null);
    view2131493106 = null;
    view2131493107.setOnClickListener(null);
    view2131493107 = null;
    view2131493108.setOnClickListener(null);
    view2131493108 = null;
    view2131493109.setOnClickListener(null);
    view2131493109 = null;
    view2131493110.setOnClickListener(null);
    view2131493110 = null;
    view2131493111.setOnClickListener(null);
    view2131493111 = null;
    view2131493112.setOnClickListener(null);
    view2131493112 = null;

    this.target = null;
  }
}

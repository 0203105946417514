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
  protected T target;

  private View view2131493087;

  private View view2131493096;

  private View view2131493090;

  private View view2131493098;

  private View view2131493091;

  private View view2131493029;

  @UiThread
  public MineSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cacheTv, "field 'cacheTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.outLoginTv, "field 'outLoginTv' and method 'outLoginTv'");
    target.outLoginTv = Utils.castView(view, R.id.outLoginTv, "field 'outLoginTv'", TextView.class);
    view2131493091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outLoginTv(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePswLayout, "field 'changePswLayout' and method 'changePswLayout'");
    target.changePswLayout = Utils.castView(view, R.id.changePswLayout, "field 'changePswLayout'", LinearLayout.class);
    view2131493090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePswLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cacheLayout, "method 'cacheLayout'");
    view2131493087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cacheLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyLayout, "method 'privacyLayout'");
    view2131493096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpLayout, "method 'helpLayout'");
    view2131493098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackBtn'");
    view2131493029 = view;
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

    target.cacheTv = null;
    target.titleTv = null;
    target.outLoginTv = null;
    target.changePswLayout = null;

    view2131493091.setOnClickListener(null);
    view2131493091 = null;
    view2131493090.setOnClickListener(null);
    view2131493090 = null;
    view2131493087.setOnClickListener(null);
    view2131493087 = null;
    view2131493096.setOnClickListener(null);
    view2131493096 = null;
    view2131493098.setOnClickListener(null);
    view2131493098 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;

    this.target = null;
  }
}

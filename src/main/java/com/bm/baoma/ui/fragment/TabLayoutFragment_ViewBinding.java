package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.bm.baoma.R;

/**
 * Binds a TabLayoutFragment to its layout. The title (id title, into titleTv), the tab strip and
 * the view pager are assigned by id and checked type, and debounced back-button clicks call
 * btnBack. unbind nulls the three fields, detaches the listener and clears the target, throwing if
 * already cleared.
 */
public class TabLayoutFragment_ViewBinding<T extends TabLayoutFragment> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public TabLayoutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Kept only in btnBackView, since unbind must later remove this listener, which captures the
    // fragment.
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

    target.titleTv = null;
    target.tabLayout = null;
    target.viewPager = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}

/*
 * Binds the views of a VoiceListFragment layout to its fields and sends clicks on the right and
 * back buttons to the fragment's handler methods. The constructor looks up each view by ID under
 * the given root and keeps the clickable ones in this object, so that unbind can later detach
 * their listeners and clear the fragment's fields. Call unbind at most once per binding, because a
 * second call throws.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.baoma.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VoiceListFragment_ViewBinding<T extends VoiceListFragment> implements Unbinder {
    protected T target;
    private View btnRightView;
    private View btnBackView;

    @UiThread
    public VoiceListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRec, "field 'mRecyclerView'", XRecyclerView.class);
        // One lookup serves both as the btnRight field and as the click source, so the view is
        // found once and then cast; the description string names both uses in the error raised
        // when the ID is missing.
        View view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRight'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnRight(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        // The back button only gets a click handler and has no fragment field, so btnBackView is
        // the only reference that unbind can use to detach it.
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
        // A null target means this binding was already unbound, so a repeated unbind fails at once
        // instead of touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.btnRight = null;
        target.titleTv = null;

        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}

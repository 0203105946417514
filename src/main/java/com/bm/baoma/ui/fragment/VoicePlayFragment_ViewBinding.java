/*
 * Binds the playback screen's views to a VoicePlayFragment and sends clicks on its controls to
 * fragment methods of the same names. Each clickable view gets a debouncing listener that passes
 * the clicked view to the fragment, and the view is also kept in a private field here. unbind
 * reverses the constructor: it nulls every fragment field that the constructor set, removes each
 * stored listener and drops the target, after which a second call throws.
 */
package com.bm.baoma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bm.baoma.R;
import com.bm.baoma.ui.view.AutoViewPager;

public class VoicePlayFragment_ViewBinding<T extends VoicePlayFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. Whether it is null is the only record of whether
     * this binding is still live.
     */
    protected T target;
    /**
     * Each of these fields holds a clickable view so that unbind can remove its listener. The back
     * button has no fragment field, so btnBackView is its only reference.
     */
    private View timeTvView;
    private View rewindBtnView;
    private View playBtnView;
    private View forwardTvView;
    private View listTvView;
    private View btnBackView;

    @UiThread
    public VoicePlayFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Every lookup here is required: a missing ID or a view of the wrong class throws during
        // construction, so the layout must contain all of these IDs with matching types.
        target.autoPager = Utils.findRequiredViewAsType(source, R.id.autoPager, "field 'autoPager'", AutoViewPager.class);
        // The field name differs from its layout ID here: seekBar is filled from MusicSeekBar.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.MusicSeekBar, "field 'seekBar'", SeekBar.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.autorTv = Utils.findRequiredViewAsType(source, R.id.autorTv, "field 'autorTv'", TextView.class);
        target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praiseTv, "field 'praiseTv'", TextView.class);
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'shareTv'", TextView.class);
        // The local view variable is reused for each clickable view, so each view must be copied
        // into its own xxxView field before the variable is reassigned, or unbind would lose it.
        View view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'timeTv'");
        target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
        timeTvView = view;
        // The debouncing listener drops clicks that arrive before the current one has been
        // handled, so a burst of taps reaches timeTv once rather than many times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeTv(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rewindBtn, "field 'rewindBtn' and method 'rewindBtn'");
        target.rewindBtn = Utils.castView(view, R.id.rewindBtn, "field 'rewindBtn'", TextView.class);
        rewindBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rewindBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.playBtn, "field 'playBtn' and method 'playBtn'");
        // playBtn is a CheckBox, so its checked state has already toggled by the time playBtn(p0)
        // runs, and the handler sees the new state.
        target.playBtn = Utils.castView(view, R.id.playBtn, "field 'playBtn'", CheckBox.class);
        playBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forwardTv, "field 'forwardTv' and method 'forwardTv'");
        target.forwardTv = Utils.castView(view, R.id.forwardTv, "field 'forwardTv'", TextView.class);
        forwardTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forwardTv(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.listTv, "field 'listTv' and method 'listTv'");
        target.listTv = Utils.castView(view, R.id.listTv, "field 'listTv'", TextView.class);
        listTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.listTv(p0);
            }
        });
        target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", CountdownView.class);
        // The back button is wired only to btnBackBtn, so its description names just the method.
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
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields keeps it from holding views of a layout that is being torn
        // down.
        target.autoPager = null;
        target.seekBar = null;
        target.startTime = null;
        target.endTime = null;
        target.titleTv = null;
        target.autorTv = null;
        target.praiseTv = null;
        target.shareTv = null;
        target.timeTv = null;
        target.rewindBtn = null;
        target.playBtn = null;
        target.forwardTv = null;
        target.listTv = null;
        target.timeCount = null;

        // Each anonymous listener captures the target, so the listeners are removed to stop the
        // views from keeping the fragment reachable after unbinding.
        timeTvView.setOnClickListener(null);
        timeTvView = null;
        rewindBtnView.setOnClickListener(null);
        rewindBtnView = null;
        playBtnView.setOnClickListener(null);
        playBtnView = null;
        forwardTvView.setOnClickListener(null);
        forwardTvView = null;
        listTvView.setOnClickListener(null);
        listTvView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}

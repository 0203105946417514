/*
 * Shows the settings screen: a title, the image-cache size with a tap-to-clear action, and logout
 * and change-password entries that appear only when the stored login state is true. ButterKnife
 * injects the view fields in onCreateView, and init reads them afterwards. Tapping the logout text
 * opens a full-screen popup that is built once and reused. Its buttons either wipe the stored
 * login details and hide the logged-in entries, open the login screen, or just close. Cache
 * clearing frees the in-memory image cache on the calling thread, then clears the disk cache on a
 * worker thread and posts the refreshed size back through a Handler.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.GlideCacheUtil;
import com.bm.baoma.utils.ToastUtils;

public class MineSettingFragment extends BaseFragment {

    @BindView(R.id.cacheTv)
    TextView cacheTv;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.outLoginTv)
    TextView outLoginTv;
    @BindView(R.id.changePswLayout)
    LinearLayout changePswLayout;

    /**
     * Created on the first logout tap and kept afterwards, so later taps re-show the same popup
     * with the listeners it already has instead of inflating a new one.
     */
    private PopupWindow popWindow;
    private ImageButton closeBtn;
    private TextView outTv, loginTv;
    /**
     * Bound to the Looper of the thread that constructs the fragment; the worker thread in
     * cacheLayout posts its text update through it, so cacheTv is written on that thread and not
     * on the worker.
     */
    private Handler handler = new Handler();

    public static MineSettingFragment newInstance() {
        Bundle args = new Bundle();
        MineSettingFragment fragment = new MineSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_setting, container, false);
        // Binding has to come before init, because init reads cacheTv, titleTv, outLoginTv and
        // changePswLayout, which stay null until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        titleTv.setText("设置");
        cacheTv.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));

        // Entry visibility is decided once per view creation from the stored flag; the popup's
        // logout handler hides both entries itself, since this method does not run again on
        // logout.
        if (App.sPreferences.getLoginState()) {
            outLoginTv.setVisibility(View.VISIBLE);
            changePswLayout.setVisibility(View.VISIBLE);
        } else {
            outLoginTv.setVisibility(View.GONE);
            changePswLayout.setVisibility(View.GONE);
        }
    }

    private void showPop() {
        // Only the first call inflates and wires the popup; the else branch just shows it again,
        // so each listener is attached exactly once.
        if (popWindow == null) {
            View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.pop_setting_login, null);
            // The last constructor argument makes the popup focusable, so while it is open it
            // takes key input and touches ahead of the fragment underneath.
            popWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            outTv = (TextView) contentview.findViewById(R.id.outTv);
            loginTv = (TextView) contentview.findViewById(R.id.loginTv);
            closeBtn = (ImageButton) contentview.findViewById(R.id.closeBtn);
            popWindow.setFocusable(true);
            // cacheTv serves only as the window anchor here; Gravity.CENTER with zero offsets
            // places the popup in the middle of that window.
            popWindow.showAtLocation(cacheTv, Gravity.CENTER, 0, 0);
            outTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                    // Clears both login flags and every stored credential field (phone, password,
                    // user id), then hides the two entries meant for logged-in users so the screen
                    // matches the new state without a reload.
                    App.sPreferences.setLoginState(false);
                    App.sPreferences.setPhone(null);
                    App.sPreferences.setPsw(null);
                    App.sPreferences.setUserId(null);
                    App.sPreferences.setLoginIn(false);
                    outLoginTv.setVisibility(View.GONE);
                    changePswLayout.setVisibility(View.GONE);
                    ToastUtils.toast(getActivity(), "已退出登录！");
                }
            });
            loginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();

                    CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginFragment.class);
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });
        } else {
            popWindow.showAtLocation(cacheTv, Gravity.CENTER, 0, 0);
        }
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }

    @OnClick(R.id.cacheLayout)
    public void cacheLayout(View view) {
        // The size is compared as formatted text: when it equals "0.0Byte" there is nothing to
        // clear, so only a message is shown and no thread is started.
        if (GlideCacheUtil.getInstance().getCacheSize(getActivity()).equals("0.0Byte")) {
            ToastUtils.toast(getActivity(), "已清除缓存...");
        } else {
            // The memory cache is cleared directly in this click handler, while disk clearing runs
            // on a new thread so the handler returns at once.
            GlideCacheUtil.getInstance().clearImageMemoryCache(getActivity());
            ToastUtils.toast(getActivity(), "正在清除缓存中...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GlideCacheUtil.getInstance().clearImageDiskCache(getActivity());
                    // Runs only after clearImageDiskCache returns, so the size read inside
                    // reflects the cleared disk cache.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cacheTv.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));
                        }
                    });
                }
            }).start();
        }
    }

    @OnClick(R.id.privacyLayout)
    public void privacyLayout(View view) {

    }

    @OnClick(R.id.changePswLayout)
    public void changePswLayout(View view) {
        Bundle bundle=new Bundle();
        // ForgetPswFragment is opened with a "title" string in the bundle, which lets the same
        // screen appear under a different heading here.
        bundle.putString("title","修改密码");
        CommUtil.openSinglePlayFragmentActivityByBundle(getActivity(), ForgetPswFragment.class,bundle);
    }

    @OnClick(R.id.helpLayout)
    public void helpLayout(View view) {

    }

    @OnClick(R.id.outLoginTv)
    public void outLoginTv(View view) {
        showPop();

    }
}

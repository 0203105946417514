/*
 * Shows the account screen: either a logged-in panel with phone, level and expiry, or a logged-out
 * panel, plus the image cache size and a set of menu entries. Each time the fragment becomes
 * visible with a stored login, a server check runs through ServiceHelper. Its reply updates the
 * stored account fields, and init then redraws from App.sPreferences alone. With no stored login,
 * init runs at once. Logout goes through a popup that clears the stored account and redraws.
 * EventBus is registered in onCreateView and unregistered in onDestroyView, so the PlayFinish
 * subscriber lives exactly as long as the view that owns btnRight.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.bean.UserInfoResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.event.PlayFinishEvent;
import com.bm.baoma.ui.event.StartBrotherEvent;
import com.bm.baoma.ui.help.MyWindowManager;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.service.MusicService;
import com.bm.baoma.ui.view.TwoButtonDialog;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.GlideCacheUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseBaseFragment {

    @BindView(R.id.outLayout)
    RelativeLayout outLayout;
    @BindView(R.id.inLayout)
    RelativeLayout inLayout;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.levelTv)
    TextView levelTv;
    @BindView(R.id.levelTimeTv)
    TextView levelTimeTv;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.outLoginTv)
    TextView outLoginTv;
    @BindView(R.id.changePswLayout)
    LinearLayout changePswLayout;
    @BindView(R.id.cacheTv)
    TextView cacheTv;

    public static MineFragment newInstance() {

        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only a stored logged-in state sends the network check. Otherwise the panels are drawn
        // from the stored state without waiting.
        if(App.sPreferences.getLoginState()){
            initData();
        }else {
            init();
        }
    }

    private void initData() {
        Map<String ,String > params = new HashMap<>();
        // The phone stored in params is the snapshot both callbacks compare against the current
        // stored phone.
        params.put("telephone",App.sPreferences.getPhone());
        ServiceHelper.postUrl(ServiceHelper.VERIFYUSERISLOGIN, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                // ServiceHelper hands on a refused check as a plain Exception: the user is logged out
                if(e.getClass() == Exception.class && TextUtils.equals(params.get("telephone"),App.sPreferences.getPhone())){
                    // Clearing the state and calling init shows the logged-out panel and hides the
                    // logout and change-password entries.
                    App.sPreferences.setLoginState(false);
                    init();
                }
            }

            @Override
            public void onResponse(String response) {
                // a user who logged out while the check ran stays logged out
                if(!TextUtils.equals(params.get("telephone"),App.sPreferences.getPhone()))
                    return;
                UserInfoResponse res =
                        JsonUtils.parseJsonStrToObject(response,UserInfoResponse.class);

                // An offsite-login flag of "1" clears the login state. The warning window is shown
                // only when isLoginIn is also set, and init below then hides the logged-in panel.
                if(res.getIsOffsiteLogin().equals("1")){
                    App.sPreferences.setLoginState(false);
                    if(App.sPreferences.isLoginIn()){
                        MyWindowManager.showOutLogintWindow(App.sContext);
                    }

                }
                // On result code "0" the stored account is overwritten from the reply. The login
                // state is set again from the same flag: "0" gives true and "1" gives false, so
                // this block never undoes the logout above.
                if(res.getResultCode().equals("0")){
                    App.sPreferences.setLoginState(!res.getIsOffsiteLogin().equals("1"));
                    App.sPreferences.setUserId(res.getUserInfo().getId());
                    App.sPreferences.setLevel_name(res.getUserInfo().getLevel_name());
                    App.sPreferences.setUser_level(res.getUserInfo().getUser_level());
                    App.sPreferences.setPhone(res.getUserInfo().getTelephone());
                    App.sPreferences.setPsw(res.getUserInfo().getPassword());
                    App.sPreferences.setUser_State(res.getUserInfo().getUser_state());
                    App.sPreferences.setExpireTime(res.getUserInfo().getEndTime());
                }

                // init runs for every reply that passes the phone check, including non-zero result
                // codes, in which case the previously stored fields are shown.
                init();
            }
        });
    }

    /**
     * init reads only App.sPreferences, so it shows whatever the last check or logout left there.
     * Because of that, the callbacks and the popup can all call it.
     */
    private void init() {
        if(App.sPreferences.getLoginState()){
            inLayout.setVisibility(View.VISIBLE);
            outLayout.setVisibility(View.GONE);
            nameTv.setText(App.sPreferences.getPhone());
            // A user state of "0" adds an expired marker to the level text, and any other value
            // shows the plain level name.
            if(App.sPreferences.getUser_State().equals("0")){
                levelTv.setText("会员等级:" + App.sPreferences.getLevel_name()+"(已过期)");
            }else {
                levelTv.setText("会员等级:" + App.sPreferences.getLevel_name());
            }

            levelTimeTv.setText("过期时间:" + App.sPreferences.getExpireTime());
        }else {
            outLayout.setVisibility(View.VISIBLE);
            inLayout.setVisibility(View.GONE);
        }
        // The cache size label is refreshed on every init, whatever the login state.
        cacheTv.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));

        if(App.sPreferences.getLoginState()){
            outLoginTv.setVisibility(View.VISIBLE);
            changePswLayout.setVisibility(View.VISIBLE);
        }else {
            outLoginTv.setVisibility(View.GONE);
            changePswLayout.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.loginTv)
    public void loginTv(View view) {
        CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginOrRFragment.class);
    }

    @OnClick(R.id.collectLayout)
    public void collectLayout(View view) {
        // Without a stored login this opens LoginFragment instead of the collection list.
        // historyLayout below follows the same rule for MineSubscriptionFragment.
        if(App.sPreferences.getLoginState()){
            CommUtil.openSingleFragmentActivity(getActivity(), MineCollectFragment.class);
        }else {
            CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginFragment.class);

        }

    }

    @OnClick(R.id.historyLayout)
    public void historyLayout(View view) {
        if(App.sPreferences.getLoginState()){
            CommUtil.openSingleFragmentActivity(getActivity(), MineSubscriptionFragment.class);
        }else {
            CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginFragment.class);

        }

    }

    @OnClick(R.id.shareLayout)
    public void shareLayout(View view) {EventBus.getDefault().post(new StartBrotherEvent(MineShareFragment.newInstance()));
    }

    @OnClick(R.id.walletLayout)
    public void walletLayout(View view) {
        EventBus.getDefault().post(new StartBrotherEvent(MineWalletFragment.newInstance()));
    }

    @OnClick(R.id.seetingLayout)
    public void seetingLayout(View view) {
        EventBus.getDefault().post(new StartBrotherEvent(MineSettingFragment.newInstance()));

    }

    @OnClick(R.id.btnRight)
    public void btnRight(View view) {
        // With a music service present, playOrPause toggles playback and the button's rotation
        // then follows MusicService.mp: spinning while playing, stopped otherwise. Without a
        // service, only a toast is shown.
        if(App.musicService!=null){
            App.musicService.playOrPause();

            if(MusicService.mp.isPlaying()){
                btnRight.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.rotate_anim));
            }else {
                btnRight.clearAnimation();
            }

        }else {
            ToastUtils.toast(getActivity(),"您还没有选择播放的音频");
        }
    }

    @Subscribe
    public void PlayFinish(PlayFinishEvent event){
        // Events with isFinish false are ignored, so only finished playback stops the rotation.
        if(event.isFinish){
            btnRight.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so each new view registers
        // once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Handler is bound to the looper of the thread that creates the fragment, and it carries
     * the size update back after the disk clear.
     */
    private Handler handler = new Handler();
    private PopupWindow popWindow;

    @OnClick(R.id.cacheLayout)
    public void cacheLayout(View view) {
        // A size string equal to "0.0Byte" counts as an empty cache, and only a toast is shown.
        // Otherwise the memory cache is cleared on the calling thread, the disk cache on a new
        // background thread, and the size label is read again through handler once that finishes.
        if(GlideCacheUtil.getInstance().getCacheSize(getActivity()).equals("0.0Byte")){
            ToastUtils.toast(getActivity(),"已清除缓存...");
        }else {
            GlideCacheUtil.getInstance().clearImageMemoryCache(getActivity());
            ToastUtils.toast(getActivity(),"正在清除缓存中...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GlideCacheUtil.getInstance().clearImageDiskCache(getActivity());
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

    @OnClick(R.id.outLoginTv)
    public void outLoginTv(View view) {
        showPop();
    }
    private TwoButtonDialog dialog;
    private TextView outTv;
    private TextView loginTv;
    private ImageButton closeBtn;

    private void showPop() {
        // The popup is built and its three click listeners attached only once. Later calls show
        // the same window again, centred, with cacheTv supplying the window to attach to.
        if(popWindow==null){
            View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.pop_setting_login, null);
            popWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            outTv = (TextView) contentview.findViewById(R.id.outTv);
            loginTv = (TextView) contentview.findViewById(R.id.loginTv);
            closeBtn = (ImageButton) contentview.findViewById(R.id.closeBtn);
            popWindow.setFocusable(true);
            popWindow.showAtLocation(cacheTv, Gravity.CENTER, 0, 0);

            outTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logout clears the login state, phone, password, user id and isLoginIn, then
                    // init redraws the logged-out panel. Level, state and expiry stay stored but
                    // are not shown while logged out.
                    popWindow.dismiss();
                    App.sPreferences.setLoginState(false);
                    App.sPreferences.setPhone(null);
                    App.sPreferences.setPsw(null);
                    App.sPreferences.setUserId(null);
                    App.sPreferences.setLoginIn(false);
                    init();
                    ToastUtils.toast(getActivity(),"已退出登录！");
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

        }else {
            popWindow.showAtLocation(cacheTv, Gravity.CENTER, 0, 0);
        }
    }

    @OnClick(R.id.changePswLayout)
    public void changePswLayout(View view) {
        // ForgetPswFragment is reused for changing the password, with its title text passed in the
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("title","修改密码");
        CommUtil.openSinglePlayFragmentActivityByBundle(getActivity(), ForgetPswFragment.class, bundle);

    }
}

/*
 * Hosts two child fragments in fl_container and switches between them with a RadioGroup, keeping
 * index as the one on display. A play button's rotation follows MusicService.mp's playing state.
 * It is refreshed when the fragment becomes visible and when the button is tapped, and stopped by
 * a PlayFinishEvent over EventBus. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroyView.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.ui.event.PlayFinishEvent;
import com.bm.baoma.ui.service.MusicService;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseBaseFragment {

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    @BindView(R.id.selectLayout)
    RadioGroup selectLayout;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    LinearLayout mFloatLayout;
    ImageButton mFloatView;
    WindowManager mWindowManager;
    WindowManager.LayoutParams wmParams;
    /**
     * Holds two entries, indexed by FIRST and SECOND.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    /**
     * Index of the child currently shown. It starts at 0, which matches FIRST as loaded in
     * onCreateView.
     */
    private int index;


    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // On a fresh start both children are added and FIRST is shown. On restore the framework
        // has already re-added them, so they are only looked up to avoid duplicate instances.
        if (savedInstanceState == null) {
            mFragments[FIRST] = ClassifyFragment.newInstance();
            mFragments[SECOND] = RankingFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, FIRST, mFragments[FIRST], mFragments[SECOND]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = findFragment(ClassifyFragment.class);
            mFragments[SECOND] = findFragment(RankingFragment.class);
        }

        init(view);
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (App.musicService != null) {
            if (MusicService.mp.isPlaying()) {
                btnRight.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim));
            } else {
                btnRight.clearAnimation();
            }
        }

    }

    private void init(View view) {
        selectLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // radioTwo maps to FIRST and radioThree maps to SECOND.
                int newIndex = -1;
                switch (i) {
                    case R.id.radioTwo:
                        newIndex = HomeFragment.FIRST;
                        break;
                    case R.id.radioThree:
                        newIndex = HomeFragment.SECOND;
                        break;
                }
                // 如果不是当前Fragment则切换显示
                if (newIndex != index) {
                    // showHideFragment shows its first argument and hides its second.
                    showHideFragment(mFragments[newIndex], mFragments[index]);
                }

                // 这里让获取到index了,用于下次的判断
                index = newIndex;
            }
        });
        // Checking radioTwo fires the listener with newIndex 0. That equals the initial index of
        // 0, so no switch happens and index stays 0.
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioTwo);
        radioButton.setChecked(true);


    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        CommUtil.openSingleFragmentActivity(getActivity(), SearchFragment.class);
    }

    @OnClick(R.id.btnRight)
    public void btnRight(View view) {
        // A null App.musicService means nothing has been chosen to play yet, so the user gets a
        // hint instead.
        if (App.musicService != null) {
            App.musicService.playOrPause();
            // The state is read after playOrPause, so the animation matches the new state: it
            // spins while playing and stops when paused.
            if (MusicService.mp.isPlaying()) {
                btnRight.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim));
            } else {
                btnRight.clearAnimation();
            }
        } else {
            ToastUtils.toast(getActivity(), "您还没有选择播放的音频");

        }
    }


    //订阅方法
    @Subscribe
    public void PlayFinish(PlayFinishEvent event) {
        // Only a finished playback stops the spin. Other events leave it as it is.
        if (event.isFinish) {
            btnRight.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Knowledge-learning tab. Four radio buttons each set a modeID and reload the list of knowledge
 * modes into the recycler view. The top-right button toggles playback on the shared music service
 * and spins while audio plays. The spin is re-synced when the fragment becomes visible and stopped
 * by a PlayFinishEvent from EventBus. Registration in onCreateView is paired with unregistration
 * in onDestroyView.
 */
package com.bm.baoma.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.KnowGridAdapter;
import com.bm.baoma.adpter.KnowRecylerListAdapter;
import com.bm.baoma.bean.KnowModeResponse;
import com.bm.baoma.bean.KnowledgeMode;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.event.PlayFinishEvent;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.DataTools;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*知识学习*/
public class KnowledgeFragment extends BaseBaseFragment {

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;

    @BindView(R.id.selectLayout)
    RadioGroup selectLayout;
    @BindView(R.id.radioOne)
    RadioButton radioOne;

    @BindView(R.id.btnRight)
    ImageButton btnRight;
    /**
     * Created once in initView and kept. Later responses only call notifyDataSetChanged.
     */
    KnowRecylerListAdapter adapter;
    KnowGridAdapter gridAdapter;


    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * reassigned, which keeps the adapter's view of it current.
     */
    List<KnowledgeMode> list = new ArrayList<>();
    /**
     * Starts at 1 and is only ever set back to 1 on refresh, so every request asks for the first
     * page.
     */
    private int pageNu = 1;
    /**
     * Set by the radio listener immediately before initData reads it.
     */
    private String modeID;

    public static KnowledgeFragment newInstance() {

        Bundle args = new Bundle();

        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_know, container, false);
        ButterKnife.bind(this, view);
        // Registers once per view creation. The unregister in onDestroyView must stay paired with
        // it, because EventBus rejects registering a subscriber that is already registered.
        EventBus.getDefault().register(this);
        init(view);
        return view;
    }

    /**
     * Playback may have started or stopped on another screen, so the spin is matched to the player
     * each time this tab is shown. A null service means nothing has been played and the button is
     * left as is.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (App.musicService != null) {
            if (App.musicService.mp.isPlaying()) {
                btnRight.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim));
            } else {
                btnRight.clearAnimation();
            }
        }
    }


    private void init(View view) {
        initIcon(view);
        // Maps each option to its modeID: first "2", second "3", third "4", fourth "5". Every
        // change issues a new request.
        selectLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioOne:
                        //备孕
                        modeID = "2";
                        initData();
                        break;
                    case R.id.radioTwo:
                        //孕期
                        modeID = "3";
                        initData();
                        break;
                    case R.id.radioThree:
                        //产后
                        modeID = "4";
                        initData();

                        break;
                    case R.id.radioFour:
                        //育儿
                        modeID = "5";
                        initData();
                        break;
                }
            }
        });
        // If the first option was not already checked, clicking it fires the listener above, so
        // the initial load uses modeID "2".
        radioOne.performClick();
    }


    private void initIcon(View view) {
        // 40dp is converted to pixels. setCompoundDrawables draws each icon at the bounds set
        // here, so without setBounds the icons would not show at this size.
        int iconSize = DataTools.dip2px(getActivity(), 40);
        Button radio_button1 = (Button) view.findViewById(R.id.radioOne);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_know_forpregnant);
        drawable1.setBounds(0, 0, iconSize, iconSize);
        radio_button1.setCompoundDrawables(null, drawable1, null, null);

        Button radio_button2 = (Button) view.findViewById(R.id.radioTwo);
        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_know_pregnancy);
        drawable2.setBounds(0, 0, iconSize, iconSize);
        radio_button2.setCompoundDrawables(null, drawable2, null, null);


        Button radio_button3 = (Button) view.findViewById(R.id.radioThree);
        Drawable drawable3 = getResources().getDrawable(R.drawable.ic_know_postpartum);
        drawable3.setBounds(0, 0, iconSize, iconSize);
        radio_button3.setCompoundDrawables(null, drawable3, null, null);


        Button radio_button4 = (Button) view.findViewById(R.id.radioFour);
        Drawable drawable4 = getResources().getDrawable(R.drawable.ic_know_bringup);
        drawable4.setBounds(0, 0, iconSize, iconSize);
        radio_button4.setCompoundDrawables(null, drawable4, null, null);

    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("modeID", modeID);
        params.put("pageNu", String.valueOf(pageNu));
        // A fixed page size of 10 is sent.
        params.put("pageSz", String.valueOf(10));


        ServiceHelper.postUrl(ServiceHelper.KNOWLEDGE, params, new UrlCallBack() {
            @Override
            public void onResponse(String response) {
                Log.d("aaaaaK", "onResponse :" + response);
                KnowModeResponse res = JsonUtils.parseJsonStrToObject(response, KnowModeResponse.class);
                // Cleared on every response, so switching category replaces the rows. A response
                // with no list leaves the view empty.
                list.clear();
                if (res.getList() != null) {
                    list.addAll(res.getList());
                }
                initView();
            }

            @Override
            public void onError(Exception error) {

            }
        });

    }

    private void initView() {

        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new KnowRecylerListAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                    mRecyclerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Resets the page to 1 and reloads the current modeID.
                            pageNu = 1;
                            initData();
                            mRecyclerView.refreshComplete();
                        }
                    }, 1000);

                }

                @Override
                public void onLoadMore() {
                    mRecyclerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            mRecyclerView.loadMoreComplete();
                        }
                    }, 2000);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    @OnClick(R.id.btnRight)
    public void btnRight(View view) {
        // The button's action depends on the service: if it exists, playback is toggled and the
        // spin is then matched to the new state; if not, a toast says no audio has been chosen.
        if (App.musicService != null) {
            App.musicService.playOrPause();
            if (App.musicService.mp.isPlaying()) {
                btnRight.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim));
            } else {
                btnRight.clearAnimation();
            }
        } else {
            ToastUtils.toast(getActivity(), "您还没有选择播放的音频");
        }
    }

    @Subscribe
    public void PlayFinish(PlayFinishEvent event) {
        // Only a finished event stops the spin. Other events leave it running.
        if (event.isFinish) {
            btnRight.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a screen with an image carousel filled from a server request, a grid of entry areas that
 * open other screens, and a music button. When the button is tapped, its rotation animation
 * follows the play state of App.musicService. Two of the entries open CanDoneOrEatFragment in its
 * own activity, and the rest post a StartBrotherEvent that carries a new fragment instance. The
 * fragment registers with the default EventBus when its view is created and unregisters when the
 * view is destroyed. While registered, it receives PlayFinishEvent to stop the animation.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.bean.IndexImage;
import com.bm.baoma.bean.IndexImageResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.event.PlayFinishEvent;
import com.bm.baoma.ui.event.StartBrotherEvent;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.AutoViewPager;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelativityFragment extends BaseBaseFragment {

    /**
     * The arguments bundle is empty; it is set only so that getArguments returns a non-null
     * bundle.
     */
    public static RelativityFragment newInstance() {
        Bundle args = new Bundle();
        RelativityFragment fragment = new RelativityFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private LinearLayout layoutHeader;
    /**
     * The fields are filled by ButterKnife.bind in onCreateView and must not be used before it
     * runs.
     */
    @BindView(R.id.autoPager)
    AutoViewPager autoPager;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relat, container, false);
        ButterKnife.bind(this, view);
        // This is balanced by the unregister call in onDestroyView, so each created view registers
        // once and can receive PlayFinishEvent.
        EventBus.getDefault().register(this);
        init(view);
        return view;
    }

    @Override
    public void onSupportVisible() {
        // Playback may change while the fragment is hidden, so the button animation is resynced
        // every time the fragment becomes visible.
        super.onSupportVisible();
        // A null service means no audio was chosen, and the button is left as it is.
        if(App.musicService!=null){
            if(App.musicService.mp.isPlaying()){
                btnRight.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim));
            }else{
                btnRight.clearAnimation();
            }
        }
    }

    private List<String> list=new ArrayList<String>();
    /**
     * Carousel images from every successful response are appended here and handed to the pager.
     */
    private List<IndexImage> listImg=new ArrayList<IndexImage>();
    private void init(View view) {
        initHeaderData();
    }

    private void initHeaderData(){
        Map<String,String> params=new HashMap<String, String>();
        // The request carries a single parameter, imageType set to "2".
        params.put("imageType","2");
        ServiceHelper.postUrl(ServiceHelper.GET_CAROUSELBY_IMAGETYPE,params, new UrlCallBack() {
            // A network failure is ignored, and the carousel keeps whatever images it already had.
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaImg", "onResponse :" + response);
                // A parse failure, or a null parsed result, ends up in the catch block and returns
                // without touching the pager.
                try{
                    IndexImageResponse res= JsonUtils.parseJsonStrToObject(response,IndexImageResponse.class);
                    // A response without a list leaves the pager unchanged.
                    if(res.getList()!=null){
                        listImg.addAll(res.getList());
                        autoPager.setUrls(listImg);
                    }
                }catch (Exception e){
                    return;
                }

            }
        });
    }

    /**
     * The "eat" and "done" entries share one target screen. They differ only by the bundle: type
     * "0" with id "1", or type "1" with id "2".
     */
    @OnClick(R.id.eatLayout)
    public void eatLayout(View view){
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        bundle.putString("id", "1");
        CommUtil.openSingleFragmentActivityByBundle(getActivity(), CanDoneOrEatFragment.class, bundle);
    }

    @OnClick(R.id.doneLayout)
    public void doneLayout(View view){
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putString("id", "2");
        CommUtil.openSingleFragmentActivityByBundle(getActivity(), CanDoneOrEatFragment.class, bundle);
    }

    @OnClick(R.id.menuLayout)
    public void menuLayout(View view){
        //食谱
        EventBus.getDefault().post(new StartBrotherEvent(AntenatalListFragment.newInstance()));

    }

    @OnClick(R.id.bLayout)
    public void bLayout(View view){
        //B_Ultrosonic
        EventBus.getDefault().post(new StartBrotherEvent(BUltrasonicFragment.newInstance()));
    }

    @OnClick(R.id.antenatalLayout)
    public void antenatalLayout(View view){
        //产前
        EventBus.getDefault().post(new StartBrotherEvent(AntenatalRecipeFragment.newInstance("产前食谱")));

    }

    @OnClick(R.id.postpartumLayout)
    public void postpartumLayout(View view){
        //产后
        EventBus.getDefault().post(new StartBrotherEvent(AntenatalRecipeFragment.newInstance("产后食谱")));

    }

    @OnClick(R.id.babyLaout)
    public void babyLaout(View view){
        //辅食食谱
        EventBus.getDefault().post(new StartBrotherEvent(AntenatalRecipeFragment.newInstance("宝宝辅食")));

    }

    @OnClick(R.id.vaccineLayout)
    public void vaccineLayout(View view){
        //疫苗
        EventBus.getDefault().post(new StartBrotherEvent(VaccineFragment.newInstance("宝宝疫苗")));

    }

    /**
     * Tapping the button toggles playback first, then reads the new state. A paused player
     * therefore loses the rotation, and a playing one gains it.
     */
    @OnClick(R.id.btnRight)
    public void btnRight(View view){
        if(App.musicService!=null){
            App.musicService.playOrPause();
            if (App.musicService.mp.isPlaying()) {
                btnRight.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim));
            } else {
                btnRight.clearAnimation();
            }
        }else{
            // Without a music service there is nothing to toggle, so the user only gets a toast.
            ToastUtils.toast(getActivity(),"您还没有选择播放的音频");
        }
    }


    /**
     * Only an event with isFinish true clears the rotation; a false value is ignored.
     */
    @Subscribe
    public void PlayFinish(PlayFinishEvent bean) {
        if(bean.isFinish){
            btnRight.clearAnimation();
        }
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Unregistering here, not in onDestroy, keeps the event registration tied to the view's
        // life, matching the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}

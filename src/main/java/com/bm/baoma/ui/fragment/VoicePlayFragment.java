/*
 * Runs the audio player screen: it shows the current item's cover, title and subscription state,
 * loads a paged playlist from the endpoint named in its arguments, and drives playback through the
 * shared App.musicService. Startup arguments are copied into the service, or read back from it
 * when no id was passed, so a reopened screen resumes the service's track. Once the loaded
 * playlist reaches the wanted position, initView wires the seek bar and binds the service. A
 * handler polls the player every half second to refresh the play button, times and seek bar.
 * Popups choose a track or a sleep timer, and the timer's countdown view is kept in step with the
 * player.
 */
package com.bm.baoma.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.PlayListAdapter;
import com.bm.baoma.adpter.PlayListRecAdapter;
import com.bm.baoma.adpter.TimmingAdapter;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.bean.FindInfoResponse;
import com.bm.baoma.bean.IndexImage;
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.event.PlayFinishEvent;
import com.bm.baoma.ui.help.MyWindowManager;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.service.MusicService;
import com.bm.baoma.ui.view.AutoViewPager;
import com.bm.baoma.ui.view.MyListView;
import com.bm.baoma.ui.view.TwoButtonDialog;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoicePlayFragment extends BaseFragment {


    @BindView(R.id.autoPager)
    AutoViewPager autoPager;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rewindBtn)
    TextView rewindBtn;
    @BindView(R.id.playBtn)
    CheckBox playBtn;
    @BindView(R.id.forwardTv)
    TextView forwardTv;
    @BindView(R.id.praiseTv)
    TextView praiseTv;
    @BindView(R.id.shareTv)
    TextView shareTv;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.autorTv)
    TextView autorTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.listTv)
    TextView listTv;
    @BindView(R.id.MusicSeekBar)
    SeekBar seekBar;
    @BindView(R.id.timeCount)
    CountdownView timeCount;


    /**
     * Item id; its presence decides whether state flows from the arguments into the service or
     * back from the service.
     */
    private String id;
    private String title;
    private String modeID;
    private int position = -1;
    /**
     * Endpoint used for the playlist request; initPlayData compares it with known ServiceHelper
     * constants to choose the extra parameters.
     */
    private String urlList;
    private FindInfo findInfo;
    private TwoButtonDialog dialog;
    /**
     * Playlist pages appended in order; the same instance is passed to the adapter and to the
     * service setters, and it is cleared and refilled in place rather than replaced.
     */
    private List<FindInfo> list = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private PopupWindow popWindowTime;
    private PopupWindow popWindowLoad;

    AlphaAnimation in = new AlphaAnimation(0.0F, 1.0F);
    AlphaAnimation out = new AlphaAnimation(1.0F, 0.0F);
    /**
     * Row highlighted in the playlist popup; copied from position each time the popup opens.
     */
    private int curPosition = -1;
    /**
     * Formats millisecond player positions as minutes and seconds only, so an hour or more wraps
     * around.
     */
    private SimpleDateFormat time = new SimpleDateFormat("mm:ss");
    /**
     * Created only when the playlist popup is first built; until then initPlayData skips the list
     * refresh.
     */
    PlayListRecAdapter adapter;
    PopupWindow popupWindow;
    View contentviewPlay;
    MyListView listView;
    View contentviewTime;
    View loadView;
    XRecyclerView mRecPlay;
    TextView closeBtn;
    private PopupWindow popWindowPlay;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_play, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(view);
        return view;
    }

    public static VoicePlayFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        VoicePlayFragment fragment = new VoicePlayFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Playlist page to request next; reset to 1 on pull-to-refresh, which makes the next response
     * replace the list.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSz, and also the full-page test that decides whether another page may exist.
     */
    private int pageSize = 20;

    private void init(View view) {
        // Each argument falls back to null, or to -1 for position, when the fragment has no
        // arguments.
        id = getArguments() == null ? null : getArguments().getString("id");
        title = getArguments() == null ? null : getArguments().getString("title");
        modeID = getArguments() == null ? null : getArguments().getString("modeID");
        // getInt returns 0 for a missing key, so a fragment made by newInstance, which stores only
        // the id, starts at index 0.
        position = getArguments() == null ? -1 : getArguments().getInt("position");
        urlList = getArguments() == null ? null : getArguments().getString("urlList");
        findInfo = getArguments() == null ? null : getArguments().getParcelable("findInfo");

        // With an id, the arguments describe a new selection and are copied into the service;
        // without one, the screen resumes what the service last held. Both branches read or write
        // App.musicService, so it must exist before this view is created.
        if (id != null) {
            App.musicService.id = id;
            App.musicService.title = title;
            App.musicService.curPosition = position;
            App.musicService.modeID = modeID;
            App.musicService.urlList = urlList;
            App.musicService.findInfo = findInfo;
        }
        if (id == null) {
            id = App.musicService.id;
            title = App.musicService.title;
            position = App.musicService.curPosition;
            modeID = App.musicService.modeID;
            urlList = App.musicService.urlList;
            findInfo = App.musicService.findInfo;
        }
        // Fills the screen from findInfo before any playlist arrives; initPlayData then loads
        // pages until position is covered.
        initFiestViewData();
        showDialog(getActivity());
        initPlayData();
        MyWindowManager.hideWindow();
    }

    /**
     * Fetches one item by id, then loads the playlist whether or not the item parsed, because
     * initPlayData sits in the finally block.
     */
    private void initData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("itemID", id);
        // userID is sent only when a user id is stored.
        if (App.sPreferences.getUserId() != null) {
            params.put("userID", App.sPreferences.getUserId());
        }

        ServiceHelper.postLoginUrl(ServiceHelper.GET_HOME_ITEMBYID, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaVpt", "onResponse :" + response);
                try {

                    String data = JsonUtils.getJsonSubStringByKey(response, "data");
                    // A parse failure leaves findInfo as it was.
                    findInfo = JsonUtils.parseJsonStrToObject(data, FindInfo.class);
                } catch (Exception ex) {

                } finally {
                    initPlayData();
                }
            }
        });
    }

    /**
     * 加载播放列表
     */
    private void initPlayData() {
        Map<String, String> params = new HashMap<String, String>();
        // The endpoint picks the extra parameter: the mode id for item lists, the same modeID
        // value as the search title for searches, only the user id for subscriptions, and none for
        // the most-subscribed list.
        if (urlList.equals(ServiceHelper.GET_HOME_ITEMLIST)) {
            params.put("modeID", modeID);
            if (App.sPreferences.getUserId() != null) {
                params.put("userID", App.sPreferences.getUserId());
            }
        } else if (urlList.equals(ServiceHelper.SEARCHAUDIO)) {
            params.put("searchTitle", modeID);
        } else if (urlList.equals(ServiceHelper.MYSUBSCRIPTION)) {
            if (App.sPreferences.getUserId() != null) {
                params.put("userID", App.sPreferences.getUserId());
            }
        } else if (urlList.equals(ServiceHelper.GETMOSTSUBSCRIBEDLIST)) {
        }
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));

        ServiceHelper.postLoginUrl(urlList, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaDlist", "onResponse :" + response);
                try {
                    FindInfoResponse res = JsonUtils.parseJsonStrToObject(response, FindInfoResponse.class);
                    // A response without a list leaves the current items untouched.
                    if (res.getList() != null) {
                        if (pageNo == 1) {
                            // Page 1 replaces the list and later pages append, so list order
                            // matches page order.
                            list.clear();
                        }
                        list.addAll(res.getList());
                        // adapter is null until the playlist popup is first opened.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // This runs even when parsing fails, so the loading dialog is always closed.
                    // It runs again after every refresh and load-more. A position beyond the
                    // loaded pages fetches the next full page first.
                    if (position < list.size() || list.size() < pageNo * pageSize) {
                        // initView runs after every page, including refresh and load-more pages,
                        // so its listener and service setup repeat each time.
                        initView();
                    } else {
                        // With pageSize 20 and position 25, page 1 yields 20 items; 25 is not
                        // below 20 and 20 is not below 1 * 20, so page 2 is fetched, and with 40
                        // items 25 < 40 lets initView run. A short page ends the loop even if
                        // position is still out of range.
                        pageNo++;
                        initPlayData();
                    }
                }
            }
        });
    }

    /**
     * findInfo must be non-null here; it comes from the arguments or from the service's saved
     * copy.
     */
    private void initFiestViewData() {
        titleTv.setText(title);

        List<IndexImage> imgs = new ArrayList<>();
        // isSub also sets isPraise, which the subscribe button reads to choose between subscribing
        // and cancelling.
        isSub();
        imgs.add(new IndexImage(findInfo.getF_image()));
        autoPager.setScaleType(2);
        autoPager.setUrls(imgs);
    }

    /**
     * Only the string "1" counts as subscribed; null or any other value shows the unsubscribed
     * icon and clears isPraise.
     */
    private void isSub() {
        Log.d("aaaaa", String.valueOf(findInfo.getIsSub()));
        if (findInfo.getIsSub() != null && findInfo.getIsSub().equals("1")) {
            isPraise = true;
            praiseTv.setBackgroundResource(R.drawable.ic_voice_collects);
        } else {
            isPraise = false;
            praiseTv.setBackgroundResource(R.drawable.ic_voice_collect);
        }
    }

    /**
     * Shows the item at position from the loaded list and makes it the current findInfo; position
     * must be within list. It also starts the progress polling.
     */
    private void initViewData() {
        handler.start();
        findInfo = list.get(position);
        List<IndexImage> imgs = new ArrayList<>();

        titleTv.setText(list.get(position).getMain_title());
        imgs.add(new IndexImage(findInfo.getF_image()));
        autoPager.setScaleType(2);
        autoPager.setUrls(imgs);
        isSub();
    }

    /**
     * Hands the list and chosen index to the service before refreshing the view, so the player and
     * the screen switch together.
     */
    private void initViewPlayData() {
        App.musicService.setUrl(list, position);
        initViewData();
    }


    /**
     * Drives the progress display; stopped when playback pauses and in onDestroy.
     */
    public Mp3ProgressHandler handler = new Mp3ProgressHandler();

    /**
     * Every message, whatever its what value, runs one progress update and queues the next one 500
     * ms later, so the loop keeps going until stop clears the queue.
     */
    public class Mp3ProgressHandler extends Handler {
        /**
         * 开始
         */
        public void start() {
            // Queues an immediate update; only stop() ends the repeating cycle.
            sendEmptyMessage(0);
        }

        /**
         * 停止
         */
        public void stop() {
            // Passing null removes every pending message and callback of this handler.
            removeCallbacksAndMessages(null);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateMp3Progress();
            sendEmptyMessageDelayed(0, 500);//每0.5秒更新一次进度条状态。
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 初始化进度条UI状态
     */
    private void updateMp3Progress() {
        //播放音乐开始/暂停
        if (App.musicService.mp.isPlaying()) {
            //暂停
            playBtn.setChecked(false);

        } else {
            // The check box is checked exactly when the player is not playing, the inverse of the
            // playing state.
            playBtn.setChecked(true);
        }
        //初始化进度条时间
        startTime.setText(time.format(App.musicService.mp.getCurrentPosition()));
        endTime.setText(time.format(App.musicService.mp.getDuration()));
        //初始化进度条
        int currentPosition = App.musicService.mp.getCurrentPosition();
        int duration = App.musicService.mp.getDuration();
        Log.d("MainActivity", "currentPosition: " + currentPosition + "____duration:" + duration + "__getSeekBarMax:" + seekBar.getMax());
        // Max and progress both use player milliseconds, so a 200000 ms track at 50000 ms puts the
        // bar a quarter of the way.
        seekBar.setMax(App.musicService.mp.getDuration());
        seekBar.setProgress(App.musicService.mp.getCurrentPosition());
    }


    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        // Finishing the activity leaves the service running, since bindServiceConnection also
        // started it with startService.
        getActivity().finish();
    }

    @OnClick(R.id.playBtn)
    public void playBtn(View view) {
        // A null url in the service means nothing is loaded to play, so the toggle is refused with
        // a toast.
        if (App.musicService.url == null) {
            ToastUtils.toast(getActivity(), "链接错误");
            return;
        }
        isWifiPlay();
    }

    /**
     * Toggles playback, asking first only when the stored preference is off and the device is not
     * on Wi-Fi. Accepting sets the preference, so later toggles skip the question.
     */
    private void isWifiPlay() {
        if (!App.sPreferences.isWifi()) {
            if (!CommUtil.isWifiConnected(App.sContext)) {
                dialog = new TwoButtonDialog(getActivity(), "提示",
                        "您现在使用的是移动网络\n继续播放将会产生流量费用！", "取消", "土豪继续",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Cancel only stops playback that is on; it never starts it.
                                if (App.musicService.mp.isPlaying()) {
                                    App.musicService.playOrPause();
                                }
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        App.sPreferences.setIsWifi(true);
                        App.musicService.playOrPause();
                        if (App.musicService.mp.isPlaying()) {
                            // Type 1 is set by the first two timer options; its countdown is the
                            // rest of timming measured from the player position, while type 2
                            // countdowns are left untouched here.
                            if (App.type == 1) {
                                // With timming 300000 and the player at 120000 ms, the countdown
                                // starts from 180000 ms.
                                timeCount.start(App.timming - App.musicService.mp.getCurrentPosition());
                            }
                            handler.start();
                        } else {
                            // Pausing stops the progress loop, so the seek bar freezes until
                            // playback resumes.
                            handler.stop();
                            if (App.type == 1) {
                                timeCount.pause();
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                // On Wi-Fi the toggle happens at once, with the same countdown and polling rules
                // as the dialog's continue button.
                App.musicService.playOrPause();
                if (App.musicService.mp.isPlaying()) {
                    if (App.type == 1) {
                        timeCount.start(App.timming - App.musicService.mp.getCurrentPosition());
                    }
                    handler.start();
                } else {
                    handler.stop();
                    if (App.type == 1) {
                        timeCount.pause();
                    }
                }
            }
        } else {
            // Once the preference is set, no network check is made.
            App.musicService.playOrPause();
            if (App.musicService.mp.isPlaying()) {
                if (App.type == 1) {
                    timeCount.start(App.timming - App.musicService.mp.getCurrentPosition());
                }
                handler.start();
            } else {
                handler.stop();
                if (App.type == 1) {
                    timeCount.pause();
                }
            }
        }
    }

    @OnClick(R.id.rewindBtn)
    public void rewindBtn(View view) {
        Log.d("aaaa", App.musicService.curPosition + "=" + list.size());
        // The bound comes from the service's index, not the fragment's position; after the move,
        // position is reread from the service so both agree.
        if (App.musicService.curPosition > 0 && list.size() > 0) {
            App.musicService.preMusic(App.musicService.curPosition);
            position = App.musicService.curPosition;
            initViewData();
        } else {
            ToastUtils.toast(getActivity(), "已经是第一首了！！！");
        }
    }

    @OnClick(R.id.forwardTv)
    public void forwardTv(View view) {
        Log.d("aaaa", App.musicService.curPosition + "=" + list.size());
        // The last reachable index is list.size() - 1, so only loaded items can be reached; later
        // pages need load-more first.
        if (App.musicService.curPosition < list.size() - 1 && list.size() > 0) {
            App.musicService.nextMusic(App.musicService.curPosition);
            position = App.musicService.curPosition;
            initViewData();
        } else {
            ToastUtils.toast(getActivity(), "已经是最后一首了！！！");
        }
    }


    /**
     * Subscription state of the shown item; set by isSub and flipped by the subscribe button
     * before the server answers.
     */
    private boolean isPraise;
    /**
     * Subscription endpoint chosen by the last subscribe-button click and read by initColectData.
     */
    private String url;


    /**
     * Posts a subscribe or cancel request for findInfo to url; msg is both the toast text and the
     * switch for which icon to show on success. A result code other than "0", an error or a parse
     * failure leaves the icon unchanged.
     */
    private void initColectData(final String msg) {
        Map<String, String> params = new HashMap<String, String>();
        // A logged-in user is expected here; the subscribe button checks the login state before
        // calling.
        params.put("userID", App.sPreferences.getUserId());
        params.put("cId", findInfo.getId());
        ServiceHelper.postLoginUrl(url, params, new UrlCallBack() {

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaCo", "onResponse :" + response);
                try {
                    ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                    if (res.getResultCode().equals("0")) {
                        ToastUtils.toast(getActivity(), msg);
                        if (msg.equals("订阅成功")) {
                            praiseTv.setBackgroundResource(R.drawable.ic_voice_collects);
                        } else {
                            praiseTv.setBackgroundResource(R.drawable.ic_voice_collect);
                        }
                        // The playing item keeps the accepted state, so isSub() shows it after a track change.
                        findInfo.setIsSub(msg.equals("订阅成功") ? "1" : "0");
                        list.get(position).setIsSub(findInfo.getIsSub());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @OnClick(R.id.timeTv)
    public void timeTv(View view) {
        // The timer popup reads and writes service state, so it is not opened without a service.
        if (App.musicService == null) return;
        showPop();
    }

    @OnClick(R.id.listTv)
    public void listTv(View view) {
        showPlayPop();
    }

    private void showPlayPop() {
        // position -1 means nothing has been chosen yet, so the previous highlight is kept.
        if (position != -1) {
            curPosition = position;
        }
        // The popup and its list are built once and reused, so listeners and the adapter are set
        // only on the first open.
        if (popWindowPlay == null) {
            contentviewPlay = LayoutInflater.from(getActivity()).inflate(R.layout.pop_play_list, null);
            popWindowPlay = new PopupWindow(contentviewPlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popWindowPlay.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决popWindow遮盖软键盘输入框的问题
            mRecPlay = contentviewPlay.findViewById(R.id.mRecPlay);
            // This local closeBtn shadows the field of the same name, which belongs to the timer
            // popup.
            TextView closeBtn = contentviewPlay.findViewById(R.id.closeBtn);

            mRecPlay.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecPlay.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecPlay.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecPlay.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Refresh restarts at page 1 after a 1 s delay; refreshComplete runs right
                    // after the request is sent, not when its response arrives.
                    mRecPlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = 1;
                            initPlayData();
                            mRecPlay.refreshComplete();
                        }
                    }, 1000);
                }

                @Override
                public void onLoadMore() {
                    // Load-more waits 2 s, then requests the next page; the response appends to
                    // list and refreshes the adapter.
                    mRecPlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            initPlayData();
                            mRecPlay.loadMoreComplete();
                        }
                    }, 2000);
                }
            });

            adapter = new PlayListRecAdapter(getActivity(), list);
            mRecPlay.setAdapter(adapter);
            // Choosing a row closes the popup, moves both the fragment and the service to that
            // index, and hands it to the service through setUrl.
            adapter.setOnItemClick(new PlayListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int postion) {
                    closedPlayPop();
                    position = postion;
                    App.musicService.curPosition = position;
                    initViewPlayData();
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closedPlayPop();
                }
            });

            Log.d("aaaaTa", curPosition + "");
            // Marks the current row before showing, on the first build and on every reuse.
            adapter.isCurClick(curPosition);
            popWindowPlay.setFocusable(true);
            //在指定的位置弹出popupWindow
            popWindowPlay.showAtLocation(praiseTv, Gravity.CENTER, 0, 0);

        } else {
            adapter.isCurClick(curPosition);
            popWindowPlay.showAtLocation(praiseTv, Gravity.CENTER, 0, 0);
        }
        initAnim(contentviewPlay);

    }

    ObjectAnimator TranslateStart;
    AnimatorSet set;
    ObjectAnimator alphaStart;

    /**
     * The animator set is built on the first call, with that call's view as its target; later
     * calls restart the same set.
     */
    public void initAnim(View view) {
        if (set == null) {
            // Slides the content up from 600 px below while fading it in, both over 300 ms.
            TranslateStart = ObjectAnimator.ofFloat(view, "translationY", 600f, 0f);
            alphaStart = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            set = new AnimatorSet();
            set.setDuration(300);
            set.play(TranslateStart).with(alphaStart);
            set.setTarget(view);
            set.start();
        } else {
            set.start();
        }
    }

    /**
     * Builds the timer popup once and reuses it afterwards; each choice sets the shared App.type
     * and App.timming, updates the service, then refreshes the countdown.
     */
    private void showPop() {
        if (popWindowTime == null) {
            contentviewTime = LayoutInflater.from(getActivity()).inflate(R.layout.pop_timing, null);
            popWindowTime = new PopupWindow(contentviewTime, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popWindowTime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//解决popWindow遮盖软键盘输入框的问题
            listView = contentviewTime.findViewById(R.id.listView);
            closeBtn = contentviewTime.findViewById(R.id.closeBtn);

            // This local list shadows the playlist field; its seven labels map by index to the
            // switch cases below.
            List<String> list = new ArrayList<>();
            list.add("不开启");
            list.add("播放完本章");
            list.add("10分钟");
            list.add("20分钟");
            list.add("30分钟");
            list.add("60分钟");
            list.add("90分钟");
            TimmingAdapter adapter = new TimmingAdapter(getActivity(), list);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the tapped row, shadowing the playlist index field.
                    switch (position) {
                        case 0:

                            // Option 0 turns the timer off: timming -1 makes initTime hide the
                            // countdown.
                            App.type = 1;
                            App.timming = -1;
                            App.musicService.isOpen = false;
                            App.musicService.status = 2;
                            break;
                        case 1:
                            // Option 1 stops at the end of the current track: the target is the
                            // track's duration in milliseconds, counted from the current position.
                            App.timming = App.musicService.mp.getDuration();
                            App.type = 1;
                            App.musicService.status = 1;
                            App.musicService.isOpen = false;
                            break;
                        case 2:
                            // Options 2 to 6 are fixed timers in milliseconds, for example 10 * 60
                            // * 1000 = 600000, and the service gets the length through setTime.
                            App.type = 2;
                            App.timming = 10 * 60 * 1000;
                            App.musicService.setTime(App.timming);
                            break;
                        case 3:
                            App.type = 2;
                            App.timming = 20 * 60 * 1000;
                            App.musicService.setTime(App.timming);
                            break;
                        case 4:
                            App.type = 2;
                            App.timming = 30 * 60 * 1000;
                            App.musicService.setTime(App.timming);

                            break;
                        case 5:
                            App.type = 2;
                            App.timming = 60 * 60 * 1000;
                            App.musicService.setTime(App.timming);
                            break;
                        case 6:
                            App.type = 2;
                            App.timming = 90 * 60 * 1000;
                            App.musicService.setTime(App.timming);
                            break;
                    }
                    closedTimePop();
                    // Runs only after the globals above are set, since initTime reads them.
                    initTime();

                    ToastUtils.toast(getActivity(), "设置成功");

                }
            });

            listView.setAdapter(adapter);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closedTimePop();
                }
            });

            popWindowTime.setFocusable(true);
            //在指定的位置弹出popupWindow
            popWindowTime.showAtLocation(praiseTv, Gravity.CENTER, 0, 0);

        } else {
            popWindowTime.showAtLocation(praiseTv, Gravity.CENTER, 0, 0);
        }
        initAnim(contentviewTime);
    }

    /**
     * Syncs the countdown view with the timer globals: hidden when timming is -1, shown otherwise.
     * Type 1 counts the rest of timming from the player position, and type 2 counts the service's
     * allTime. When the countdown ends, the view hides and the service stops playback.
     */
    public void initTime() {
        if (App.timming == -1) {
            timeCount.stop();
            timeCount.setVisibility(View.GONE);
        } else {
            timeCount.setVisibility(View.VISIBLE);
        }
        Log.d("aaaaTime", "倒数=" + App.musicService.allTime);
        if (App.type == 1) {
            // While paused, updateShow shows the remaining time without running the countdown, so
            // pressing play starts it from that value.
            if (App.musicService.mp.isPlaying()) {
                timeCount.start(App.timming - App.musicService.mp.getCurrentPosition());
            } else {
                timeCount.updateShow(App.timming - App.musicService.mp.getCurrentPosition());
            }
        } else {
            // Type 2 reads allTime from the service, so this countdown follows the service's timer
            // rather than timming.
            timeCount.start(App.musicService.allTime);
        }
        timeCount.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                timeCount.setVisibility(View.GONE);
                App.musicService.stopMp();
            }
        });
    }


    private void closedPlayPop() {

        // Does nothing when the popup was never built or is already hidden.
        if ((popWindowPlay != null) && (popWindowPlay.isShowing())) {
            popWindowPlay.dismiss();

        }
    }

    private void closedTimePop() {

        if ((popWindowTime != null) && (popWindowTime.isShowing())) {
            popWindowTime.dismiss();

        }

    }

    /**
     * Finishes setup once the playlist covers position: closes the loading dialog, wires the seek
     * bar, creates or reuses the service, binds it and wires the subscribe button.
     */
    private void initView() {
        closeDialog();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the handler's own setProgress calls also fire this
                // listener and must not seek.
                if (fromUser) {
                    App.musicService.mp.seekTo(seekBar.getProgress());
                    seekBar.setProgress(seekBar.getProgress());
                    startTime.setText(time.format(App.musicService.mp.getCurrentPosition()));
                    // The type 1 countdown depends on the player position, so it is recomputed
                    // after a seek.
                    if (App.type == 1) {
                        if (App.musicService.mp.isPlaying()) {
                            timeCount.start(App.timming - App.musicService.mp.getCurrentPosition());
                        } else {
                            timeCount.updateShow(App.timming - App.musicService.mp.getCurrentPosition());
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Without a service, one is created here from the startup item's content and position and
        // then given the whole list; its prepared listener decides whether playback begins.
        if (App.musicService == null) {
            App.musicService = new MusicService(getActivity(), new MusicService.OnCacheListener() {
                @Override
                public void getCacheProgress(int percent) {
                    // Buffered percent becomes milliseconds for the secondary bar: a 200000 ms
                    // track at 40 % gives 80000.
                    seekBar.setSecondaryProgress(App.musicService.mp.getDuration() * percent / 100);

                }
            }, findInfo.getF_content(), position);
            App.musicService.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Off Wi-Fi the player is started and paused at once, then isWifiPlay either
                    // toggles it or asks first.
                    if (!CommUtil.isWifiConnected(App.sContext)) {
                        App.musicService.mp.start();
                        App.musicService.mp.pause();
                        isWifiPlay();
                    } else {
                        App.musicService.mp.start();
                    }
                }
            });
            App.musicService.setUrls(list);
            handler.start();
        } else {
            // A service that is playing keeps its track; only an idle one is pointed at position.
            if (!App.musicService.mp.isPlaying()) {
                App.musicService.setUrl(list, position);
            }
            titleTv.setText(list.get(position).getMain_title());
            handler.start();
        }
        // Started as well as bound, so the service keeps running after this fragment unbinds in
        // onDestroy.
        bindServiceConnection();

        praiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen instead of a request.
                if (App.sPreferences.getLoginState()) {
                    if (isPraise) {
                        isPraise = false;
                        url = ServiceHelper.DELETESUBSCRIPTION;
                        initColectData("取消成功");
                    } else {
                        isPraise = true;
                        url = ServiceHelper.CREATESUBSCRIPTION;
                        initColectData("订阅成功");
                    }
                } else {
                    CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginFragment.class);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // sc is nulled after unbinding, and any exception from unbinding is swallowed so the
            // finally cleanup still runs.
            if (sc != null) {
                getActivity().unbindService(sc);
                sc = null;
            }
        } catch (Exception e) {

        } finally {
            // Stopping the handler ends the polling that would otherwise keep touching this
            // fragment's views.
            handler.stop();
            handler.removeCallbacks(null);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only disconnection has an effect: it clears App.musicService so a later initView creates a
     * new one.
     */
    private ServiceConnection sc = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            App.musicService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    };

    /**
     * 绑定
     */
    private void bindServiceConnection() {
        // Skipped when the fragment is detached, since there is no activity to start or bind from.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MusicService.class);
            getActivity().startService(intent);
            getActivity().bindService(intent, sc, Context.BIND_AUTO_CREATE);
        }
    }


    @Subscribe
    public void setPlayFinishEvent(PlayFinishEvent event) {
        // Events flagged as finished are ignored; the others carry the index the service moved to,
        // and the screen catches up with it.
        if (event.isFinish) {
            return;
        }
        // Unlike initViewData, this does not call setUrl, since the service already chose the
        // track; event.postion must be within list.
        position = event.postion;
        titleTv.setText(list.get(position).getMain_title());
        findInfo = list.get(position);
        List<IndexImage> imgs = new ArrayList<>();
        imgs.add(new IndexImage(findInfo.getF_image()));
        autoPager.setScaleType(2);
        autoPager.setUrls(imgs);
        isSub();

        // Restarts polling in case a pause had stopped it.
        handler.start();
    }


}

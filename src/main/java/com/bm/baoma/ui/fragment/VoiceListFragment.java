/*
 * Shows a paged list of audio items for one mode, with a header and a registration-code popup that
 * gates playback. Each onResume goes back to page one and posts the mode id, the optional user id
 * and the paging values to the item-list endpoint. The callback replaces or extends the shared
 * list, then either builds the recycler or refreshes it. Tapping an item checks the stored login
 * state, user level and user state, then opens the player, the code popup or the login screen. The
 * fragment registers with EventBus in onCreateView and unregisters in onDestroy, and it shows the
 * floating window on resume and hides it on pause.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.VoiceAdapter;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.bean.FindInfoResponse;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.event.PlayFinishEvent;
import com.bm.baoma.ui.help.MyWindowManager;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.StringUtil;
import com.bm.baoma.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoiceListFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    @BindView(R.id.btnRight)
    ImageButton btnRight;

    private String title;
    private String classify;
    private String id;
    /**
     * Prompt text fetched by initPopData. It stays null until that response arrives, and while it
     * is null the popup keeps its layout's message.
     */
    private String popString;
    /**
     * Page number sent as "pageNu", starting at 1. Page 1 replaces the list and any later page
     * appends to it; for example, after two load-mores pageNo is 3.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private VoiceAdapter adapter;
    private int[] imgs = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};
    private List<FindInfo> list = new ArrayList<>();
    private PopupWindow popWindow;
    /**
     * Popup views, looked up once when the popup is first created and reused on later showings.
     */
    TextView confirm, cancle, weixinTv, message;
    TextView editText;
    /**
     * Read from the "FindMode" argument and used only to fill the header.
     */
    private FindMode findMode;

    private ImageView itemIcon;
    private TextView itemTitle;
    private TextView itemAuthor;
    private TextView itemPlayCount;
    private TextView itemType;
    private RelativeLayout layoutHeader;

    /**
     * Only "id" and "findInfo" are stored. init also reads "title" and "classify", which this
     * factory does not put, so for fragments made here those stay null.
     */
    public static VoiceListFragment newInstance(String id, FindInfo findInfo) {

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putParcelable("findInfo", findInfo);
        VoiceListFragment fragment = new VoiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_detail, container, false);
        ButterKnife.bind(this, view);
        // The isRegistered check keeps a recreated view from registering the same instance twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(view);
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }


    @Override
    public void onResume() {
        super.onResume();
        MyWindowManager.showWindow();
        // Every resume reloads from page one, so coming back from the player rebuilds the list
        // instead of keeping the pages already loaded.
        pageNo = 1;
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyWindowManager.hideWindow();
    }

    private void init(View view) {
        id = getArguments() == null ? null : getArguments().getString("id");
        title = getArguments() == null ? null : getArguments().getString("title");
        classify = getArguments() == null ? null : getArguments().getString("classify");
        findMode = getArguments() == null ? null : getArguments().getParcelable("FindMode");
        titleTv.setText(title);
        initPopData();
        // The dialog opened here is closed by initData's callbacks; initData runs from onResume,
        // which follows onCreateView.
        showDialog(getActivity());
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("modeID", id);
        // userID is sent only when a user id is stored; the other three parameters are always
        // sent.
        if (App.sPreferences.getUserId() != null) {
            params.put("userID", App.sPreferences.getUserId());
        }
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));
        ServiceHelper.postUrl(ServiceHelper.GET_HOME_ITEMLIST, params,
                new UrlCallBack() {
                    @Override
                    public void onError(Exception e) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        closeDialog();
                        Log.d("aaaaaDlist", "onResponse :" + response);
                        try {
                            FindInfoResponse res = JsonUtils.parseJsonStrToObject(response, FindInfoResponse.class);
                            // A response without a list leaves the current rows untouched. Page 1
                            // clears before adding, so a refresh replaces the rows, while page 2
                            // adds its rows after the first page's.
                            if (res.getList() != null) {
                                if (pageNo == 1) {
                                    list.clear();
                                }
                                list.addAll(res.getList());
                            }
                        } catch (Exception e) {
                        } finally {
                            // initView runs even when parsing throws, so the first response always
                            // builds the recycler and the header.
                            Log.d("aaaaa", "长度" + list.size());
                            initView();
                        }

                    }
                });

    }

    private void initPopData() {
        ServiceHelper.postUrl(ServiceHelper.GETALLREGPROMPT,
                new UrlCallBack() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // The prompt is nested: it is the "prompt_value" inside the "data" object,
                        // and showVipPop renders it as HTML.
                        popString = JsonUtils.getJsonSubStringByKey(JsonUtils.getJsonSubStringByKey(response, "data"), "prompt_value");
                        Log.d("aaaaaPop", "onResponse :" + response);
                    }
                });
    }

    /**
     * The first call inflates the popup, wires its buttons and shows it centred over the title.
     * Later calls only show the same window again. On every call the message is set from popString
     * after the window is shown.
     */
    private void showVipPop() {
        //加载布局文件
        if (popWindow == null) {
            View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.thre_button_edit_title_dialog, null);
            // Full-screen and focusable so the edit field can take input, with the soft keyboard
            // resizing the layout rather than covering it.
            popWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//设置大小
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            confirm = (TextView) contentview.findViewById(R.id.confirm);
            cancle = (TextView) contentview.findViewById(R.id.cancle);
            weixinTv = (TextView) contentview.findViewById(R.id.weixinTv);
            message = (TextView) contentview.findViewById(R.id.message);
            editText = (EditText) contentview.findViewById(R.id.editText);
            popWindow.setFocusable(true);// 得到焦点
            popWindow.showAtLocation(titleTv, Gravity.CENTER, 0, 0);// 设置layout的位置

            // Confirm closes the popup first and then submits the code. Cancel and the weixinTv
            // label only close it.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closedPop();
                    requesData();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closedPop();
                }
            });
            weixinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closedPop();
                }
            });
        } else {
            popWindow.showAtLocation(titleTv, Gravity.CENTER, 0, 0);// 设置layout的位置
        }
        if (popString != null) {
            message.setText(Html.fromHtml(popString));
        }
    }

    /**
     * 关闭popupwindow
     */
    private void closedPop() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    private void requesData() {
        Map<String, String> params = new HashMap<>();
        // A blank code only shows a toast, and no request is sent.
        if (StringUtil.isBlankEmpty(editText.getText().toString())) {
            ToastUtils.toast(getActivity(), "注册码不能为空");
        } else {
            if (App.sPreferences.getUserId() != null) {
                params.put("userID", App.sPreferences.getUserId());
            }
            params.put("regCode", editText.getText().toString());
            ServiceHelper.postUrl(ServiceHelper.USERLEVELUP, params,
                    new UrlCallBack() {
                        @Override
                        public void onError(Exception e) {
                            if ("".equals(e.getMessage())) {
                                editText.setText("");
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                            // Result code "0" stores level "vip1" and state "1". These are exactly
                            // what the item-click check accepts ("vip1" is not "vip0", and the
                            // state is "1"), so the next tap opens the player.
                            if (res.getResultCode().equals("0")) {
                                App.sPreferences.setUser_level("vip1");
                                App.sPreferences.setUser_State("1");
                                ToastUtils.toast(getActivity(), res.getResultDesc());
                                editText.setText("");
                            }
                        }
                    });
        }
    }

    private void initView() {
        // The first call builds the recycler, the listeners and the header. Later calls, such as
        // further pages or resumes, only notify the adapter.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new VoiceAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);

            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

                @Override
                public void onRefresh() {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh resets to page one and load-more advances the page before
                            // calling initData. Each complete call runs right after the request is
                            // posted, not when its response arrives.
                            pageNo = 1;
                            initData();
                            mRecyclerView.refreshComplete();
                        }
                    }, 1000);            //refresh data here
                }

                @Override
                public void onLoadMore() {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo++;
                            initData();
                            mRecyclerView.loadMoreComplete();
                        }
                    }, 2000);        //load more data here
                }
            });

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    Log.d("aaaa", App.sPreferences.getLoginState() + "");
                    if (App.sPreferences.getLoginState()) {
                        // The checks run in order. Without login the login screen opens. Level
                        // "vip0" gets the popup. Any other level needs state "1" to play; for
                        // example, "vip1" with state "0" still sees the popup.
                        if (App.sPreferences.getUser_level().equals("vip0")) {
                            showVipPop();
                        } else {
                            if (App.sPreferences.getUser_State().equals("1")) {
                                //用户可以点击列表播放
                                Bundle bundle = new Bundle();

                                // Besides the tapped item, the player receives the list endpoint,
                                // the mode id and the item's position.
                                bundle.putString("id", list.get(position).getId());
                                bundle.putString("modeID", id);
                                bundle.putParcelable("findInfo", list.get(position));
                                bundle.putString("urlList", ServiceHelper.GET_HOME_ITEMLIST);
                                bundle.putInt("position", position);
                                bundle.putString("title", list.get(position).getMain_title());
                                // Current playback is paused before the player screen opens, but
                                // only when the music service exists.
                                if (App.musicService != null) {
                                    App.musicService.mp.pause();
                                }
                                CommUtil.openSinglePlayFragmentActivityByBundle(getActivity(), VoicePlayFragment.class, bundle);
                            } else {
                                showVipPop();
                            }
                        }
                    } else {
                        CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginFragment.class);
                    }
                }
            });
            // The header is added once, with the first adapter setup, so its data is filled from
            // that first build only.
            initHeader();
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private void initHeader() {
        layoutHeader = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vocie_header, null);
        itemIcon = layoutHeader.findViewById(R.id.itemIcon);
        itemTitle = layoutHeader.findViewById(R.id.itemTitle);
        itemAuthor = layoutHeader.findViewById(R.id.itemAuthor);
        itemPlayCount = layoutHeader.findViewById(R.id.itemPlayCount);
        itemType = layoutHeader.findViewById(R.id.itemType);
        mRecyclerView.addHeaderView(layoutHeader);
        itemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initHeaderData();
    }

    private void initHeaderData() {
        // A fragment made by newInstance has no "FindMode" argument, so its header stays empty.
        if (list.size() > 0 && findMode != null) {
            if (findMode.getF_image() != null) {
                Glide.with(getActivity()).load(findMode.getF_image()).error(R.drawable.ic_default_error)
                        .placeholder(R.drawable.ic_default_error).into(itemIcon);
            }
            if (title != null) {
                itemTitle.setText(title);
            }
            if (findMode.getLess_title() != null) {
                itemAuthor.setText(findMode.getLess_title());
            }
            if (classify != null) {
                itemType.setText("分类：" + classify);
            }
            if (findMode.getPageviews() != null) {
                itemPlayCount.setText("播放:" + findMode.getPageviews());
            }
        }
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }

    @OnClick(R.id.btnRight)
    public void btnRight(View view) {
        // When logged in, the button opens the player if a music service exists and otherwise
        // shows a toast. When logged out it opens login. Both paths start from the application
        // context.
        if (App.sPreferences.getLoginState()) {
            if (App.musicService != null) {
                CommUtil.openSingleFragmentActivityByWin(App.sContext, VoicePlayFragment.class);
            } else {
                ToastUtils.toast(getActivity(), "您还没有选择播放的音频");
            }
        } else {
            CommUtil.openSinglePlayFragmentActivityByWin(App.sContext, LoginFragment.class);
        }
    }

    @Subscribe
    public void PlayFinish(PlayFinishEvent event) {
        // A finished-playback event stops any animation running on the right button.
        if (event.isFinish) {
            btnRight.clearAnimation();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, and the next line shows the floating window
        // again after onPause hid it.
        EventBus.getDefault().unregister(this);
        MyWindowManager.showWindow();
    }
}

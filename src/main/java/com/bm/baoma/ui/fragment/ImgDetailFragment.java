/*
 * Shows one knowledge item. init reads the id and title from the arguments, and initData posts the
 * id and fetches the item. initView then renders the item's content in the WebView and shows its
 * collect state and its collect and trample counts. The collect and trample clicks post their own
 * requests. After a success, each calls initData again, so the counts and isPraise are re-read
 * from the server. The url field carries the endpoint from the collect click handler to
 * initColectData, so it must be set before that call.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.bean.Knowledge;
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ImgDetailFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.praiseTv)
    TextView praiseTv;
    @BindView(R.id.lowLayout)
    LinearLayout lowLayout;

    @BindView(R.id.praiseNumTv)
    TextView praiseNumTv;
    @BindView(R.id.lowNumTv)
    TextView lowNumTv;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.praiseLayout)
    LinearLayout praiseLayout;


    private String id;
    private String title;
    /**
     * Set from the server's isColl flag in initView. The click handler flips it before the request
     * is sent, and onError flips it back.
     */
    private boolean isPraise;//是否是收藏状态 true 已收藏 false 未收藏
    /**
     * Written by the collect click handler just before initColectData reads it. Moving the
     * assignment after the call would post to the previous endpoint.
     */
    private String url;//执行请求的url地址
    /**
     * Null until the first successful response, and initView dereferences it. Each refresh
     * replaces it with the newly parsed item.
     */
    private Knowledge res;

    /**
     * Stores only the "id" key. A fragment built here has no "title" argument, so init shows a
     * null title; the list screen's bundle supplies both keys.
     */
    public static ImgDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ImgDetailFragment fragment = new ImgDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imgdetail, container, false);
        ButterKnife.bind(this, view);

        init(view);
        return view;
    }


    /**
     * The dialog shown here stays up until either initData callback calls closeDialog.
     */
    private void init(View view) {
        id = getArguments() == null ? null : getArguments().getString("id");
        title = getArguments() != null ? getArguments().getString("title") : null;
        titleTv.setText(title);
        showDialog(getActivity());
        initData();

    }


    /**
     * userID is sent only when a user id is stored, so anonymous viewers still get the item
     * without a collect state for them. Both action callbacks call this method again to refresh
     * after a successful action.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("KID", id);
        if (App.sPreferences.getUserId() != null) {
            params.put("userID", App.sPreferences.getUserId());
        }
        ServiceHelper.postUrl(ServiceHelper.GET_KNOWLEDGEBYKID, params, new UrlCallBack() {
            @Override
            public void onResponse(String response) {
                closeDialog();
                Log.d("aaaaaKImg", "onResponse :" + response);
                // The item sits under the "knowledge" key of the response, so only that sub-object
                // is handed to the Knowledge parser.
                String str = JsonUtils.getJsonSubStringByKey(response, "knowledge");

                res = JsonUtils.parseJsonStrToObject(str, Knowledge.class);
                // Runs on every successful response, including the refreshes after collect or
                // trample. Each run loads the content again and replaces the WebView clients and
                // click listeners.
                initView();
            }

            @Override
            public void onError(Exception error) {
                closeDialog();
            }
        });

    }


    /**
     * Renders the item and derives the collect state from it. It must run only after res has been
     * assigned in the initData callback.
     */
    private void initView() {
        CommUtil.loadWebviewData(webview, res.getK_content());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress 1-100 之间的整数
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }

            }
        });
        // Only the exact string "1" counts as collected. Any other value shows the empty icon and
        // sets isPraise to false.
        if (res.getIsColl().equals("1")) {//是否被当前用户收藏的状态标识  1:收藏
            isPraise = true;
            praiseTv.setBackgroundResource(R.drawable.ic_voice_collects);
        } else {
            isPraise = false;
            praiseTv.setBackgroundResource(R.drawable.ic_voice_collect);
        }

        praiseNumTv.setText(res.getCollLength());//收藏的个数
        lowNumTv.setText(res.getTrample());//踩的个数

        // A logged-out user is sent to the login screen and nothing is posted. A logged-in user's
        // state is flipped first, so the message passed on matches the new state.
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.sPreferences.getLoginState()) {
                    if (isPraise) {
                        isPraise = false;
                        url = ServiceHelper.DELETECOLLECTION;
                        initColectData("取消成功");
                        //取消收藏
                    } else {
                        isPraise = true;
                        url = ServiceHelper.CREATECOLLECTION;
                        initColectData("收藏成功");
                        //添加收藏
                    }
                } else {
                    CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginFragment.class);
                }
            }
        });
        // Trample has no login check. iniTrampleData adds userID only if one is stored.
        lowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //踩一下
                iniTrampleData("踩一下+1");
            }
        });

    }

    /**
     * 添加或取消收藏
     */
    private void initColectData(final String msg) {
        // userID is put without a null check. The collect click only reaches here when the login
        // state is true.
        Map<String, String> params = new HashMap<>();
        params.put("userID", App.sPreferences.getUserId());
        params.put("cId", id);
        ServiceHelper.postUrl(url, params, new UrlCallBack() {
            @Override
            public void onResponse(String response) {
                Log.d("aaaaaCo", "onResponse :" + response);
                try {
                    ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                    // The icon is chosen by comparing msg with "收藏成功", so that text must match the
                    // string the click handler passes. initData then re-syncs isPraise from the
                    // server.
                    if (res.getResultCode().equals("0")) {//结果码0表示成功
                        ToastUtils.toast(getActivity(), msg);
                        if (msg.equals("收藏成功")) {
                            praiseTv.setBackgroundResource(R.drawable.ic_voice_collects);
                        } else {
                            praiseTv.setBackgroundResource(R.drawable.ic_voice_collect);
                        }
                        initData();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {
                // Undoes the flip made in the click handler, so the next click posts to the same
                // endpoint again.
                isPraise = !isPraise;
            }
        });
    }

    /**
     * 踩一下
     */
    private void iniTrampleData(final String msg) {
        Map<String, String> params = new HashMap<>();
        if (App.sPreferences.getUserId() != null) {
            params.put("userID", App.sPreferences.getUserId());
        }
        params.put("KID", id);
        // On result code "0", a toast is shown and initData reloads the item, so lowNumTv shows
        // the server's new trample count.
        ServiceHelper.postUrl(ServiceHelper.UPDATETRAMPLE, params, new UrlCallBack() {
            @Override
            public void onResponse(String response) {
                Log.d("aaaaaCo", "onResponse :" + response);
                try {
                    ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                    if (res.getResultCode().equals("0")) {//结果码0表示成功
                        ToastUtils.toast(getActivity(), msg);
                        initData();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Hands back navigation to the hosting activity.
     */
    @OnClick(R.id.btnBackBtn)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }
}

/*
 * Shows a grid of items from the RELATIVITYBABYFOOD request and renders the tapped item's HTML
 * content in a web view below it. The title argument is used only as the heading. The flow runs
 * init → initData → initView, which builds the grid adapter once, and a grid click calls initWeb
 * with that item's content. list is shared with the grid adapter and refilled in place.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.adpter.AnteReciGridAdapter;
import com.bm.baoma.bean.RelativitPrenaResponse;
import com.bm.baoma.bean.RelativityPrenatal;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.MyGridView;
import com.bm.baoma.ui.view.MyWebView;
import com.bm.baoma.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyFoodFragment extends BaseFragment{
    @BindView(R.id.title) TextView titleTv;
    @BindView(R.id.gridView) MyGridView gridView;
    @BindView(R.id.labelTv) TextView labelTv;
    @BindView(R.id.contentTv) TextView contentTv;
    @BindView(R.id.webview) MyWebView webview;
    private String title;
    private AnteReciGridAdapter adapter;
    /**
     * Passed to AnteReciGridAdapter by reference, so it is refilled in place rather than replaced.
     */
    private List<RelativityPrenatal> list= new ArrayList<>();

    public static BabyFoodFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        BabyFoodFragment fragment = new BabyFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_baby_food, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        title = getArguments() == null ? null : getArguments().getString("title");
        titleTv.setText(title);
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // The label is fixed at "7" whatever title was passed in.
        params.put("rLabel", "7");
        ServiceHelper.postUrl(ServiceHelper.RELATIVITYBABYFOOD, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaKImg", "onResponse :" + response);
                try {
                    // If parsing throws, the empty catch keeps the previous items; finally still
                    // calls initView, so the grid is set up even with an empty list.
                    RelativitPrenaResponse res = JsonUtils.parseJsonStrToObject(response, RelativitPrenaResponse.class);
                    list.clear();
                    list.addAll(res.getList());
                } catch (Exception e) {
                } finally {
                    initView();
                }
            }
        });
    }

    private void initView() {
        // The first response creates the adapter and click listener; later ones only redraw the
        // grid.
        if (adapter == null) {
            adapter = new AnteReciGridAdapter(getActivity(), list);
            gridView.setAdapter(adapter);
            adapter.setOnItemClick(new AnteReciGridAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    Log.d("aaaa", "点击了");
                    // The tapped item's content is rendered below the grid, replacing whatever was
                    // shown before.
                    initWeb(list.get(position).getR_content());
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }

    }
    private void initWeb(String data) {
        // These settings are reapplied on every click before loading.
        webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Content without "<html" is wrapped in a page with a device-width viewport and word
        // breaking, and each "<img" gains width 100%. For example, "<p>a</p><img src=x>" becomes
        // "<html><head>…</head><body …><p>a</p><img width='100%' src=x></body></html>".
        if (!data.contains("<html")) {
            data = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\" /></head><body style=\"word-break:break-all\">"
                    + data.replaceAll("<img", "<img width='100%'") + "</body></html>";
        }
        // Loaded as a string rather than a data URL, so a '#' or '%' in the content stays text.
        webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    /**
     * Back goes through the activity's support back handling.
     */
    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }
}

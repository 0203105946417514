/*
 * Shows the promotion list screen. onCreateView binds the views, sets the title and posts the user
 * id to the promotion endpoint. The reply is parsed as MyCollectionResponse, and then initView
 * runs. On its first run initView sets up the recycler view, its adapter over the shared list, the
 * refresh and load-more handlers, and a header; later runs only notify the adapter.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.MineShareAdapter;
import com.bm.baoma.bean.MyCollectionResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineShareFragment extends BaseFragment {

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView title;

    /**
     * Looked up in the header layout rather than bound by ButterKnife, so it stays null until
     * initView gets past its activity check.
     */
    TextView countTv;

    private MineShareAdapter adapter;
    private RelativeLayout layoutHeader;

    /**
     * Passed to the adapter by reference, so the adapter shows whatever this list holds once
     * notifyDataSetChanged runs.
     */
    private List<String> list = new ArrayList<>();

    public static MineShareFragment newInstance() {
        Bundle args = new Bundle();
        MineShareFragment fragment = new MineShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_share, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        title.setText("我的推广");

        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // userID is added only when a stored id exists; otherwise the request is sent with an
        // empty parameter map.
        if (App.sPreferences.getUserId() != null)
            params.put("userID", App.sPreferences.getUserId());
        ServiceHelper.postUrl(ServiceHelper.MYPROMOTION, params,
                new UrlCallBack() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        MyCollectionResponse res = JsonUtils.parseJsonStrToObject(response, MyCollectionResponse.class);
                        // A reply with a non-null list empties the shown list; a reply whose list
                        // is null leaves the current items untouched.
                        if (res.getList() != null) {
                            list.clear();
                        }

                        initView();
                    }
                });
    }

    private void initView() {
        // A null adapter marks the first reply: setup and the header happen once, and every later
        // reply only refreshes the adapter.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new MineShareAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                // Refresh and load-more only stop their spinners after 1000 ms and 2000 ms;
                // neither handler requests new data.
                @Override
                public void onRefresh() {
                    mRecyclerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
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

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {

                }
            });

            // The header needs the activity as its inflation context, so it is skipped when the
            // fragment is no longer attached by the time the reply arrives.
            if (getActivity() == null)
                return;
            // Inflated with no parent and added as an XRecyclerView header, so it scrolls above
            // the list items.
            layoutHeader = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_share_header, null);
            countTv = (TextView) layoutHeader.findViewById(R.id.countTv);
            mRecyclerView.addHeaderView(layoutHeader);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }
}

/*
 * Shows a fixed titled screen listing items from the RELATIVITYBSUPER request in a three-column
 * staggered grid below a static header. init shows a loading dialog and starts the request, and
 * either callback closes it. A response refills list and calls initView, which builds the adapter,
 * listeners and header on its first run and otherwise only refreshes. Tapping an item opens
 * WebFragment with that item's title and content.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.BultrasonicAdapter;
import com.bm.baoma.bean.RelatBsuperResponse;
import com.bm.baoma.bean.RelativityBsuper;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BUltrasonicFragment extends BaseFragment{
    @BindView(R.id.title) TextView title;
    @BindView(R.id.mRec) XRecyclerView mRecyclerView;
    private RelativeLayout layoutHeader;
    private BultrasonicAdapter adapter;
    /**
     * Shared with BultrasonicAdapter by reference, so it is refilled in place and the adapter then
     * notified.
     */
    private List<RelativityBsuper> list = new ArrayList<>();

    public static BUltrasonicFragment newInstance() {
        Bundle args = new Bundle();
        BUltrasonicFragment fragment = new BUltrasonicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b_ultrasonic, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        title.setText("B超解读单");
        // The dialog is closed by the request's onError or onResponse.
        showDialog(getActivity());
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        ServiceHelper.postUrl(ServiceHelper.RELATIVITYBSUPER, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
            }

            @Override
            public void onResponse(String response) {
                // Closed before parsing, so the dialog goes away regardless of what follows.
                closeDialog();
                Log.d("aaaaaKImg", "onResponse :" + response);
                RelatBsuperResponse res = JsonUtils.parseJsonStrToObject(response, RelatBsuperResponse.class);
                // The list is cleared only after parsing has succeeded, so the old items stay
                // until new ones are ready.
                list.clear();
                list.addAll(res.getList());
                // The adapter is first created here, after the first response, so the grid stays
                // empty until data arrives.
                initView();
            }
        });
    }

    private void initView() {
        // Null only on the first response; later responses reuse the adapter and notify it.
        if (adapter == null) {
            // Three columns stacked vertically; items of unequal height pack into the staggered
            // columns.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            adapter = new BultrasonicAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            // These handlers fetch nothing; they only end the refresh and load-more indicators
            // after 1 s and 2 s.
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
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
            // Sends the tapped item's title and content ("data") to WebFragment.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", list.get(position).getR_title());
                    bundle.putString("data", list.get(position).getR_content());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), WebFragment.class, bundle);
                }
            });
            // 设置头部视图
            if (getActivity() != null) {
                // Added inside the first-time branch, so the header is attached once; without an
                // activity no header is added.
                layoutHeader = (RelativeLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.fragment_b_ultrasonic_header, null);
                mRecyclerView.addHeaderView(layoutHeader);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Back goes through the activity's support back handling.
     */
    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }
}

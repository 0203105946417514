/*
 * Loads one paged list from the GETMOSTPLAYLIST service into a pull-to-refresh XRecyclerView and
 * opens a voice-list screen when a row is tapped. onCreateView binds the views and sends the first
 * request. Every response or error then goes to initView, which sets up the adapter and listeners
 * on its first run and afterwards only refreshes the adapter. The list field is shared: the
 * adapter reads it directly, responses for page 1 clear it, and later pages append to it. pageNo
 * holds the page the next request asks for.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.RankListAdapter;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.FindModeListResponse;
import com.bm.baoma.bean.IndexImage;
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

/**
 * 类描述：排行
 */
public class RankListFragment extends BaseFragment {

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    private int[] imgs = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};

    private RankListAdapter adapter;

    private String id;

    private LinearLayout layoutHeader;

    private List<FindMode> list = new ArrayList<>();

    private List<IndexImage> listImg = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 20;

    public static RankListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        RankListFragment fragment = new RankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refesh_recyler, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        id = getArguments() == null ? null : getArguments().getString("id");
        // A view made again (the pager dropped it) gets its own adapter, from page 1.
        adapter = null;
        pageNo = 1;
        initData();
    }


    // 加载数据
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));
        // Captures the page this request asks for, so the response chooses between clearing and
        // appending by the page it actually fetched, even if pageNo has changed meanwhile. For
        // example, a load-more that sends pageNu=2 appends, while a refresh that sends 1 replaces
        // the list.
        final int page = pageNo;
        ServiceHelper.postUrl(ServiceHelper.GETMOSTPLAYLIST, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                // Undoes the load-more increment on failure. If onLoadMore raised pageNo from 1 to
                // 2 and the request fails, pageNo goes back to 1, so the next load-more asks for
                // page 2 again. pageNo never drops below 1.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                initView();
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaFL", "onResponse :" + response);
                FindModeListResponse res = JsonUtils.parseJsonStrToObject(response, FindModeListResponse.class);
                // A response with no list leaves the current rows as they are. initView still
                // runs, so the first callback still sets up the recycler.
                if (res.getList() != null) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(res.getList());
                }
                initView();
            }
        });
    }

    private void initView() {

        // adapter is null only on the first callback after init, so the layout manager, adapter,
        // progress styles and listeners are attached once per view. Later callbacks only notify,
        // because the adapter holds the same list instance that onResponse changed.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new RankListAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // After a one-second delay, paging restarts at page 1. refreshComplete is
                    // called as soon as the request is sent, not when the response arrives.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo = 1;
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
                            pageNo++;
                            initData();
                            mRecyclerView.loadMoreComplete();
                        }
                    }, 2000);
                }
            });
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    Bundle bundle = new Bundle();
                    // Uses the tapped position as an index into the shared list and passes that
                    // item's id, title, whole FindMode parcel and mode name to VoiceListFragment.
                    bundle.putString("id", list.get(position).getId());
                    bundle.putString("title", list.get(position).getMain_title());
                    bundle.putParcelable("FindMode", list.get(position));
                    bundle.putString("classify", list.get(position).getMode_name());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), VoiceListFragment.class, bundle);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }


}

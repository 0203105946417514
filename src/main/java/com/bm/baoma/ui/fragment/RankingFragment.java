/*
 * Builds a ranking screen with two parts: a paged list from the GETMOSTSUBSCRIBEDLIST service in a
 * pull-to-refresh XRecyclerView, and above it a header grid of three GETMOSTPLAYLIST entries. The
 * first main-list callback, whether success or error, runs initView, which attaches the adapter
 * and listeners and then requests the header. The header response inflates the header once and
 * adds it to the recycler. Later callbacks only notify the adapters, and the header is fetched
 * again whenever pageNo is 1, so a pull-to-refresh reloads both parts.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.ClassGridAdapter;
import com.bm.baoma.adpter.HomeGridAdapter;
import com.bm.baoma.adpter.RankAdapter;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.bean.FindInfoResponse;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.FindModeListResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.DotViewPager;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingFragment extends BaseFragment {

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    private DotViewPager dotPager;
    List<View> views = new ArrayList<>();
    private int[] imgs = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};

    private RankAdapter adapter;

    private ClassGridAdapter adapterClass;

    HomeGridAdapter homeGridAdapter;

    private LinearLayout layoutHeader;

    private GridView gridView;

    private TextView itemTitle;

    private TextView hotLabel;

    private TextView itemAll;

    private TextView itemAllTwo;

    private List<FindInfo> list = new ArrayList<>();

    List<FindMode> lists = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 20;

    private String labelOne;
    private String labelTwo;

    public static RankingFragment newInstance() {
        Bundle args = new Bundle();
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    /**
     * Starts only the main-list request; the header is requested later, from initView.
     */
    private void init(View view) {
        initData();
    }


    // 加载数据
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));
        ServiceHelper.postUrl(ServiceHelper.GETMOSTSUBSCRIBEDLIST, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                // A failed request still goes through initView, so the recycler gets set up even
                // when the first attempt fails. pageNo is not rolled back here, so after a failed
                // load-more the next one asks for the page after it.
                initView();
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaRank", "onResponse :" + response);
                FindInfoResponse res = JsonUtils.parseJsonStrToObject(response, FindInfoResponse.class);
                if (res.getList() != null) {
                    // Checks the live pageNo when the response arrives. Page 1 replaces the list
                    // and any later page appends to it; for example, after one load-more pageNo is
                    // 2 and up to 20 rows are added.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(res.getList());
                }
                initView();
            }
        });
    }

    private void initHeaderData() {

        // The header goes only with the first page, so callbacks from a load-more (pageNo above 1)
        // make no header request.
        if (pageNo == 1) {
            Map<String, String> params = new HashMap<>();
            // Always asks for the first three items, separate from the main list's paging.
            params.put("pageNu", "1");
            params.put("pageSz", "3");
            ServiceHelper.postUrl(ServiceHelper.GETMOSTPLAYLIST, params, new UrlCallBack() {
                // On failure the header is left as it was; on the very first load this means no
                // header is added.
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Log.d("aaaaaRankH", "onResponse :" + response);
                    FindModeListResponse res = JsonUtils.parseJsonStrToObject(response, FindModeListResponse.class);
                    if (res.getList() != null) {
                        // Replaces rather than appends. lists is the instance the HomeGridAdapter
                        // was built over, so notifyDataSetChanged alone shows the new items.
                        lists.clear();
                        lists.addAll(res.getList());
                        initHeaderView();

                    }
                }
            });
        }
    }

    private void initHeaderView() {

        // A non-null layoutHeader marks that the header is already built and attached, so later
        // responses only refresh the grid.
        if (layoutHeader == null) {

            layoutHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rank_header, null);
            gridView = (GridView) layoutHeader.findViewById(R.id.itemGrid);

            itemTitle = (TextView) layoutHeader.findViewById(R.id.itemTitle);
            hotLabel = (TextView) layoutHeader.findViewById(R.id.hotLabel);
            itemAll = (TextView) layoutHeader.findViewById(R.id.itemAll);
            itemAllTwo = (TextView) layoutHeader.findViewById(R.id.itemAllTwo);

            // The two "all" links open the full special and subscription lists, each in a
            // single-fragment activity.
            itemAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommUtil.openSingleFragmentActivity(getActivity(), AllSpecialFragment.class);
                }
            });

            itemAllTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommUtil.openSingleFragmentActivity(getActivity(), AllSubscriptionFragment.class);
                }
            });

            homeGridAdapter = new HomeGridAdapter(getActivity(), lists);
            gridView.setAdapter(homeGridAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", lists.get(position).getId());
                    bundle.putString("title", lists.get(position).getMain_title());
                    bundle.putParcelable("FindMode", lists.get(position));
                    bundle.putString("classify", lists.get(position).getMode_name());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), VoiceListFragment.class, bundle);

            }
            });

            mRecyclerView.addHeaderView(layoutHeader);
        } else {
            homeGridAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // First callback only. The header request is sent from here once the adapter is set. Its
        // response arrives asynchronously, after the layout manager and listeners below are in
        // place.
        if (adapter == null) {
            adapter = new RankAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);

            initHeaderData();

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // After a one-second delay, paging restarts at page 1, which also makes the
                    // next initView fetch the header again. refreshComplete runs as soon as the
                    // request is sent.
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
                            // Moves to the next page. Because pageNo is then above 1, this load
                            // neither clears the list nor requests the header.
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
                    // Passes the list's endpoint and the tapped position along with the chosen
                    // FindInfo, so the player gets the source list as well as the item.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).getId());
                    bundle.putString("title", list.get(position).getMain_title());
                    bundle.putString("urlList", ServiceHelper.GETMOSTSUBSCRIBEDLIST);
                    bundle.putInt("position", position);
                    bundle.putParcelable("findInfo", list.get(position));
                    // Pauses current playback through the shared music service before opening the
                    // player; the null check skips this when no service is set.
                    if (App.musicService != null) {
                        App.musicService.mp.pause();
                    }
                    CommUtil.openSinglePlayFragmentActivityByBundle(getActivity(), VoicePlayFragment.class, bundle);
                }
            });
        } else {
            // Every later callback comes here; initHeaderData does nothing unless pageNo is 1.
            initHeaderData();
            adapter.notifyDataSetChanged();

        }
    }


}

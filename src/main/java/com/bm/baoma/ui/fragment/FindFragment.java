/*
 * Shows the mode 2 find list with paging and a carousel header. onCreateView binds the views and
 * calls initData, and every path of its callbacks finishes in initView. The first initView sets up
 * the adapter and the refresh and load-more listeners, then initHeader adds the carousel header
 * and starts a second request for type 1 images; later calls only notify the adapter. The
 * listeners and the request share pageNo: refresh sets it to 1, load more raises it, and a reply
 * clears the list only for page 1.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.FindAdapter;
import com.bm.baoma.bean.FindModeObj;
import com.bm.baoma.bean.FindModeObjList;
import com.bm.baoma.bean.IndexImage;
import com.bm.baoma.bean.IndexImageResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.AutoViewPager;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */

public class FindFragment extends BaseFragment {
    /**
     * Bound in onCreateView before initData runs, since every callback path reaches initView.
     */
    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;

    private FindAdapter adapter;
    private LinearLayout layoutHeader;

    private int imgs[] = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};

    private AutoViewPager autoPager;

    /**
     * Items of all loaded pages in order, read by the adapter; cleared only by a page-1 reply that
     * holds a list.
     */
    private List<FindModeObj> list = new ArrayList<>();
    /**
     * Carousel images given to autoPager; the header request appends to it.
     */
    private List<IndexImage> listImg = new ArrayList<>();

    /**
     * Page sent as pageNu: 1 after a refresh, raised by one for each load more and never lowered
     * on error.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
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

    private void init(View view) {
        initData();
    }


    /**
     * Requests mode 2 with the current page. On error the list is still set up, so a failed first
     * request can be retried by pulling to refresh.
     */
    private void initData() {

        Map<String, String> params = new HashMap<>();
        params.put("modeID", "2");
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));
        ServiceHelper.postUrl(ServiceHelper.FINDINFO, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                initView();
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaF", "onResponse :" + response);
                try {
                    // A parse or read failure is caught by the empty catch and leaves list as it
                    // was; finally still calls initView.
                    FindModeObjList res = JsonUtils.parseJsonStrToObject(response, FindModeObjList.class);
                    // The list is cleared only when the reply holds a list, so a page-1 reply
                    // without one keeps the old items.
                    if (res.getList() != null) {
                        if (pageNo == 1) {
                            list.clear();
                        }
                        if (res.getList() != null) {
                            list.addAll(res.getList());
                        }

                    }
                } catch (Exception e) {
                } finally {
                    // Runs after success and after any failure inside, so the list view is set up
                    // after every reply.
                    initView();
                }
            }
        });


    }

    private void initHeaderData() {

        Map<String, String> params = new HashMap<>();
        params.put("imageType", "1");

        ServiceHelper.postUrl(ServiceHelper.GET_CAROUSELBY_IMAGETYPE, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaImg", "onResponse :" + response);
                try {
                    IndexImageResponse res = JsonUtils.parseJsonStrToObject(response, IndexImageResponse.class);
                    // Images are appended, not replaced; with a null list autoPager is left
                    // unchanged.
                    if (res.getList() != null) {
                        listImg.addAll(res.getList());
                        // autoPager is set here because initHeader assigns it before starting this
                        // request.
                        autoPager.setUrls(listImg);
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    private void initHeader() {
        // With no activity nothing is added, and since adapter is already set the header is never
        // tried again.
        if (getActivity() != null) {
            layoutHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find_header, null);
            autoPager = (AutoViewPager) layoutHeader.findViewById(R.id.autoPager);


            // Added to the recycler before any images arrive; initHeaderData fills the carousel
            // later.
            mRecyclerView.addHeaderView(layoutHeader);
            autoPager.setOnAdItemClickListener(new AutoViewPager.OnAdItemClickListener() {
                @Override
                public void onItemClick(View v, int flag) {
                    // Shows the clicked item's flag value in a short toast.
                    Toast.makeText(getActivity(), "flag:" + flag, Toast.LENGTH_SHORT).show();
                }
            });

            initHeaderData();
        }
    }

    private void initView() {
        // adapter is the first-call flag, so everything in this branch runs once per instance.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new FindAdapter(getActivity(), list, false);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // After 1000 ms the page resets to 1 and the request is resent;
                    // refreshComplete follows initData at once rather than waiting for its
                    // callback.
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
                    // After 2000 ms the next page is requested; with pageSize 20, a full page 2
                    // adds items 21 to 40 after the first 20.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNo += 1;
                            initData();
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
            // Called only from this branch, so the header and its image request happen once per
            // instance.
            initHeader();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}

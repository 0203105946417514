/*
 * Shows one mode's find items, chosen by the id argument, as a paged list with a carousel header;
 * tapping an item opens VoiceListFragment. Each onCreateView binds the views and has init reset
 * adapter and pageNo, so a new view is built again from page 1. initData sends the current page,
 * and its callback ends in initView, which sets up the adapter, listeners and header on the first
 * call and otherwise notifies the adapter. Load more raises the shared pageNo, refresh sets it to
 * 1 and a failed request lowers it again.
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
import com.bm.baoma.adpter.FindListAdapter;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.FindModeListResponse;
import com.bm.baoma.bean.IndexImage;
import com.bm.baoma.bean.IndexImageResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.AutoViewPager;
import com.bm.baoma.utils.CommUtil;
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

public class FindListFragment extends BaseFragment {
    /**
     * Bound in onCreateView before init, since initView uses it from the request's callback.
     */
    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;

    private FindListAdapter adapter;
    private LinearLayout layoutHeader;

    private int imgs[] = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};

    private AutoViewPager autoPager;

    /**
     * Loaded items in page order; the adapter reads them, and the click listener looks them up by
     * position.
     */
    private List<FindMode> list = new ArrayList<>();
    /**
     * Carousel images shown in autoPager; each header reply with a list replaces its contents.
     */
    private List<IndexImage> listImg = new ArrayList<>();

    /**
     * Page for the next request; it stays at 1 or above, since an error lowers it only when it is
     * above 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;


    /**
     * Mode id from the arguments, sent as modeID; null when no arguments were set.
     */
    private String id;

    /**
     * The id is kept in the arguments so init can read it back each time the view is created.
     */
    public static FindListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        FindListFragment fragment = new FindListFragment();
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
        // Read on every view creation, so the fragment keeps its mode across recreated views.
        id = getArguments() == null ? null : getArguments().getString("id");
        // A view made again (the pager dropped it) gets its own adapter and header, from page 1.
        adapter = null;
        pageNo = 1;
        initData();
    }


    /**
     * Fetches one page for this fragment's mode. On error the page number goes back and the list is
     * still set up, so a failed first request can be retried by pulling to refresh.
     */
    private void initData() {

        Map<String, String> params = new HashMap<>();
        // A null id goes into the map as it is.
        params.put("modeID", id);
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));
        // Holds the page this request asked for, so the reply is judged by that page even if a
        // refresh or load more changes pageNo before it arrives.
        final int page = pageNo;

        ServiceHelper.postUrl(ServiceHelper.FINDINFO, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                // Example: load more raises pageNo from 2 to 3 and the request fails; it goes back
                // to 2, so the next load more asks for page 3 again.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                initView();
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaFL", "onResponse :" + response);
                FindModeListResponse res = JsonUtils.parseJsonStrToObject(response, FindModeListResponse.class);
                // Later pages are appended: two full pages of 20 give 40 items.
                if (page == 1) {
                    list.clear();
                }
                // A null list in the reply adds nothing, even though a page-1 reply has already
                // cleared the old items.
                if (res.getList() != null) {
                    list.addAll(res.getList());
                }
                // The error path also reaches initView, so the adapter exists after the first
                // reply for this view.
                initView();
            }
        });


    }

    private void initView() {
        // Null after each init, so the first reply for every new view runs this branch.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new FindListAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // After 1000 ms the page resets to 1 and the request is resent;
                    // refreshComplete runs right after initData returns rather than in its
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
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Raised before initData so the request asks for the next page; a refresh
                            // resets it to 1 and a failed request lowers it again.
                            pageNo += 1;
                            initData();
                            // loadMoreComplete follows initData at once and does not wait for the
                            // reply.
                            mRecyclerView.loadMoreComplete();
                        }
                    }, 2000);
                }
            });
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    Bundle bundle = new Bundle();
                    // position indexes list directly; the opened fragment gets the item's id, its
                    // main title as the title, the whole FindMode as a Parcelable, and its mode
                    // name.
                    bundle.putString("id", list.get(position).getId());
                    bundle.putString("title", list.get(position).getMain_title());
                    bundle.putParcelable("FindMode", list.get(position));
                    bundle.putString("classify", list.get(position).getMode_name());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), VoiceListFragment.class, bundle);
                }
            });

            // The header is built only here, once for each view, so it is added once.
            initHeader();

        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Carousel images of type 4 replace those of an earlier header; initHeader calls this once per view.
     */
    private void initHeaderData() {

        Map<String, String> params = new HashMap<>();
        params.put("imageType", "4");

        ServiceHelper.postUrl(ServiceHelper.GET_CAROUSELBY_IMAGETYPE, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaImgC", "onResponse :" + response);
                IndexImageResponse res = JsonUtils.parseJsonStrToObject(response, IndexImageResponse.class);
                // A null list leaves the images already shown in place.
                if (res.getList() != null) {
                    listImg.clear();
                    listImg.addAll(res.getList());
                    // autoPager was set by initHeader before this request started.
                    autoPager.setUrls(listImg);
                }
            }
        });
    }

    private void initHeader() {
        // With no activity no header is added, and since adapter is already set, it is not tried
        // again for this view.
        if (getActivity() != null) {
            layoutHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find_header, null);
            autoPager = (AutoViewPager) layoutHeader.findViewById(R.id.autoPager);


            // The header is in place before any images arrive; initHeaderData fills it later.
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

}

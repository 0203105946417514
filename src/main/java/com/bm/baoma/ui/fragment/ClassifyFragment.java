/*
 * Shows the children of mode 3 as a pull-to-refresh list with a paged grid header. onCreateView
 * binds the views and starts initData, which posts one request; both its success and error
 * callbacks end in initView. The first initView builds the adapter, the loading listener and the
 * header, which cuts the loaded items into pages of six grids inside a DotViewPager; later calls
 * only notify the adapter. Responses change the list field in place and the adapter reads it,
 * while listClass and views are filled only while the header is built.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.ClassGridAdapter;
import com.bm.baoma.adpter.ClassifyAdapter;
import com.bm.baoma.bean.IndexMode;
import com.bm.baoma.bean.IndexModeResponse;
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

public class ClassifyFragment extends BaseFragment {
    /**
     * Bound by ButterKnife.bind in onCreateView; it has to be bound before initData's callback
     * reaches initView, which uses it.
     */
    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;

    private ClassifyAdapter adapter;
    private LinearLayout layoutHeader;
    /**
     * Grid pages handed to dotPager, one GridView per page of up to six items; filled once, when
     * the header is built.
     */
    List<View> views = new ArrayList<>();
    private int imgs[] = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};
    private DotViewPager dotPager;
    private GridView gridView;
    /**
     * Items of the latest response; passed to the adapter, changed in place by initData's
     * callback, and only then is the adapter notified.
     */
    private List<IndexMode> list = new ArrayList<>();
    /**
     * The items cut into pages of at most six, in response order; filled once, together with the
     * header.
     */
    private List<List<IndexMode>> listClass = new ArrayList<>();

    /**
     * Page sent as pageNu; only a refresh sets it, back to 1, so every response clears the list
     * before adding.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * The arguments are an empty Bundle; nothing is read from them.
     */
    public static ClassifyFragment newInstance() {
        Bundle args = new Bundle();
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding comes before init so mRecyclerView is set when the request's callback calls
        // initView.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        initData();

    }

    private ClassGridAdapter adapterClass;

    /**
     * Requests the children of mode 3. On error the list is still set up, so a failed first request
     * can be retried by pulling to refresh.
     */
    private void initData() {

        Map<String, String> params = new HashMap<>();
        params.put("modeID", "3");

        // pageNu and pageSz go out as decimal strings, "1" and "20" with the starting values.
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));

        ServiceHelper.postUrl(ServiceHelper.GETHOMECHILDRENMODE, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                initView();
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaC", "onResponse :" + response);
                IndexModeResponse res = JsonUtils.parseJsonStrToObject(response, IndexModeResponse.class);
                // On page 1 the old items are cleared first, so a refresh shows only the new
                // response; a null list in the reply leaves the list empty.
                if (pageNo == 1) {
                    list.clear();
                }
                if (res.getList() != null) {
                    list.addAll(res.getList());
                }

                // Runs on success and error alike, so the list view is set up even when nothing
                // was loaded.
                initView();
            }
        });


    }

    /**
     * The first call builds the adapter, listeners and header once; later calls only notify the
     * adapter, so the header grids keep the items of the first response (none if it failed).
     */
    private void initView() {
        // adapter doubles as the built-once flag: it is null only before the first initView of
        // this instance.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new ClassifyAdapter(getActivity(), list, true);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // After a 1000 ms delay the page resets to 1 and the request is sent again;
                    // refreshComplete is called as soon as initData returns, not from the
                    // request's callback.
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
                    // Load more requests nothing here; after 2000 ms it only ends the loading
                    // indicator.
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
            // With no activity the header is skipped, and because adapter is already set, later
            // calls never build it.
            if (getActivity() != null) {
                layoutHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classfy_header, null);

                // Split the items into pages of six for the header grids
                List<IndexMode> lists = new ArrayList<>();
                // Worked example: 14 items give pages of 6, 6 and 2; at i = 6 the full first page
                // is stored and a new one starts, and at i = 13 the last, partial page is stored.
                // Exactly 6 items give one page, 7 give two, and an empty list gives none, so the
                // pager gets no views.
                for (int i = 0; i < list.size(); i++) {

                    if (lists.size() < 6) {
                        lists.add(list.get(i));
                    } else {

                        listClass.add(lists);
                        lists = new ArrayList<>();
                        lists.add(list.get(i));
                    }
                    if (i == list.size() - 1) {
                        listClass.add(lists);
                    }
                }
                Log.d("aaaa1", list.size() + "");
                Log.d("aaaa2", listClass.size() + "");

                for (int i = 0; i < listClass.size(); i++) {

                    // Each page has its own final list, so the click listener below looks up items
                    // of its own page.
                    final List<IndexMode> listss = listClass.get(i);

                    GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_header_grid, null);
                    ClassGridAdapter adapterClass = new ClassGridAdapter(getActivity(), listss);
                    gridView.setAdapter(adapterClass);
                    views.add(gridView);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // position indexes this page's list, so position 2 on the second page
                            // is item 8 of list; that item's id and mode name open
                            // TabLayoutFragment.
                            bundle.putString("id", listss.get(position).getId());
                            bundle.putString("title", listss.get(position).getMode_name());
                            CommUtil.openSingleFragmentActivityByBundle(getActivity(), TabLayoutFragment.class, bundle);
                        }
                    });
                }

                // dotPager receives every grid page built above; with no items it gets an empty
                // list.
                dotPager = (DotViewPager) layoutHeader.findViewById(R.id.dotPager);
                dotPager.setViews(views);

                // Added only once, since this branch runs only once.
                mRecyclerView.addHeaderView(layoutHeader);


            }


        } else {
            // Later responses reach only the adapter, through the list it was given.
            adapter.notifyDataSetChanged();
        }
    }
}

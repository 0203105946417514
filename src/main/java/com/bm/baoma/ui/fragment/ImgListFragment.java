/*
 * Pages through the knowledge items of the mode id given in the arguments, with an image carousel
 * as the list header. onResume resets to page 1 and requests. Each response replaces the list on
 * page 1 or appends to it on later pages. initView then builds the adapter, loading listener,
 * click handler and header the first time, and afterwards only notifies the adapter.
 * Pull-to-refresh and load-more change pageNu and re-request. A failed request rolls pageNu back,
 * and tapping an item opens ImgDetailFragment.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.ImgAdapter;
import com.bm.baoma.bean.IndexImage;
import com.bm.baoma.bean.IndexImageResponse;
import com.bm.baoma.bean.Knowledge;
import com.bm.baoma.bean.KnowledgeResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.AutoViewPager;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.ExtraKeyConstant;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImgListFragment extends BaseFragment {
    /**
     * Taken from the "id" argument and sent as modeID on every page request.
     */
    private String modeID;

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    private ImgAdapter adapter;
    private LinearLayout layoutHeader;
    /**
     * Not bound by ButterKnife. initHeader finds it inside the inflated header, so it is null
     * until the first response has been handled.
     */
    AutoViewPager autoPager;
    @BindView(R.id.title)
    TextView title;


    /**
     * Carousel images, appended once when the header data arrives.
     */
    private List<IndexImage> listImg = new ArrayList<>();
    private int[] imgs = {R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};

    private List<Knowledge> list = new ArrayList<>();
    /**
     * One-based page index shared by onResume, refresh, load-more and onError. Refresh and
     * onResume set it to 1, load-more increments it before requesting, and onError steps it back.
     */
    private int pageNu = 1;

    /**
     * The id stored here is read back as modeID, not as an item id.
     */
    public static ImgListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ImgListFragment fragment = new ImgListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voicedetail, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }


    private void init(View view) {
        title.setText("图文列表");
        modeID = getArguments() == null ? null : getArguments().getString("id");
        // Closed by either initData callback when the first page answers.
        showDialog(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail screen runs this again, so the list is reloaded from page 1
        // and replaced.
        pageNu = 1;
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("modeID", modeID);
        params.put("pageNu", String.valueOf(pageNu));
        params.put("pageSz", ExtraKeyConstant.COMMON_PAGE_SIZE);

        ServiceHelper.postUrl(ServiceHelper.GET_KNOWLEDGEBYMODEID, params, new UrlCallBack() {
            @Override
            public void onResponse(String response) {
                closeDialog();
                Log.d("aaaaaImgList", "onResponse :" + response);
                try {
                    KnowledgeResponse res = JsonUtils.parseJsonStrToObject(response, KnowledgeResponse.class);
                    // Page 1 clears first, so a refresh replaces the list rather than duplicating
                    // it. For example, page 1 with 10 items followed by page 2 with 10 items
                    // leaves 20 in the list.
                    if (pageNu == 1)
                        list.clear();
                    list.addAll(res.getList());
                    Log.d("aaaaaImgList", "onResponse :" + String.valueOf(list));
                } catch (Exception e) {

                } finally {
                    // Runs even when parsing throws, so the adapter and header are still set up
                    // after the first response.
                    initView();
                }

            }

            @Override
            public void onError(Exception error) {
                closeDialog();
                // Keeps the index on the last page that loaded, so the next load-more asks for the
                // failed page again. For example, a failure on page 3 returns pageNu to 2.
                if (pageNu > 1)
                    pageNu--;
            }
        });

    }

    private void initView() {

        // First call only. Creating the adapter a second time would add a second header and a
        // second listener.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new ImgAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                    mRecyclerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Page 1 clears the list in the response handler, so refresh shows
                            // fresh data instead of appending.
                            pageNu = 1;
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
                            pageNu++;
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
                    // Both keys are needed because ImgDetailFragment reads "title" for its header
                    // and "id" as the item id. The list index is used directly as the position.
                    bundle.putString("title", list.get(position).getK_name());
                    bundle.putString("id", list.get(position).getId());
                    //id 知识ID
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), ImgDetailFragment.class, bundle);
                }
            });

            // Reached only when the adapter is first created, so the header and its carousel
            // request are added once.
            initHeader();
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    private void initHeader() {
        // Skipped when the fragment is no longer attached, since inflating needs the activity.
        if (getActivity() != null) {
            layoutHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_imglist_header, null);
            autoPager = (AutoViewPager) layoutHeader.findViewById(R.id.autoPager);
            mRecyclerView.addHeaderView(layoutHeader);
            initHeaderData();
        }
    }

    private void initHeaderData() {
        Map<String, String> params = new HashMap<>();
        params.put("imageType", "3");
        ServiceHelper.postUrl(ServiceHelper.GET_CAROUSELBY_IMAGETYPE, params, new UrlCallBack() {
            @Override
            public void onResponse(String response) {
                Log.d("aaaaaImgK", "onResponse :" + response);
                IndexImageResponse res = JsonUtils.parseJsonStrToObject(response, IndexImageResponse.class);
                if (res.getList() != null) {
                    // Appends rather than replaces. This method runs once, so the carousel is
                    // filled a single time.
                    listImg.addAll(res.getList());
                    autoPager.setUrls(listImg);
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
    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }

}

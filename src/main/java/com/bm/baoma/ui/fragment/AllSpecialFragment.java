/*
 * Screen listing the most-played albums page by page from ServiceHelper.GETMOSTPLAYLIST.
 * onCreateView binds the views and calls init, which sets the header and calls initData; initData
 * posts the page number and size, and its callback fills the shared list and calls initView.
 * initView builds the adapter and the pull listeners on its first call and later only refreshes
 * the adapter. Refresh and load-more change pageNo and call initData again, and a tapped item
 * opens VoiceListFragment. A floating window is shown while the fragment is resumed and hidden on
 * pause.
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
import com.bm.baoma.adpter.FindListAdapter;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.FindModeListResponse;
import com.bm.baoma.bean.IndexImage;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.MyWindowManager;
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

public class AllSpecialFragment extends BaseFragment {

    //全部专辑

    private List<IndexImage> listImg = new ArrayList<>();
    private int[] imgs = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};
    AutoViewPager autoPager;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;

private String modeID;

    private LinearLayout layoutHeader;

    private FindListAdapter adapter;


    /**
     * Factory that stores the given id under the "id" argument key before the fragment is
     * attached.
     */
    public static AllSpecialFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        AllSpecialFragment fragment = new AllSpecialFragment();
        fragment.setArguments(bundle);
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




    /**
     * Sets the header text and starts the first page load; the recycler view is set up only when
     * the first callback arrives.
     */
    private void init(View view) {
        title.setText("最热专辑");
        initData();

    }

    /**
     * Paging state shared by initData and the pull listeners: pageNo starts at 1, and each request
     * asks for pageSize (20) items.
     */
    private List<FindMode> list = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 20;

    private void initData() {

        Map<String, String> params = new HashMap<>();
        params.put("pageNu", String.valueOf(pageNo));
        params.put("pageSz", String.valueOf(pageSize));

        ServiceHelper.postUrl(ServiceHelper.GETMOSTPLAYLIST, params,
                new UrlCallBack() {
                    @Override
                    public void onError(Exception e) {
                        // A failed request still calls initView, so the adapter and pull listeners
                        // exist even when the first page never loads; the list keeps its previous
                        // contents.
                        initView();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("aaaaaRankH", "onResponse :" + response);
                 // The parsed page is merged only when its list is non-null. Page 1 replaces the
                 // contents, and later pages append, so after load-more moves pageNo to 2 the new
                 // items follow the ones already shown. A null list leaves both the data and the
                 // view untouched.
                 FindModeListResponse res = JsonUtils.parseJsonStrToObject(response, FindModeListResponse.class);
                        if (res.getList() != null) {
                            if (pageNo == 1) {
                                list.clear();
                            }
                            list.addAll(res.getList());
                            initView();
                        }
                    }
                });

    }

    /**
     * On the first call, builds the recycler view: layout manager, adapter over list, progress
     * styles and listeners. Every later call only notifies the adapter that list changed.
     */
    private void initView() {
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new FindListAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);

            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // After a 1000 ms delay, resets to page 1 and reloads; refreshComplete is
                    // called straight after initData rather than from the response callback.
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
                    // After a 2000 ms delay, advances pageNo, for example from 1 to 2. Because
                    // list is cleared only for page 1, the response is appended to what is already
                    // shown.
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

                    // Passes the tapped album's title, id, the whole FindMode parcelable and its
                    // mode name as "classify" to VoiceListFragment, which opens in a
                    // single-fragment activity.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", list.get(position).getMain_title());
                    bundle.putString("id", list.get(position).getId());
                    bundle.putParcelable("FindMode", list.get(position));
                    bundle.putString("classify", list.get(position).getMode_name());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), VoiceListFragment.class,
                            bundle);

                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }





    }


    @Override
    public void onResume() {
        super.onResume();
        // The MyWindowManager floating window is shown only while this fragment is resumed;
        // onPause hides it again.
        MyWindowManager.showWindow();

    }

    @Override
    public void onPause() {
        super.onPause();
        MyWindowManager.hideWindow();
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View v) {
        // Hands the back button to the host activity's onBackPressedSupport.
        _mActivity.onBackPressedSupport();
    }


}

/*
 * Shows the user's collected items in a paged pull-to-refresh list and opens a detail screen for a
 * tapped item. Each onResume resets to page 1 and posts a request through ServiceHelper. The reply
 * callback merges that page into the shared list and then calls initView. initView creates the
 * adapter and listeners on the first reply only; later replies just notify the adapter, so the
 * list field must keep the same instance the adapter was given. Refresh and load-more change
 * pageNu before calling initData, and pageNu alone decides whether a reply replaces or extends the
 * list.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.CollectAdapter;
import com.bm.baoma.bean.MyCollection;
import com.bm.baoma.bean.MyCollectionResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.ExtraKeyConstant;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */

public class MineCollectFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voicedetail, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        title.setText("我的收藏");
        // The dialog opened here is closed in both initData callbacks, so the first request to
        // finish after onResume dismisses it.
        showDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 makes the next reply clear the list before adding to it. Returning
        // to this screen therefore reloads from the start instead of appending the first page a
        // second time.
        pageNu = 1;
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // userID is left out of the request when no id is stored, while pageNu and pageSz are
        // always sent as strings.
        if(App.sPreferences.getUserId()!=null){
            params.put("userID", App.sPreferences.getUserId());
        }
        params.put("pageNu",String.valueOf(pageNu));
        params.put("pageSz",ExtraKeyConstant.COMMON_PAGE_SIZE);
        ServiceHelper.postUrl(ServiceHelper.MYCOLLECTION, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
            }

            @Override
            public void onResponse(String response) {
                closeDialog();
                Log.d("aaaa",response);
                MyCollectionResponse res = JsonUtils.parseJsonStrToObject(response,MyCollectionResponse.class);
                // A reply with no list leaves the current items untouched. Only page 1 clears
                // first: after pageNu goes from 1 to 2, the second page's items are added after
                // the first page's.
                if(res.getList()!=null){
                    if(pageNu==1)
                        list.clear();
                    list.addAll(res.getList());
                }
                Log.d("aaaaL","长度"+list.size());
                // initView runs even when the list did not change, which still makes the adapter
                // redraw.
                initView();
            }
        });
    }

    /**
     * Page number sent as pageNu. It starts at 1, is reset to 1 by onResume and refresh, and is
     * raised by one on each load-more.
     */
    private int pageNu = 1;
    private int[] imgs = {R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};
    /**
     * Backing list shared with CollectAdapter. It is only cleared and refilled, never replaced, so
     * notifyDataSetChanged sees the new items.
     */
    private List<MyCollection> list = new ArrayList<>();
    private CollectAdapter adapter;

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView title;
    private LinearLayout layoutHeader;
    private GridView gridView;
    private void initView() {
        // A null adapter marks the first run: the layout manager, adapter, progress styles and
        // listeners are set up once, and later replies only notify.
        if(adapter==null){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            adapter = new CollectAdapter(getActivity(), list);

            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Refresh waits 1000 ms and load-more waits 2000 ms on the view's message
                    // queue before changing pageNu and sending the request.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
                            // pageNu is raised before the request, so that reply has a page number
                            // above 1 and is appended rather than replacing the list.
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
                    // The click position indexes the fragment's list directly, and the title and
                    // id of that item go to ImgDetailFragment in the bundle.
                    bundle.putString("title",list.get(position).getTitle_name());
                    bundle.putString("id",list.get(position).getC_id());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), ImgDetailFragment.class, bundle);
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public static MineCollectFragment newInstance() {

        Bundle args = new Bundle();

        MineCollectFragment fragment = new MineCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        // Back finishes the whole hosting activity, not only this fragment.
        getActivity().finish();
    }
}

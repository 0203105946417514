/*
 * Screen showing a paged table of prenatal checks from ServiceHelper.RELATIVITYINSPECTION. init
 * sets the header, shows a progress dialog and calls initData; each callback closes the dialog,
 * and a successful response updates the shared list and calls initView. initView builds the
 * adapter and the pull listeners once and afterwards only notifies the adapter. Refresh resets
 * pageNu and load-more increments it before calling initData again, and a failed request rolls the
 * increment back. Tapping a row opens WebFragment with that row's title and content.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.adpter.AntenatalAdapter;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.bean.RelativityInsResponse;
import com.bm.baoma.bean.RelativityInspection;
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

public class AntenatalListFragment extends BaseFragment {


    //产检表

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;

    /**
     * Current page number shared by initData, its callbacks and the pull listeners; it starts at
     * 1.
     */
    private int pageNu = 1;
    private List<RelativityInspection> list = new ArrayList<>();

    private AntenatalAdapter adapter;


    public static AntenatalListFragment newInstance() {
        Bundle bundle = new Bundle();
        AntenatalListFragment fragment = new AntenatalListFragment();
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


    private void init(View view) {

        title.setText("产检表");

        // The dialog is opened once before the first load; both callbacks close it, so later pull
        // requests close it too.
        showDialog(getActivity());
        initData();


    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNu", String.valueOf(pageNu));
        // Page size comes from ExtraKeyConstant.COMMON_PAGE_SIZE.
        params.put("pageSz", ExtraKeyConstant.COMMON_PAGE_SIZE);
        ServiceHelper.postUrl(ServiceHelper.RELATIVITYINSPECTION, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
                // Undoes the load-more increment so the same page is requested next time. For
                // example, load-more moves pageNu from 1 to 2, the request fails, and pageNu goes
                // back to 1, so the next load-more asks for page 2 again. Page 1 is never
                // decremented, and initView is not called on failure.
                if (pageNu > 1) {
                    pageNu--;
                }
            }

            @Override
            public void onResponse(String response) {
                closeDialog();
                Log.d("aaaaaANT", "onResponse :" + response);

                RelativityInsResponse res = JsonUtils.parseJsonStrToObject(response, RelativityInsResponse.class);
                // Page 1 clears list even when the response carries no list, so a refresh that
                // returns null empties the table; later pages append only non-null lists.
                if (pageNu == 1) {
                    list.clear();
                }
                if (res.getList() != null) {
                    list.addAll(res.getList());
                }
                initView();
            }
        });
    }

    private void initView() {
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new AntenatalAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);

            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // After 1000 ms, resets to page 1 and reloads; refreshComplete is called right
                    // after initData instead of waiting for the response.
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
                    // After 2000 ms, increments pageNu for the next page; onError decrements it
                    // again if that request fails.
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
                    // The row's title and content, under "data", are handed to WebFragment, which
                    // opens in a single-fragment activity.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", list.get(position).getR_title());
                    bundle.putString("data", list.get(position).getR_content());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), WebFragment.class,
                            bundle);
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.btnBack)
    public void btnBackBtn(View v) {
        // Hands the back button to the host activity's onBackPressedSupport.
        _mActivity.onBackPressedSupport();
    }


}

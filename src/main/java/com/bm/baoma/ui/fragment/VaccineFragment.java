/*
 * Lists vaccine entries for one label. The title argument is shown in the header and also sent as
 * "rLabel" to the vaccine endpoint. The parsed entries fill a list shared with the recycler
 * adapter, and tapping an entry opens a web page fragment with that entry's title and content. The
 * request starts from onCreateView behind a progress dialog, which both callbacks close.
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
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.VaccineAdapter;
import com.bm.baoma.bean.RelativitPrenaResponse;
import com.bm.baoma.bean.RelativityPrenatal;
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
 * 疫苗
 */
public class VaccineFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    private String title;
    private VaccineAdapter adapter;
    /**
     * Shared with VaccineAdapter by reference. The response handler refills this same instance and
     * only notifies the adapter, so replacing it with a new list would leave the adapter showing
     * the old one.
     */
    private List<RelativityPrenatal> list = new ArrayList<>();

    public static VaccineFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("title", title);
        VaccineFragment fragment = new VaccineFragment();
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
        // The title doubles as the request label, so a fragment without arguments has a null title
        // and a null rLabel.
        title = getArguments() == null ? null : getArguments().getString("title");
        titleTv.setText(title);
        // The dialog stays up until one of initData's callbacks closes it.
        showDialog(getActivity());
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("rLabel", title);
        ServiceHelper.postUrl(ServiceHelper.RELATIVITYBABYVACCINE, params,
                new UrlCallBack() {
                    @Override
                    public void onError(Exception e) {
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        closeDialog();
                        Log.d("aaaaaKImg", "onResponse :" + response);
                        // Parse failures are swallowed. The finally block still calls initView, so
                        // the recycler is set up even when the response cannot be read.
                        try {
                            RelativitPrenaResponse res = JsonUtils.parseJsonStrToObject(response, RelativitPrenaResponse.class);
                            list.clear();
                            list.addAll(res.getList());
                        } catch (Exception e) {
                        } finally {
                            initView();
                        }
                    }
                });
    }

    private void initView() {
        // The first call sets up the layout, adapter, loading listener and click handler. Every
        // later call only refreshes the existing adapter.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new VaccineAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);

            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);

            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

                @Override
                public void onRefresh() {
                    // Pull-to-refresh requests nothing; it just ends the indicator after one
                    // second. Load-more does the same after two seconds, so the list only ever
                    // holds the first response.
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

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    Bundle bundle = new Bundle();
                    // The position indexes the shared list directly. The entry's title and its
                    // content, under the key "data", are handed to WebFragment.
                    bundle.putString("title", list.get(position).getR_title());
                    bundle.putString("data", list.get(position).getR_content());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), WebFragment.class, bundle);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        // Back goes through the hosting activity's back-press handling rather than finishing the
        // activity directly.
        _mActivity.onBackPressedSupport();
    }
}

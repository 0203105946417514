/*
 * Loads the modes for one mode id from the server, shows them in a three-column grid, and opens
 * CanDoneOrEatMenuFragment for a tapped mode or a typed keyword. onCreateView binds the views, and
 * init reads the "type" and "id" arguments, sets the title and hint, shows a dialog and calls
 * initData. initData posts the id and the search text, and its callback refills the shared list
 * field and calls initView. initView builds the recycler and adapter on its first call and later
 * only notifies the adapter. The type argument is passed on to every detail screen this fragment
 * opens.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.CanDoneOrEatAdapter;
import com.bm.baoma.bean.RelativityMode;
import com.bm.baoma.bean.RelativityModeResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.StringUtil;
import com.bm.baoma.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanDoneOrEatFragment extends BaseFragment {
    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.searchEv)
    EditText searchEv;
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    private CanDoneOrEatAdapter adapter;
    private int imgs[] = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};
    /**
     * The adapter gets this same instance, so the callback edits it in place with clear and addAll
     * and never reassigns it; a notify then shows the change.
     */
    private List<RelativityMode> list = new ArrayList<>();
    private String url;
    private String type;
    private String modeID;

    /**
     * The keys "type" and "id" are the ones init reads back, and a type of "1" selects the first
     * title and hint pair.
     */
    public static CanDoneOrEatFragment newInstance(String type, String id) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        CanDoneOrEatFragment fragment = new CanDoneOrEatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_candoneoreat, container, false);
        // Binding has to come before init, because init writes to title and searchEv at once.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        type = getArguments() == null ? null : getArguments().getString("type");
        modeID = getArguments() == null ? null : getArguments().getString("id");
        // Only the exact string "1" takes the first branch; every other type value gets the second
        // title and hint.
        if (type.equals("1")) {
            title.setText("能不能做");
            searchEv.setHint("搜索关键字看看能不能做");
        } else {
            title.setText("能不能吃");
            searchEv.setHint("搜索关键字看看能不能吃");
        }
        // Both callback paths in initData close this dialog, so it goes away whether the request
        // succeeds or fails.
        showDialog(getActivity());
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("modeID", modeID);
        // On the first load the field is still empty, so searchTitle goes out as an empty string
        // next to modeID.
        if (searchEv.getText().toString() != null) {
            params.put("searchTitle", searchEv.getText().toString());
        }
        ServiceHelper.postUrl(ServiceHelper.GET_RELATIVITY_MODEBYMODEID, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
            }

            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing starts, so it still closes when the body
                // cannot be parsed.
                closeDialog();
                Log.d("aaaaaDo", "onResponse :" + response);
                try {
                    RelativityModeResponse res = JsonUtils.parseJsonStrToObject(response, RelativityModeResponse.class);
                    // Clearing first makes each response replace the old content; for example, 8
                    // old items and a reply with 5 leave 5, and a reply with a null list leaves
                    // none.
                    list.clear();
                    if (res.getList() != null) {
                        list.addAll(res.getList());
                    }
                } catch (Exception e) {
                    // unparsable response: show whatever the list holds
                } finally {
                    // initView runs in finally, so the recycler and its empty view are set up even
                    // after a parse failure.
                    initView();
                }
            }
        });
    }


    private void initView() {
        // The adapter is null only on the first response, so the layout, adapter and listeners are
        // set up once; later calls only notify.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            adapter = new CanDoneOrEatAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            // The empty view appears in place of the grid while the list has no items.
            mRecyclerView.setEmptyView(emptyTv);
            emptyTv.setText("暂无数据");
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            // Neither gesture sends a request here; each only stops its spinner, refresh after
            // 1000 ms and load-more after 2000 ms.
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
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
                    // CanDoneOrEatMenuFragment.init reads the "type", "id" and "title" keys, and
                    // position indexes straight into the shared list.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("id", list.get(position).getId());
                    bundle.putString("title", list.get(position).getMode_name());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), CanDoneOrEatMenuFragment.class, bundle);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.searchTv)
    public void searchTv(View view) {
        // A blank keyword only shows a toast and opens nothing.
        if (StringUtil.isBlankEmpty(searchEv.getText().toString())) {
            ToastUtils.toast(getActivity(), "内容不能为空");
        } else {
            hideSoftInput();
            // This bundle has no "id", so the menu screen searches by text alone, and "searchTx"
            // fills its search field.
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("title", searchEv.getText().toString());
            bundle.putString("searchTx", searchEv.getText().toString());
            CommUtil.openSingleFragmentActivityByBundle(getActivity(), CanDoneOrEatMenuFragment.class, bundle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is cleared on pause, so coming back to this screen shows an empty search box.
        searchEv.setText("");
    }
}

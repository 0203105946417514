/*
 * Shows a paged list of entries for one mode or one search keyword and opens WebFragment with the
 * title and content of a tapped entry. init reads the "type", "id", "title" and "searchTx"
 * arguments and picks the endpoint from type. It fills the search field from searchTx when that is
 * present, shows a dialog and calls initData. initData posts modeID if there is one, plus
 * searchTitle, pageNu and pageSz. The callback replaces the list on page 1 and appends to it on
 * later pages, then calls initView. pageNu is the shared paging state: refresh and search set it
 * to 1, load-more adds one, and a failed request takes one back.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bm.baoma.adpter.CanDoneOrEatMenuAdapter;
import com.bm.baoma.bean.RelativityEat;
import com.bm.baoma.bean.RelativityEatResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.ExtraKeyConstant;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.StringUtil;
import com.bm.baoma.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanDoneOrEatMenuFragment extends BaseFragment {
    @BindView(R.id.searchEv)
    EditText searchEv;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    @BindView(R.id.mRec)
    XRecyclerView mRecyclerView;
    private CanDoneOrEatMenuAdapter adapter;
    private int imgs[] = new int[]{R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3};
    /**
     * The adapter shares this instance, so the callback fills it in place and initView only has to
     * notify.
     */
    private List<RelativityEat> list = new ArrayList<>();
    private String url;
    private String type;
    private String title;
    private String searchTx;
    /**
     * Pages are counted from 1; page 1 is the one that replaces the list instead of appending to
     * it.
     */
    private int pageNu = 1;
    private String id;

    /**
     * This factory sets no "searchTx"; CanDoneOrEatFragment opens this screen through its own
     * bundles and adds that key on search.
     */
    public static CanDoneOrEatMenuFragment newInstance(String type, String id, String title) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        args.putString("title",title);
        CanDoneOrEatMenuFragment fragment = new CanDoneOrEatMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_candoneoreat, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        type = getArguments() == null ? null : getArguments().getString("type");
        title = getArguments() == null ? null : getArguments().getString("title");
        id = getArguments() == null ? null : getArguments().getString("id");
        searchTx = getArguments() == null ? null : getArguments().getString("searchTx");
        // The url chosen here is the endpoint that every later initData call posts to, for
        // refresh, load-more and search alike.
        if (type.equals("1")) {
            url = ServiceHelper.RELATIVITY_DO;
            titleTv.setText("能不能做");
            searchEv.setHint("搜索关键字看看能不能做");
        } else {
            url = ServiceHelper.RELATIVITY_EAT;
            searchEv.setHint("搜索关键字看看能不能吃");
            titleTv.setText("能不能吃");
        }

        // searchTx exists only when the screen is opened from a search, and putting it in the
        // field makes initData send it as searchTitle.
        if (searchTx != null) {
            searchEv.setText(searchTx);
        }
        showDialog(getActivity());
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // A search launch carries no id, so its request has no modeID and filters by the keyword
        // alone.
        if (id != null) {
            params.put("modeID", id);
        }
        if (searchEv.getText().toString() != null) {
            params.put("searchTitle", searchEv.getText().toString());
        }
        // For example, the second load-more after the first page sends pageNu "3" and the common
        // page size as pageSz.
        params.put("pageNu", String.valueOf(pageNu));
        params.put("pageSz", ExtraKeyConstant.COMMON_PAGE_SIZE);
        ServiceHelper.postUrl(url, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
                // This undoes the load-more increment: if pageNu went from 2 to 3 and the call
                // failed, it goes back to 2 so the next load-more asks for 3 again, and it never
                // drops below 1.
                if (pageNu > 1)
                    pageNu--;
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaDo", "onResponse :" + response);
                closeDialog();
                try {
                    RelativityEatResponse res = JsonUtils.parseJsonStrToObject(response, RelativityEatResponse.class);
                    if (res.getList() != null) {
                        // Page 1 replaces the list, and a refresh after three pages leaves only
                        // the new first page; a reply with a null list leaves the list as it was.
                        if (pageNu == 1)
                            list.clear();
                        list.addAll(res.getList());
                    }
                } catch (Exception e) {
                    // unparsable response: show whatever the list holds
                } finally {
                    // finally makes initView run even when parsing throws, so the view is set up
                    // on the first load either way.
                    initView();
                }
            }
        });
    }

    private void initView() {
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter also receives type, the value that picked the endpoint.
            adapter = new CanDoneOrEatMenuAdapter(getActivity(), list, type);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setEmptyView(emptyTv);
            emptyTv.setText("暂无数据");
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh restarts at page 1. refreshComplete runs right after
                            // initData returns, while the request is still in flight.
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
                            // The page is raised before the request; the onError branch in
                            // initData takes it back down if the request fails.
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
                    // WebFragment gets the entry's title and its content under "data".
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
        getActivity().finish();
    }

    @OnClick(R.id.searchTv)
    public void searchTv(View view) {
        if (StringUtil.isBlankEmpty(searchEv.getText().toString())) {
            ToastUtils.toast(getActivity(), "内容不能为空");
        } else {
            // a new search starts from the first page
            pageNu = 1;
            // initData reads the field as it is now, so the new keyword is sent, together with
            // modeID whenever an id came with the arguments.
            initData();
            // The keyboard is hidden after the request starts; the dialog from init is not shown
            // again for a search.
            hideSoftInput();
        }
    }
}

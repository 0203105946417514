/*
 * Shows a pregnancy-food screen: a header grid of groups above a list of articles for the selected
 * group. The title argument picks the label id sent with the group request. The calls run in this
 * order: init → initView → initHeaderView → initHeaderData → initHeaderViewData → initData. The
 * list and listGrid collections are shared with their adapters and are refilled in place. paId
 * carries the chosen group's id from a grid click or the first group into initData, which loads
 * that group's articles.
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
import com.bm.baoma.adpter.AnteReciAdapter;
import com.bm.baoma.adpter.AnteReciGridAdapter;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.bean.RelativiArtResponse;
import com.bm.baoma.bean.RelativitPrenaResponse;
import com.bm.baoma.bean.RelativityArticle;
import com.bm.baoma.bean.RelativityPrenatal;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.MyGridView;
import com.bm.baoma.ui.view.MyWebView;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntenatalRecipeFragment extends BaseFragment{
    private String title;
    @BindView(R.id.title) TextView titleTv;
    @BindView(R.id.mRec) XRecyclerView mRecyclerView;
    private LinearLayout layoutHeader;
    MyWebView webview;
    MyGridView gridView;
    TextView labelTv;
    TextView contentTv;
    TextView moreTv;
    private AnteReciAdapter adapter;
    /**
     * Handed to AnteReciAdapter by reference, so it is cleared and refilled rather than replaced;
     * a new list would leave the adapter showing stale items.
     */
    private List<RelativityArticle> list = new ArrayList<>();
    private AnteReciGridAdapter adapterGrid;
    /**
     * Handed to AnteReciGridAdapter by reference and refilled in place, like list.
     */
    private List<RelativityPrenatal> listGrid= new ArrayList<>();
    /**
     * Label sent as rLabel in the group request; set once in init from the title.
     */
    private String id;
    /**
     * Id of the selected group. It stays null until a group is chosen, and while null initData
     * sends no parentID.
     */
    private String paId;

    /**
     * The title stored here is read back in init, where it sets both the heading text and the
     * label id.
     */
    public static AntenatalRecipeFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        AntenatalRecipeFragment fragment = new AntenatalRecipeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refesh_recyler_title, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        // Examples: "产前食谱" gives id "5", "产后食谱" gives "6", and any other title gives "7".
        title = getArguments() == null ? null : getArguments().getString("title");
        if (title.equals("产前食谱")) {
            id = "5";
        } else if (title.equals("产后食谱")) {
            id = "6";
        } else {
            id = "7";
        }
        titleTv.setText(title);
        // Closed in initData's callbacks, or when the group request fails or brings no group.
        showDialog(getActivity());
        // Builds the list adapter first; only then is the header added and the group request sent.
        initView();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // parentID is sent only once a group has been chosen, because paId is set in
        // initHeaderViewData before initData runs.
        if (paId != null) {
            params.put("parentID", paId);
        }
        ServiceHelper.postUrl(ServiceHelper.GETRARTICLEBYMODEID, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
            }

            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing, so it closes even when parsing throws.
                closeDialog();
                Log.d("aaaaaList", "onResponse :" + paId + "=" + response);
                try {
                    RelativiArtResponse res = JsonUtils.parseJsonStrToObject(response, RelativiArtResponse.class);
                    // If parsing throws before this point, the empty catch leaves the previous
                    // articles in place.
                    list.clear();
                    list.addAll(res.getList());
                } catch (Exception e) {

                } finally {
                    // The adapter is notified on success and on failure alike, so the list always
                    // redraws from the current contents.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the group grid for the current id. An error only closes the dialog, and finally always
     * runs initHeaderViewData, so the grid is set up even when parsing fails.
     */
    private void initHeaderData() {
        Map<String, String> params = new HashMap<>();
        params.put("rLabel", id);
        ServiceHelper.postUrl(ServiceHelper.RELATIVITYBABYFOOD, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                closeDialog();
            }

            // Unlike onError, this callback does not close the dialog; initHeaderViewData either
            // starts initData, whose callbacks close it, or closes it when there are no groups.
            @Override
            public void onResponse(String response) {
                Log.d("aaaaahead", "onResponse :" + response);
                try {
                    RelativitPrenaResponse res = JsonUtils.parseJsonStrToObject(response, RelativitPrenaResponse.class);
                    listGrid.clear();
                    listGrid.addAll(res.getList());
                } catch (Exception e) {

                } finally {
                    Log.d("aaaaahead", "onSize" + listGrid.size());
                    initHeaderViewData();
                }

            }
        });
    }

    private void initHeaderViewData() {
        // On the first call this builds the grid adapter and preselects a group; on later calls it
        // only redraws the grid from listGrid.
        if (adapterGrid == null) {
            adapterGrid = new AnteReciGridAdapter(getActivity(), listGrid);
            gridView.setAdapter(adapterGrid);
            adapterGrid.setOnItemClick(new AnteReciGridAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    Log.d("aaaa", "点击了");
                    // The header is updated and paId is set before initData runs, because initData
                    // reads paId to build its parentID parameter.
                    initHead(listGrid.get(position));
                    paId = listGrid.get(position).getId();
                    initData();
                }
            });
            // With groups present, group 0 is preselected: for three groups, the header shows
            // group 0 and its articles load. With none, no article request follows, so the dialog
            // is closed here.
            if (listGrid.size() != 0) {
                initHead(listGrid.get(0));
                paId = listGrid.get(0).getId();
                initData();
            } else {
                closeDialog();
            }
            adapterGrid.isFirstClick(true);
        } else {
            adapterGrid.notifyDataSetChanged();
        }

    }

    private void initView() {
        // The adapter is null only on the first call, so the layout manager, listeners and header
        // are set up once; later calls only refresh the list.
        if (adapter == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new AnteReciAdapter(getActivity(), list);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
            mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
            // Pull-to-refresh and load-more fetch nothing; they only end their indicators after 1
            // s and 2 s.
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
            // Opens the tapped article in WebFragment, passing its title and its content under
            // "data".
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", list.get(position).getR_title());
                    bundle.putString("data", list.get(position).getR_content());
                    CommUtil.openSingleFragmentActivityByBundle(getActivity(), WebFragment.class, bundle);
                }
            });
            // Called only inside the first-time branch, so the header is added to the list once.
            initHeaderView();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initHeaderView() {
        // The header, and with it the group request, is skipped when the fragment has no activity.
        if (getActivity() != null) {
            layoutHeader = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.fragment_anten_reicpe, null);
            gridView = (MyGridView) layoutHeader.findViewById(R.id.gridView);
            labelTv = (TextView) layoutHeader.findViewById(R.id.labelTv);
            contentTv = (TextView) layoutHeader.findViewById(R.id.contentTv);
            moreTv = (TextView) layoutHeader.findViewById(R.id.moreTv);
            mRecyclerView.addHeaderView(layoutHeader);
            initHeaderData();
        }
    }

    /**
     * Shows the group's main title and description. It then replaces the "more" listener, so only
     * the latest group's page opens from that link.
     */
    private void initHead(final RelativityPrenatal relativityPrenatal) {
        labelTv.setText(relativityPrenatal.getR_mainTitle());
        contentTv.setText(relativityPrenatal.getR_desc());
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", relativityPrenatal.getR_title());
                bundle.putString("data", relativityPrenatal.getR_content());
                CommUtil.openSingleFragmentActivityByBundle(getActivity(), WebFragment.class, bundle);
            }
        });

    }


    /**
     * The back button goes through the activity's support back handling.
     */
    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }
}

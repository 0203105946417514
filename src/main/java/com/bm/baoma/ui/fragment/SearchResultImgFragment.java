/*
 * Shows paged text-with-image search results for the query in the "searchTitle" argument. initData
 * posts the query, the user id when present, the page number and the page size to the graphic
 * search endpoint, and both callbacks finish in initView. On its first call initView sets up the
 * list, empty view and refresh and load-more handlers; on later calls it only notifies the
 * adapter. Tapping an item opens the image detail screen with that item's id and name. Unlike the
 * audio list, no progress dialog is shown while loading.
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

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.SearchResultAdapter;
import com.bm.baoma.bean.FindMode;
import com.bm.baoma.bean.FindModeListResponse;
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

public class SearchResultImgFragment extends BaseFragment {

  @BindView(R.id.emptyTv) TextView emptyTv;
  @BindView(R.id.mRec) XRecyclerView mRecyclerView;

  private int[] imgs = { R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3 };
  private GridView gridView;
  private LinearLayout layoutHeader;
  private SearchResultAdapter adapter;
  /**
   * The adapter holds this same list, so responses are merged here and become visible through
   * notifyDataSetChanged.
   */
  private List<FindMode> list = new ArrayList<>();

  /**
   * Next page to request, starting at 1; load-more increments it and refresh resets it.
   */
  private int pageNu = 1;
  String title;

  public static SearchResultImgFragment newInstance(String title) {
    Bundle args = new Bundle();
    args.putString("searchTitle", title);
    SearchResultImgFragment fragment = new SearchResultImgFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.refesh_recyler, container, false);
    ButterKnife.bind(this, view);
    init(view);
    return view;
  }

  private void init(View view) {
    title = getArguments() == null ? null : getArguments().getString("searchTitle");
    initData();
  }

  private void initData() {
    Map<String, String> params = new HashMap<>();
    params.put("searchTitle", title);
    if (App.sPreferences.getUserId() != null) {
      params.put("userID", App.sPreferences.getUserId());
    }
    params.put("pageNu", String.valueOf(pageNu));
    params.put("pageSz", ExtraKeyConstant.COMMON_PAGE_SIZE);
    ServiceHelper.postUrl(ServiceHelper.SEARCHGRAPHIC, params, new UrlCallBack() {
      @Override public void onError(Exception e) {
        // A failed later page is stepped back so it is requested again. Page 4 failing leaves
        // pageNu at 3, and the next load-more asks for 4 again.
        if (pageNu > 1) {
          pageNu = pageNu - 1;
        }
        // initView runs on failure too, so the empty view and pull handlers exist even if the very
        // first request fails.
        initView();
      }

      @Override public void onResponse(String response) {
        Log.d("aaaaRES", response);
        FindModeListResponse res = JsonUtils.parseJsonStrToObject(response, FindModeListResponse.class);
        if (res.getList() != null) {
          // The first page replaces earlier results, and later pages append. A response without a
          // list leaves both the list and pageNu unchanged.
          if (pageNu == 1) {
            list.clear();
          }
          list.addAll(res.getList());
        }
        initView();
      }
    });
  }

  private void initView() {
    if (adapter == null) {
      mRecyclerView.setEmptyView(emptyTv);
      emptyTv.setText("没有搜到任何图文");
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      adapter = new SearchResultAdapter(getActivity(), list);
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
      mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
      mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
        @Override public void onRefresh() {
          // Completion is signalled right after sending, before the response arrives. Results
          // appear when the callback reaches initView.
          mRecyclerView.postDelayed(new Runnable() {
            @Override public void run() {
              pageNu = 1;
              initData();
              mRecyclerView.refreshComplete();
            }
          }, 1000);
        }

        @Override public void onLoadMore() {
          mRecyclerView.postDelayed(new Runnable() {
            @Override public void run() {
              pageNu = pageNu + 1;
              initData();
              mRecyclerView.loadMoreComplete();
            }
          }, 2000);
        }
      });

      adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
        @Override public void onItemClick(int position, Object data) {
          Bundle bundle = new Bundle();
          // position indexes the shared list directly; the item's id and k_name are passed under
          // "id" and "title".
          bundle.putString("id", list.get(position).getId());
          bundle.putString("title", list.get(position).getK_name());
          CommUtil.openSingleFragmentActivityByBundle(getActivity(), ImgDetailFragment.class, bundle);
        }
      });
    } else {
      adapter.notifyDataSetChanged();
    }
  }
}

/*
 * Shows paged audio search results for a query and gates playback on login and membership level.
 * initData posts the query, page number and page size to the audio search endpoint, and both of
 * its callbacks end in initView. On first use initView builds the list with its refresh and
 * load-more handlers; afterwards it only tells the adapter the shared list changed. Tapping an
 * item opens login, opens the membership popup, or pauses music and opens the player. A successful
 * code in the popup stores "vip1" as the user level.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.adpter.BaseRecyclerAdapter;
import com.bm.baoma.adpter.VoiceAdapter;
import com.bm.baoma.bean.FindInfo;
import com.bm.baoma.bean.FindInfoResponse;
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.service.MusicService;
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

public class SearchResultAudioFragment extends BaseFragment {

  @BindView(R.id.emptyTv) TextView emptyTv;
  @BindView(R.id.mRec) XRecyclerView mRecyclerView;

  TextView confirm;
  TextView cancle;

  private int[] imgs = { R.drawable.ic_banner1, R.drawable.ic_banner2, R.drawable.ic_banner3 };
  private GridView gridView;
  private LinearLayout layoutHeader;
  private VoiceAdapter adapter;
  /**
   * Shared with the adapter, so the callbacks change what is displayed just by editing this list
   * and calling initView.
   */
  private List<FindInfo> list = new ArrayList<>();

  /**
   * One-based page requested next; refresh resets it to 1 and load-more adds 1 before calling
   * initData.
   */
  private int pageNu = 1;

  private PopupWindow popWindow;

  TextView weixinTv;
  TextView editText;
  String title;//标题

  public static SearchResultAudioFragment newInstance(String title) {
    Bundle args = new Bundle();
    args.putString("searchTitle", title);
    SearchResultAudioFragment fragment = new SearchResultAudioFragment();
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
    // With no arguments, title stays null and is put into the request params as is.
    title = getArguments() == null ? null : getArguments().getString("searchTitle");
    initData();
  }

  private void initData() {
    showDialog(getActivity());
    Map<String, String> params = new HashMap<>();
    params.put("searchTitle", title);
    // userID is sent only when a user id is stored, so anonymous searches omit it.
    if (App.sPreferences.getUserId() != null) {
      params.put("userID", App.sPreferences.getUserId());
    }
    params.put("pageNu", String.valueOf(pageNu));
    params.put("pageSz", ExtraKeyConstant.COMMON_PAGE_SIZE);
    ServiceHelper.postUrl(ServiceHelper.SEARCHAUDIO, params, new UrlCallBack() {
      @Override public void onError(Exception e) {
        closeDialog();
        // Steps back a failed page so the next load-more asks for it again. With pageNu 3 failing
        // it drops to 2, and the next load-more requests 3 again; a failed first page stays at 1.
        if (pageNu > 1) {
          pageNu = pageNu - 1;
        }
        initView();
      }

      @Override public void onResponse(String response) {
        Log.d("aaaaRES", response);
        closeDialog();
        FindInfoResponse res = JsonUtils.parseJsonStrToObject(response, FindInfoResponse.class);
        if (res.getList() != null) {
          // Page 1 replaces the list, so a refresh discards earlier pages, and later pages append.
          // When the response has no list, nothing changes and pageNu keeps its value.
          if (pageNu == 1) {
            list.clear();
          }
          list.addAll(res.getList());
        }
        // initView is called on both outcomes, so the list, empty view and pull handlers exist
        // even if the first request fails.
        initView();
      }
    });
  }

  private void initView() {
    // The adapter doubles as the flag that one-time setup has already run.
    if (adapter == null) {
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      adapter = new VoiceAdapter(getActivity(), list);
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setEmptyView(emptyTv);
      emptyTv.setText("没有搜到任何音频");
      mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
      mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
      mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
        @Override public void onRefresh() {
          // refreshComplete runs right after the request is sent, so the spinner stops before the
          // new page arrives. The list updates later through the callback.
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
          // A user who is not logged in gets the login screen, and level "vip0" always gets the
          // popup. Any other level plays only when user state is "1"; otherwise it also gets the
          // popup.
          if (App.sPreferences.getLoginState()) {
            if (App.sPreferences.getUser_level().equals("vip0")) {//开通VIP才可以听音乐  亲，听音需要先开通VIP会员哟！
              showVipPop();
            } else {
              //判断点击用的,播放音乐，还是打开VIP弹框
              if (App.sPreferences.getUser_State().equals("1")) {
                //打开音乐播放界面
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).getId());
                bundle.putString("title", list.get(position).getMain_title());
                // The search query goes under modeID and the search endpoint under urlList, along
                // with the tapped position.
                bundle.putString("modeID", title);
                bundle.putString("urlList", ServiceHelper.SEARCHAUDIO);
                bundle.putInt("position", position);
                bundle.putParcelable("findInfo", list.get(position));

                //跳转到详情界面，暂停播放
                if (App.musicService != null) {
                  MusicService.mp.pause();
                }

                CommUtil.openSinglePlayFragmentActivityByBundle(getActivity(), VoicePlayFragment.class, bundle);
              } else {
                showVipPop();
              }
            }
          } else {
            CommUtil.openSinglePlayFragmentActivity(getActivity(), LoginFragment.class);
          }
        }
      });
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  private void showVipPop() {
    // The popup is built and wired once, then reused. Either branch shows it centered over the
    // empty-view TextView.
    if (popWindow == null) {
      View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.thre_button_edit_title_dialog, null);
      popWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
      popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      confirm = (TextView) contentview.findViewById(R.id.confirm);
      cancle = (TextView) contentview.findViewById(R.id.cancle);
      weixinTv = (TextView) contentview.findViewById(R.id.weixinTv);
      editText = (EditText) contentview.findViewById(R.id.editText);
      popWindow.setFocusable(true);
      popWindow.showAtLocation(emptyTv, Gravity.CENTER, 0, 0);
      confirm.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // The popup is dismissed first, then the code is read from its still-existing field by
          // requesData.
          closedPop();
          requesData();
        }
      });
      cancle.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          closedPop();
        }
      });
      // Tapping weixinTv only dismisses the popup, the same as cancel.
      weixinTv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          closedPop();
        }
      });
    } else {
      popWindow.showAtLocation(emptyTv, Gravity.CENTER, 0, 0);
    }
  }

  private void closedPop() {
    if (null != popWindow && popWindow.isShowing()) {
      popWindow.dismiss();
    }
  }

  private void requesData() {
    Map<String, String> params = new HashMap<>();
    // A blank code only shows a toast, and nothing is sent.
    if (StringUtil.isBlankEmpty(editText.getText().toString())) {
      ToastUtils.toast(getActivity(), "注册码不能为空");
    } else {
      if (App.sPreferences.getUserId() != null) {
        params.put("userID", App.sPreferences.getUserId());
      }
      params.put("regCode", editText.getText().toString());
      ServiceHelper.postUrl(ServiceHelper.USERLEVELUP, params, new UrlCallBack() {
        @Override public void onError(Exception e) {
          // The field is cleared only when the error message is exactly the empty string.
          if ("".equals(e.getMessage())) {
            editText.setText("");//清空
          }
        }

        @Override public void onResponse(String response) {
          ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
          // Only result code "0" counts as success. The stored level then becomes "vip1", so the
          // next item tap passes the "vip0" check and depends only on user state.
          if (res.getResultCode().equals("0")) {
            //成为Vip
            App.sPreferences.setUser_level("vip1");
            editText.setText("");//清空
          }
        }
      });
    }
  }
}

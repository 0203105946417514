/*
 * Runs a search screen with a text box, the signed-in user's search history and a list of hot
 * searches. Each time the screen resumes, it hides the MyWindowManager window. It then fetches the
 * history (only when logged in) and the hot searches, and each response refills a list and
 * rebuilds a FlowLayout of tappable word chips. Tapping a chip, or the cancel button, opens
 * SearchResultFragment in its own activity with the text under the "searchTitle" key. The clear
 * action asks the server to delete the history and empties the history layout. onDestroy shows the
 * floating window again.
 */
package com.bm.baoma.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.bean.SearchHistory;
import com.bm.baoma.bean.SearchHistoryResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.MyWindowManager;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.ui.view.FlowLayout;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.DataTools;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment {

    /**
     * The arguments bundle is empty and exists only so that getArguments is non-null.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    /**
     * The history block is shown or hidden as a whole in onResume, depending on login state.
     */
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.clearTv)
    TextView clearTv;
    @BindView(R.id.flowlayoutOne)
    FlowLayout flowlayoutOne;
    @BindView(R.id.flowlayoutTwo)
    FlowLayout flowlayoutTwo;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.cancleBtn)
    TextView cancleBtn;
    private String url;

    private List<SearchHistory> list = new ArrayList<SearchHistory>();//搜索历史数据
    private List<SearchHistory> listTwo = new ArrayList<SearchHistory>();//热搜数据

    private boolean isExit = true;
    /**
     * The watcher's three callbacks have empty bodies, so typing starts nothing. A search starts
     * only from the cancel button or a chip.
     */
    private void initView() {
        //搜索栏内文本监听事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //查询搜索历史
    private void initData() {
        Map<String, String> params = new HashMap<String, String>();
        // A logged-in user with no stored id gets no request at all. A logged-out user would send
        // an empty parameter map, but onResume only calls this method when logged in.
        if (App.sPreferences.getLoginState()) {
            if (App.sPreferences.getUserId() == null) {
                return;
            }
            params.put("userID", App.sPreferences.getUserId());
        }
        ServiceHelper.postUrl(ServiceHelper.GET_SEARCH_HISTRYBYUSERID, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaSerchOne", "onResponse :" + response);
                try {
                    SearchHistoryResponse res = JsonUtils.parseJsonStrToObject(response, SearchHistoryResponse.class);
                    if (res.getList() != null) {
                        // The list is cleared before adding, so repeated resumes do not duplicate
                        // entries.
                        list.clear();
                        list.addAll(res.getList());
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    // The finally block runs even after the return in catch. The chips are
                    // therefore rebuilt from whatever the list holds: the new data, or the
                    // previous data if parsing failed.
                    initHistoryView();
                }
            }
        });
    }

    //清空历史
    private void initClearData(){
        Map<String,String> params=new HashMap<String, String>();
        // Without a login no userID is sent; the only caller, clearTv, checks login first.
        if(App.sPreferences.getLoginState()){
            params.put("userID", App.sPreferences.getUserId());
        }
        ServiceHelper.postUrl(ServiceHelper.CLEARRECORDS, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaSerch", "onResponse :" + response);
                ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                // Any non-null result description is shown as a toast and the history chips are
                // removed. The history list itself keeps its entries until the next initData
                // refills it.
                if (res.getResultDesc() != null) {
                    ToastUtils.toast(getActivity(), res.getResultDesc());
                    flowlayoutOne.removeAllViews();
                }
            }
        });
    }
    //查询搜索热度最高历史
    private void initTwoData() {
        // The hot-search request sends no parameters.
        Map<String, String> params = new HashMap<String, String>();
        ServiceHelper.postUrl(ServiceHelper.GET_ALL_SEARCHHISTRY, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaaSerchTwo", "onResponse :" + response);
                SearchHistoryResponse res = JsonUtils.parseJsonStrToObject(response, SearchHistoryResponse.class);
                // A response with a null list keeps the previous hot searches, and the chips are
                // rebuilt from them anyway.
                if (res.getList() != null) {
                    listTwo.clear();
                    listTwo.addAll(res.getList());
                }
                initHotSearchViewTwo();
            }
        });
    }

    private void initHotSearchViewTwo () {
        // Old chips are removed first, so each response replaces the layout instead of adding to
        // it.
        flowlayoutTwo.removeAllViews();
        LinearLayout.LayoutParams lptwo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels (10 each side), while the padding below is converted from dip by
        // DataTools.dip2px.
        lptwo.setMargins(10, 10, 10, 10);
        for (int i = 0; i < listTwo.size(); i++) {
            // Once the fragment is detached, getActivity is null and the loop stops. No TextView
            // can then be created, and any chips already added stay.
            if (getActivity() != null) {
                TextView view = new TextView(getActivity());
                view.setTextColor(Color.BLACK);
                // All spaces are removed, so "hot word" becomes "hotword". The tag stores the same
                // stripped text that the click handler reads back.
                String tmpstr = listTwo.get(i).getKeywords().replace(" ", "");
                view.setText(tmpstr);
                view.setTag(tmpstr);
                view.setPadding(DataTools.dip2px(getActivity(), 10), DataTools.dip2px(getActivity(), 4), DataTools.dip2px(getActivity(), 10), DataTools.dip2px(getActivity(), 4));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_oval_bg));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag text is put in the box and read back into the bundle, then the
                        // box is cleared. The user therefore returns to an empty search field.
                        searchEdit.setText(v.getTag().toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("searchTitle", searchEdit.getText().toString());
                        searchEdit.setText("");
                        CommUtil.openSingleFragmentActivityByBundle(getActivity(), SearchResultFragment.class, bundle);
                    }
                });
                flowlayoutTwo.addView(view, lptwo);
            } else {
                break;
            }
        }
    }

    /**
     * This mirrors initHotSearchViewTwo, but works on the history list and flowlayoutOne.
     */
    private void initHistoryView() {
        flowlayoutOne.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        for (int i = 0; i < list.size(); i++) {
            if (getActivity() != null) {
                TextView view = new TextView(getActivity());
                view.setTextColor(Color.BLACK);
                String tmpstr = list.get(i).getKeywords().replace(" ", "");
                view.setText(tmpstr);
                view.setTag(tmpstr);
                view.setPadding(DataTools.dip2px(getActivity(), 10), DataTools.dip2px(getActivity(), 4), DataTools.dip2px(getActivity(), 10), DataTools.dip2px(getActivity(), 4));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray_oval_bg));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchEdit.setText(v.getTag().toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("searchTitle", searchEdit.getText().toString());
                        searchEdit.setText("");
                        CommUtil.openSingleFragmentActivityByBundle(getActivity(), SearchResultFragment.class, bundle);
                    }
                });
                flowlayoutOne.addView(view, lp);
            } else {
                break;
            }
        }
    }


    @OnClick(R.id.btnBack)
    public void btnBack(View view){
        // The back button finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * The cancel button acts as the search action. It sends the box's text exactly as typed, even
     * when empty, and it does not clear the box.
     */
    @OnClick(R.id.cancleBtn)
    public void search(View view){
        Bundle bundle = new Bundle();
        bundle.putString("searchTitle", searchEdit.getText().toString());
        CommUtil.openSingleFragmentActivityByBundle(getActivity(), SearchResultFragment.class, bundle);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The floating window stays hidden while this screen is resumed. It is shown again only in
        // onDestroy, not in onPause.
        MyWindowManager.hideWindow();
        if(App.sPreferences.getLoginState()){
            searchLayout.setVisibility(View.VISIBLE);
            initData();
        }else{
            searchLayout.setVisibility(View.GONE);
        }

        // Hot searches are fetched whatever the login state, so that section is visible to every
        // user.
        initTwoData();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        MyWindowManager.showWindow();
    }
    @OnClick(R.id.clearTv)
    public void clearTv(View view){
        // When logged out the tap does nothing; the history block is hidden in that state anyway.
        if(App.sPreferences.getLoginState()){
            initClearData();
        }
    }
}

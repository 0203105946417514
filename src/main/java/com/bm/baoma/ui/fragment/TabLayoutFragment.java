/*
 * Shows a titled screen whose tabs come from the server. Lazy initialisation reads the title and
 * mode id from the arguments and posts the id to the child-mode endpoint. The parsed list then
 * supplies both the tab labels and one FindListFragment per tab. The pager and tabs are set up
 * only in that response's callback, so until it arrives the screen shows just its title.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bm.baoma.R;
import com.bm.baoma.adpter.MyTabPagerAdapter;
import com.bm.baoma.bean.FindModeObj;
import com.bm.baoma.bean.FindModeObjList;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上部分tab标签类
 */
public class TabLayoutFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String id;
    private String title;
    /**
     * Server-returned modes used as tab labels; index i here and in fragments describes the same
     * tab.
     */
    private ArrayList<FindModeObj> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    MyTabPagerAdapter adapter;

    /**
     * The values go into the arguments bundle, and onLazyInitView reads them back under the same
     * "id" and "title" keys.
     */
    public static TabLayoutFragment newInstance(String title, String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        TabLayoutFragment fragment = new TabLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tablayout, container, false);
        // Binding must happen here, before onLazyInitView writes to titleTv.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        id = getArguments() == null ? null : getArguments().getString("id");
        title = getArguments() != null ? getArguments().getString("title") : null;
        titleTv.setText(title);

        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("modeID", id);
        // Asynchronous. On error the failure is only logged, so no tabs are ever created.
        ServiceHelper.postUrl(ServiceHelper.GETCHILDMODEBYSECONDMODEID, params,
                new UrlCallBack() {
                    @Override
                    public void onError(Exception e) {
                        Log.d("aaaaa", "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("aaaaT", "onResponse :" + response);
                        FindModeObjList res = JsonUtils.parseJsonStrToObject(response, FindModeObjList.class);
                        titles.clear();
                        titles.addAll(res.getList());
                        initView();
                    }
                });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        for (int i = 0; i < titles.size(); i++) {
            // One list page per mode, keyed by its F_mode value; for example, three modes give
            // three tabs and three pages.
            fragments.add(FindListFragment.newInstance(titles.get(i).getF_mode()));
        }
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        adapter = new MyTabPagerAdapter(fragments, titles, getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.btnBack)
    public void btnBack(View v) {
        // Back finishes the hosting activity instead of popping this fragment.
        getActivity().finish();
    }
}

/*
 * Fragment that shows a titled web page. When its view is created it binds the title and WebView,
 * sets the title from the "title" argument and passes the "data" argument to
 * CommUtil.loadWebviewData. The back button goes to the host activity's back handling.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.utils.CommUtil;

public class WebFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.webview)
    WebView webview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.bind(this, view);
        // Arguments must be set with these keys before the view is created; without an arguments
        // Bundle, getArguments() returns null and this line throws.
        titleTv.setText(getArguments().getString("title"));
        CommUtil.loadWebviewData(webview, getArguments().getString("data"));
        return view;
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }
}

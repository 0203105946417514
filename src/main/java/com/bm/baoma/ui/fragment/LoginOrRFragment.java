/*
 * Entry screen that offers login or registration, each opened as its own single-fragment activity
 * through CommUtil. It hides the MyWindowManager window in onResume and shows it again only in
 * onDestroy. Login is opened with isMain set to true, so a successful login goes on to
 * MainActivity.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.ui.help.MyWindowManager;
import com.bm.baoma.utils.CommUtil;

public class LoginOrRFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView titleTv;

    public static LoginOrRFragment newInstance() {
        Bundle args = new Bundle();
        LoginOrRFragment fragment = new LoginOrRFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_or_re, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        titleTv.setText("登录");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window is hidden again when the user returns from the login
        // or register screens.
        MyWindowManager.hideWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with onResume rather than onPause, so the window stays hidden while the login or
        // registration screens are on top.
        MyWindowManager.showWindow();
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.loginTv)
    public void loginTv(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMain", true);
        CommUtil.openSinglePlayFragmentActivityByBundle(getActivity(), LoginFragment.class, bundle);
    }

    @OnClick(R.id.registerTv)
    public void registerTv(View view) {
        CommUtil.openSinglePlayFragmentActivity(getActivity(), RegisterFragment.class);

    }
}

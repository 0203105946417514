/*
 * Fragment for a wallet screen. It inflates its layout, binds click handlers through ButterKnife,
 * and answers taps on the recharge and withdraw views with the same fixed toast message. The back
 * button hands control to the host activity's back handling.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.utils.ToastUtils;

public class MineWalletFragment extends BaseFragment {

    public static MineWalletFragment newInstance() {
        // The arguments are an empty Bundle, so getArguments() is non-null for instances made
        // here, though they carry no keys.
        Bundle args = new Bundle();
        MineWalletFragment fragment = new MineWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_wallet, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rechangeTv)
    public void rechangeTv(View view) {
        ToastUtils.toast(getActivity(), "暂未开通");
    }

    @OnClick(R.id.withdrawTv)
    public void withdrawTv(View view) {
        ToastUtils.toast(getActivity(), "暂未开通");
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        _mActivity.onBackPressedSupport();
    }
}

/*
 * Change-password form with fields for the current, new and repeated new password. init focuses
 * the current-password field and opens the keyboard; back hides the keyboard and pops through the
 * support activity. confirmBtn checks that all three entries are at least 6 characters and that
 * the two new entries match. On the first failure it shows a toast and returns.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.R;
import com.bm.baoma.utils.ToastUtils;

public class MineAmendPwdFragment extends BaseFragment {

    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CAMERA= 5;
    @BindView(R.id.curPwd)
    EditText curPwd;
    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.newPwdTwo)
    EditText newPwdTwo;

    public static MineAmendPwdFragment newInstance(){
        Bundle args = new Bundle();
        MineAmendPwdFragment fragment = new MineAmendPwdFragment();
        fragment.setArguments(args);
        return fragment;

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_amendpwd, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        curPwd.setFocusable(true);
        // Opens the keyboard on curPwd right after binding, so typing starts in the first field.
        showSoftInput(curPwd);

    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        // The keyboard is hidden before popping, so it does not stay over the previous screen.
        hideSoftInput();
        _mActivity.onBackPressedSupport();

    }

    @OnClick(R.id.confirm)
    public void confirmBtn(View view) {
        // One length check covers all three fields; for example, "12345" in any of them shows the
        // under-6 message.
        if (curPwd.getText().length()<6||newPwd.getText().length()<6||newPwdTwo.getText().length()<6){
            ToastUtils.toast(getActivity(),"密码不能小于6位，请重新输入");
            return;
        }
        // Compared as exact strings, so "abcdef" and "abcdeF" count as different and are rejected.
        if (!newPwd.getText().toString().equals(newPwdTwo.getText().toString())){
            ToastUtils.toast(getActivity(),"密码不一致，请重新设置");
            return;
        }
    }

}

/*
 * Login screen that checks a phone number and password, posts them to the login endpoint and saves
 * the returned user profile in App.sPreferences. A tap on login runs login(View), which shows a
 * toast for the first failed check or else calls login(). On result code "0" the callback saves
 * the profile and closes the hosting activity. The isMain argument, read in init, decides whether
 * MainActivity is started before that activity finishes. Other buttons open registration or
 * password recovery, or finish the activity.
 */
package com.bm.baoma.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.bean.UserInfoResponse;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.forgetPsw)
    TextView forgetPsw;
    /**
     * Read from the "isMain" argument; LoginOrRFragment sets it to true, while newInstance leaves
     * it absent, which reads as false.
     */
    private boolean isMain;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    TextView login;
    int lastIndex = 0;

    public static LoginFragment newInstance(){
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        // getBoolean returns false for a missing key, so a null Bundle and an empty one both give
        // false.
        isMain=getArguments()==null?false:getArguments().getBoolean("isMain");
    }
    private void login() {
        // The "telephone" and "password" keys carry the form text, exactly as typed, to
        // ServiceHelper.USERLOGIN.
        Map<String, String> params = new HashMap<>();
        params.put("telephone",phone.getText().toString());
        params.put("password",password.getText().toString());
        ServiceHelper.postLoginUrl(ServiceHelper.USERLOGIN, params, new UrlCallBack() {

            @Override
            public void onError(Exception e) {
                // Any error shows one generic system-error toast and leaves the fields and login
                // state unchanged.
                ToastUtils.toast(App.sContext, "系统异常！");
            }

            @Override
            public void onResponse(String response) {
                UserInfoResponse res = JsonUtils.parseJsonStrToObject(response, UserInfoResponse.class);
                // Only result code "0" counts as success; any other code ends here with no
                // message.
                if (res.getResultCode().equals("0")) {
                    // Every profile value comes from res.getUserInfo() and is saved before the UI
                    // work, so the logged-in state is stored even if the fragment has already
                    // detached.
                    App.sPreferences.setLoginState(true);
                    App.sPreferences.setLoginIn(true);
                    App.sPreferences.setUserId(res.getUserInfo().getId());
                    App.sPreferences.setLevel_name(res.getUserInfo().getLevel_name());
                    App.sPreferences.setUser_level(res.getUserInfo().getUser_level());
                    App.sPreferences.setPhone(res.getUserInfo().getTelephone());
                    App.sPreferences.setPsw(res.getUserInfo().getPassword());
                    App.sPreferences.setUser_State(res.getUserInfo().getUser_state());
                    App.sPreferences.setExpireTime(res.getUserInfo().getEndTime());
                    Log.d("aaaaa","id="+App.sPreferences.getUserId());
                    hideSoftInput();
                    ToastUtils.toast(App.sContext, "登录成功！");
                    // The response may arrive after the fragment has left its activity; returning
                    // here avoids starting or finishing through a null activity, though the
                    // preferences are already saved.
                    if (getActivity() == null)
                        return;
                    // When opened from LoginOrRFragment (isMain true), the main screen is started
                    // first; otherwise the activity just finishes and returns to the screen that
                    // opened it.
                    if (isMain){
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                    getActivity().finish();
                }
            }
        });
    }
    @OnClick(R.id.btnRight)
    public void btnRight(View view) {
        CommUtil.openSinglePlayFragmentActivity(getActivity(), RegisterFragment.class);
    }

    @OnClick(R.id.btnBack)
    public void btnBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.login)
    public void login(View view) {
        // Checks run in order and stop at the first failure: empty phone, phone rejected by
        // CommUtil.isMobilePhone, empty password, then a password shorter than 6 characters. For
        // example, "12345" fails with the length message.
        if (TextUtils.isEmpty(phone.getText().toString())){
            ToastUtils.toast(getActivity(),"请输入手机号码。");
        }else if (!CommUtil.isMobilePhone(phone.getText().toString())){
            ToastUtils.toast(getActivity(),"请输入正确的手机号码");
        }else if (TextUtils.isEmpty(password.getText().toString())){
            ToastUtils.toast(getActivity(),"请输入密码。");
        }else if (password.getText().length()<6){
            ToastUtils.toast(getActivity(),"密码不能小于6位，请重新输入");
        }else {
            login();
        }
    }

    @OnClick(R.id.forgetPsw)
    public void forgetPsw(View view) {
        CommUtil.openSinglePlayFragmentActivity(getActivity(), ForgetPswFragment.class);

    }
}

/*
 * Runs a phone-and-password sign-up form. The confirm button checks the inputs and, when every
 * check passes, posts the phone number and first password to the USERREGISTERED service. The
 * result code then picks a toast, and success closes the activity. A separate countdown for the
 * verification-code label runs on a background thread that posts one UI update per second through
 * the Handler while isOpen is true. onDestroy clears that flag and any pending updates.
 */
package com.bm.baoma.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：注册页面
 */
public class RegisterFragment extends BaseFragment {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.getverCodeTv)
    TextView getverCodeTv;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.passwordOne)
    EditText passwordOne;
    @BindView(R.id.passwordTwo)
    EditText passwordTwo;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.confirm)
    TextView confirm;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Seconds left on the resend label, counted down by startTimer's thread.
     */
    private int countdown = 60;
    /**
     * Loop flag for startTimer: the thread keeps going only while it is true.
     */
    private boolean isOpen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        titleTv.setText("注册");
    }

    private void register() {

        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone.getText().toString());
        params.put("password", passwordOne.getText().toString());
        ServiceHelper.postLoginUrl(ServiceHelper.USERREGISTERED, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                ToastUtils.toast(App.sContext, "系统异常！");
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaa", response);
                ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                // Only these four codes produce a toast; any other result code shows nothing. Code
                // 0 finishes the activity only while getActivity() is non-null, that is, while the
                // fragment is attached.
                if (res.getResultCode().equals("0")) {
                    ToastUtils.toast(getActivity(), "注册成功");
                    if (getActivity() != null)
                        getActivity().finish();
                } else if (res.getResultCode().equals("100001")) {
                    ToastUtils.toast(getActivity(), "注册失败");
                } else if (res.getResultCode().equals("100002")) {
                    ToastUtils.toast(getActivity(), "该手机已注册");
                } else if (res.getResultCode().equals("999999")) {
                    ToastUtils.toast(getActivity(), "注册失败");
                }
            }
        });
    }


    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        getActivity().finish();

    }

    @OnClick(R.id.confirm)
    public void confirm(View view) {

        // Checks run in this order and stop at the first failure: empty phone, bad phone format,
        // empty password, either password shorter than 6 characters, then mismatch. For example,
        // "12345" typed twice fails on length before equality is checked.
        if(TextUtils.isEmpty(phone.getText().toString())){
            ToastUtils.toast(getActivity(), "请输入手机号码。");
        } else if(!CommUtil.isMobilePhone(phone.getText().toString())){
            ToastUtils.toast(getActivity(), "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(passwordOne.getText().toString())){
            ToastUtils.toast(getActivity(), "请输入密码。");
        } else  if (passwordOne.getText().length() < 6 || passwordTwo.getText().length() < 6){
            ToastUtils.toast(getActivity(), "密码不能小于6位，请重新设置");

        }else if(!passwordOne.getText().toString().equals( passwordTwo.getText().toString())){
            ToastUtils.toast(getActivity(), "密码不一致，请重新设置");
        }else {
            // Only passwordOne is sent; passwordTwo serves only for the equality check above.
            register();

        }





    }


    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    public void startTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isOpen) {

                    try {
                        Thread.sleep(1000);

                        // The label is updated on the handler's thread. The posted code reads
                        // countdown when it runs, which can be after the decrement below has
                        // already happened.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When the value it reads is 0, the flag drops and the loop ends
                                // after its current pass. Values of 0 or more show the seconds
                                // text, and anything below 0 shows the send prompt again.
                                if (countdown == 0) {
                                    isOpen = false;
                                }
                                if (countdown > -1) {
                                    getverCodeTv.setText(countdown + "秒后重发");
                                } else
                                    getverCodeTv.setText("发送验证码");
                            }
                        });
                        countdown--;
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isOpen ends the loop at its next check. Removing all callbacks drops label
        // updates that are already posted, so none of them run after destroy.
        isOpen = false;
        handler.removeCallbacksAndMessages(null);
    }
}

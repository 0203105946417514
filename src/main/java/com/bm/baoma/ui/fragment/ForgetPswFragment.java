/*
 * Collects a phone number, an SMS verification code and a new password, checks them, and posts
 * them to one of two ServiceHelper endpoints that init picks. Tapping the code label sends the
 * phone to the SMS endpoint. isOpen blocks repeat requests, and after a result code of "0"
 * startTimer runs a background loop that posts a once-a-second countdown to the label through the
 * main-thread handler. The click handler, the timer thread and onDestroy all share isOpen.
 * onDestroy clears it so the loop stops, and drops any queued label updates.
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

import com.bm.baoma.R;
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswFragment extends BaseFragment {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.passwordOne)
    EditText passwordOne;
    @BindView(R.id.passwordTwo)
    EditText passwordTwo;
    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.getverCodeTv)
    TextView getverCodeTv;

    /**
     * title comes from the "title" argument. url is the endpoint register posts to: the reset URL
     * by default, the update URL when a title is given.
     */
    private String title;
    private String url;

    /**
     * True while an SMS request is pending or the countdown is running. It is volatile because the
     * timer thread reads it while the UI thread writes it.
     */
    private volatile boolean isOpen;
    /**
     * Seconds left before another code may be requested. The timer thread decrements it and the
     * posted UI runnables read it.
     */
    private volatile int countdown = 60;
    /**
     * Created with the fragment, so it posts to the looper of the thread that builds the fragment.
     * startTimer uses it to touch views from its background thread.
     */
    private Handler handler = new Handler();

    /**
     * Passes an empty Bundle, so init finds no title and keeps the reset URL.
     */
    public static ForgetPswFragment newInstance() {

        Bundle args = new Bundle();

        ForgetPswFragment fragment = new ForgetPswFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget, container, false);
        // The views must be bound before init, which writes to txtTitle.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        // A non-null title switches the screen to update mode and replaces the header text.
        title = getArguments() == null ? null : getArguments().getString("title");
        url = ServiceHelper.USERRESET;
        if (title != null) {
            url = ServiceHelper.USERUPDATE;
            txtTitle.setText(title);
        }
    }

    /**
     * Sends the phone, password and code to the endpoint chosen in init. Only confirm calls it,
     * and only after every field has passed validation.
     */
    private void register() {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone.getText().toString());
        params.put("password", passwordOne.getText().toString());
        params.put("verify_code", code.getText().toString());
        ServiceHelper.postLoginUrl(url, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                ToastUtils.toast(getActivity(), "系统异常！");
            }

            @Override
            public void onResponse(String response) {
                ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                // A result code of "0" means success and closes the hosting activity. getActivity
                // is checked first because the fragment may already be detached when the callback
                // arrives.
                if (res.getResultCode().equals("0")) {
                    ToastUtils.toast(getActivity(), "设置密码成功");
                    if (getActivity() != null)
                        getActivity().finish();
                } else {
                    ToastUtils.toast(getActivity(), "设置失败成功");
                }
            }
        });
    }
    /**
     * Requests an SMS code for the entered phone. The caller has already set isOpen, so a second
     * tap does nothing until the request fails or the countdown ends.
     */
    private void getCode(){
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone.getText().toString());
        ServiceHelper.postUrl(ServiceHelper.SENDSMS, params, new UrlCallBack() {
            @Override
            public void onError(Exception e) {
                // Clears the guard so that the user can tap again after a network error.
                isOpen = false;
                Log.d("aaaaa",e.getMessage());
                ToastUtils.toast(getActivity(), "获取短信失败");
            }

            @Override
            public void onResponse(String response) {
                Log.d("aaaaa",response);
                ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                // The countdown starts only on a successful send, so the label keeps its send text
                // on other result codes.
                if (res.getResultCode().equals("0")) {
                    startTimer();
                    ToastUtils.toast(getActivity(), "短信发送成功");
                }
            }
        });
    }

    @OnClick(R.id.btnBack)
    public void btnBackBtn(View view) {
        getActivity().finish();
    }
    //获取验证码的点击事件
    @OnClick(R.id.getverCodeTv)
    public void getverCodeTv(View view) {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.toast(getActivity(), "请输入手机号码。");
        } else if (!CommUtil.isMobilePhone(phone.getText().toString())) {
            ToastUtils.toast(getActivity(), "请输入正确的手机号码");
        } else {
            // Ignores taps while a request or countdown is active, so only one SMS request is in
            // flight at a time.
            if (!isOpen) {
                isOpen = true;
                getCode();
            }
        }
    }
    /**
     * Checks, in order: phone present, phone format, code present, password present, both
     * passwords at least 6 characters, passwords equal. It stops at the first failure. For
     * example, "abc123" and "abc124" pass the length check but fail the equality check.
     */
    @OnClick(R.id.confirm)
    public void confirm(View view) {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.toast(getActivity(), "请输入手机号码。");
        } else if (!CommUtil.isMobilePhone(phone.getText().toString())) {
            ToastUtils.toast(getActivity(), "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code.getText().toString())) {
            ToastUtils.toast(getActivity(), "请输入验证码。");
        } else if (TextUtils.isEmpty(passwordOne.getText().toString())) {
            ToastUtils.toast(getActivity(), "请输入密码。");
        } else if (passwordOne.getText().length() < 6 || passwordTwo.getText().length() < 6) {
            ToastUtils.toast(getActivity(), "密码不能小于6位，请重新设置");
        } else {
            if (!passwordOne.getText().toString().equals(passwordTwo.getText().toString())) {
                ToastUtils.toast(getActivity(), "密码不一致，请重新设置");
            } else {
                register();
            }
        }
    }

    /**
     * Resets the counter to 60, then ticks on a new thread each second until isOpen turns false.
     */
    public void startTimer() {
        countdown = 60;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isOpen) {
                    try {
                        Thread.sleep(1000);
                        // Label updates are posted to the handler because views may only be
                        // changed on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When a tick sees 0 it clears isOpen. This ends the loop and lets
                                // getverCodeTv send again. Any value below 0 restores the send
                                // label.
                                if (countdown == 0) {
                                    isOpen = false;
                                }
                                if (countdown > -1) {
                                    getverCodeTv.setText(countdown + "秒后重发");
                                } else {
                                    getverCodeTv.setText("发送验证码");
                                }
                            }
                        });
                        // The decrement runs on the background thread after the post, so a posted
                        // runnable may read a value that has already been lowered.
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
        // Stops the timer loop, and the next line removes label updates still queued, so none run
        // against a destroyed view.
        isOpen = false;
        handler.removeCallbacksAndMessages(null);
    }
}

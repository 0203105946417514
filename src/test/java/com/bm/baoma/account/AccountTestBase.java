package com.bm.baoma.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.baoma.App;
import com.bm.baoma.AppTestBase;
import com.bm.baoma.R;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.MainFragment;
import com.bm.baoma.ui.fragment.MineFragment;
import com.bm.baoma.ui.fragment.RegisterFragment;
import com.bm.baoma.utils.CommUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Account test helpers: a log of the paths requested, and the app's screens driven as a user would. */
abstract class AccountTestBase extends AppTestBase {
    static final String PSW = "secret1";
    final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void recordCalls() {
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            calls.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build());
    }

    static String newPhone() {
        return String.format("13%09d", new Random().nextInt(1000000000));
    }

    /** Starts the activity last asked for, as Android would. */
    static Activity next() throws Exception {
        return started().get();
    }

    /** Starts the activity last asked for, as Android would, and gives its controller. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The fragment class the last started screen hosts. */
    static String nextFragment() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("fragment");
    }

    static Activity open(Class<?> fragment) throws Exception {
        CommUtil.openSinglePlayFragmentActivity(App.sContext, fragment);
        return next();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registers a new user through the register screen. */
    static String register() throws Exception {
        String phone = newPhone();
        Activity activity = open(RegisterFragment.class);
        type(activity, R.id.phone, phone);
        type(activity, R.id.passwordOne, PSW);
        type(activity, R.id.passwordTwo, PSW);
        click(activity.findViewById(R.id.confirm));
        waitFor(activity::isFinishing);
        return phone;
    }

    /** Registers and logs in a new user through the app's screens. */
    static String login() throws Exception {
        String phone = register();
        signIn(open(LoginFragment.class), phone);
        return phone;
    }

    static void signIn(Activity login, String phone) throws Exception {
        type(login, R.id.phone, phone);
        type(login, R.id.password, PSW);
        click(login.findViewById(R.id.login));
        waitFor(login::isFinishing);
    }

    /** Posts a form to the server with the app's client, to set up data. */
    static void post(String url, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().close();
    }

    /** Waits until no request is running and the main looper has handled every reply. */
    static void settle() throws Exception {
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
        });
    }

    /** Starts the app and shows the Mine tab. */
    static MineFragment mineTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity);
        click(((ViewGroup) main.getView()).getChildAt(1).findViewById(R.id.radioFive));
        return (MineFragment) main.getChildFragmentManager().findFragmentByTag(MineFragment.class.getName());
    }

    static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    static String url(String constant) {
        return constant.substring(constant.indexOf("/bmyxt/"));
    }
}

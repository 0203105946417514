/*
 * Drives the account screens through their UI against a server reached over the network: the login
 * chooser, login, register, forgotten password and changed password. Each check looks at toasts,
 * saved preferences, the requests made and the screens started. Every test captures standard
 * output from its start to its end, because code() finds the SMS verification codes only in what
 * was printed. The helpers at the end open a screen by fragment class, leave a screen while its
 * request is still in flight, and type a code plus a new password in one step.
 */
package com.bm.baoma.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.bm.baoma.App;
import com.bm.baoma.R;
import com.bm.baoma.ui.activity.MainActivity;
import com.bm.baoma.ui.fragment.ForgetPswFragment;
import com.bm.baoma.ui.fragment.LoginFragment;
import com.bm.baoma.ui.fragment.MineFragment;
import com.bm.baoma.ui.fragment.RegisterFragment;
import com.bm.baoma.ui.help.ServiceHelper;
import com.bm.baoma.utils.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTestBase {
    /**
     * The original standard output, put back after each test so later tests print normally again.
     */
    private final PrintStream out = System.out;
    /**
     * Collects everything printed during one test; code() searches all of it, so an earlier code
     * for the same phone stays in here too.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void readPrintedSms() {
        // Redirected before each test so every SMS code printed while the test runs ends up in
        // printed.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    @Test
    public void chooserOpensRegisterAndLoginThatReturnsToTheOneMainActivity() throws Exception {
        // register() supplies a phone the server already knows, so the login reached through the
        // chooser can succeed.
        String phone = register();
        MineFragment mine = mineTab();
        click(view(mine, R.id.loginTv));
        Activity chooser = next();
        assertEquals("登录", text(chooser, R.id.title));
        click(chooser.findViewById(R.id.registerTv));
        assertEquals(RegisterFragment.class.getName(), nextFragment());
        click(chooser.findViewById(R.id.loginTv));
        Activity login = next();
        signIn(login, phone);
        assertEquals("登录成功！", lastToast());
        // The login screen starts the main activity again; single-task launch mode means this
        // start brings back the existing main activity instead of stacking a second one.
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, login.getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
        assertTrue(App.sPreferences.getLoginState() && App.sPreferences.isLoginIn());
        assertEquals(phone, App.sPreferences.getPhone());
        assertNotNull(App.sPreferences.getUserId());
        assertEquals("普通会员", App.sPreferences.getLevel_name());
        assertEquals("1", App.sPreferences.getUser_State());
        // No log message recorded during the whole test may contain the phone or the password.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains(phone) || log.msg.contains(PSW));
        }
    }

    @Test
    public void loginChecksInputAndShowsTheServersRefusal() throws Exception {
        String phone = register();
        Activity login = open(LoginFragment.class);
        // Rows are phone, password and expected toast, in the order of the screen's checks: empty
        // phone, a phone too short, no password, then a 5-character password under the 6-character
        // minimum. Each row retypes both fields.
        String[][] cases = {{"", "", "请输入手机号码。"}, {"12345", "", "请输入正确的手机号码"}, {phone, "", "请输入密码。"},
                {phone, "12345", "密码不能小于6位，请重新输入"}};
        for (String[] c : cases) {
            type(login, R.id.phone, c[0]);
            type(login, R.id.password, c[1]);
            click(login.findViewById(R.id.login));
            assertEquals(c[2], lastToast());
        }
        // The phone field still holds the registered phone from the last row, so only this
        // 7-character password decides. It passes the local checks, so the refusal comes from the
        // server, hence the wait.
        type(login, R.id.password, "wrong12");
        click(login.findViewById(R.id.login));
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing() || App.sPreferences.getLoginState());
    }

    @Test
    public void registerChecksInputAndRefusesATakenPhone() throws Exception {
        String phone = register();
        assertEquals("注册成功", lastToast());
        Activity activity = open(RegisterFragment.class);
        // Rows are phone, both passwords and expected toast; the last row is valid except that the
        // repeated password differs.
        String[][] cases = {{"", "", "", "请输入手机号码。"}, {"1234", "", "", "请输入正确的手机号码"}, {phone, "", "", "请输入密码。"},
                {phone, "12345", "12345", "密码不能小于6位，请重新设置"}, {phone, PSW, "secret2", "密码不一致，请重新设置"}};
        for (String[] c : cases) {
            type(activity, R.id.phone, c[0]);
            type(activity, R.id.passwordOne, c[1]);
            type(activity, R.id.passwordTwo, c[2]);
            click(activity.findViewById(R.id.confirm));
            assertEquals(c[3], lastToast());
        }
        // After the last row the phone and first password are valid, so a matching repeat sends
        // the request, which is refused because register() already used this phone.
        type(activity, R.id.passwordTwo, PSW);
        click(activity.findViewById(R.id.confirm));
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheSmsCode() throws Exception {
        String phone = register();
        Activity login = open(LoginFragment.class);
        click(login.findViewById(R.id.forgetPsw));
        Activity forget = next();
        assertEquals("忘记密码", text(forget, R.id.txtTitle));
        // A fresh phone is unknown to the server, so asking for a code is refused before any SMS
        // is sent.
        type(forget, R.id.phone, newPhone());
        click(forget.findViewById(R.id.getverCodeTv));
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        type(forget, R.id.phone, phone);
        click(forget.findViewById(R.id.getverCodeTv));
        // The button turns into a resend countdown only once sending has succeeded.
        waitFor(() -> text(forget, R.id.getverCodeTv).endsWith("秒后重发"));
        assertEquals("短信发送成功", lastToast());
        // Adding 1000000 turns the real code into a longer number that cannot match it, e.g. code
        // 4821 becomes 1004821, so only the code makes this attempt fail.
        setPassword(forget, String.valueOf(1000000 + Integer.parseInt(code(phone))));
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(forget.isFinishing());
        // The same last printed code, now correct, lets the screen finish.
        setPassword(forget, code(phone));
        waitFor(forget::isFinishing);
        assertEquals("设置密码成功", lastToast());
    }

    @Test
    public void changePasswordFromMineUsesTheUpdateCall() throws Exception {
        String phone = login();
        MineFragment mine = mineTab();
        // The change-password row shows only once the logged-in state is displayed, so the test
        // waits for it before clicking.
        waitFor(() -> view(mine, R.id.changePswLayout).isShown());
        click(view(mine, R.id.changePswLayout));
        Activity change = next();
        assertEquals("修改密码", text(change, R.id.txtTitle));
        type(change, R.id.phone, phone);
        click(change.findViewById(R.id.getverCodeTv));
        waitFor(() -> "短信发送成功".equals(lastToast()));
        setPassword(change, code(phone));
        waitFor(change::isFinishing);
        // Changing the password while logged in must go through the user-update request.
        assertTrue(calls.contains(url(ServiceHelper.USERUPDATE)));
    }

    @Test
    public void screensLeftBeforeTheirReplyShowTheSuccessAlone() throws Exception {
        // Each screen below is destroyed right after its button is tapped, and its success toast
        // must still appear once the reply arrives. The order matters: resetting the password
        // needs the phone registered, and logging in needs both.
        String phone = newPhone();
        ActivityController<Activity> register = start(RegisterFragment.class);
        type(register.get(), R.id.phone, phone);
        type(register.get(), R.id.passwordOne, PSW);
        type(register.get(), R.id.passwordTwo, PSW);
        leave(register, R.id.confirm);
        assertEquals("注册成功", lastToast());

        ActivityController<Activity> forget = start(ForgetPswFragment.class);
        type(forget.get(), R.id.phone, phone);
        click(forget.get().findViewById(R.id.getverCodeTv));
        waitFor(() -> "短信发送成功".equals(lastToast()));
        type(forget.get(), R.id.code, code(phone));
        type(forget.get(), R.id.passwordOne, PSW);
        type(forget.get(), R.id.passwordTwo, PSW);
        leave(forget, R.id.confirm);
        assertEquals("设置密码成功", lastToast());

        ActivityController<Activity> login = start(LoginFragment.class);
        type(login.get(), R.id.phone, phone);
        type(login.get(), R.id.password, PSW);
        leave(login, R.id.login);
        assertEquals("登录成功！", lastToast());
    }

    private static ActivityController<Activity> start(Class<?> fragment) throws Exception {
        // Starts the single-fragment activity through the app's own helper from the application
        // context, then takes the controller of the activity that was started.
        CommUtil.openSinglePlayFragmentActivity(App.sContext, fragment);
        return started();
    }

    /** Taps the button, and the user leaves the screen before the reply comes. */
    private static void leave(ActivityController<Activity> screen, int button) throws Exception {
        // The click comes first so the request is already sent when the screen goes through pause,
        // stop and destroy; settle() then lets the reply be handled with no live screen.
        screen.get().findViewById(button).performClick();
        screen.pause().stop().destroy();
        settle();
    }

    private static void setPassword(Activity activity, String code) {
        // Both new passwords are the same 7 characters, so the verification code alone decides
        // whether setting succeeds.
        type(activity, R.id.code, code);
        type(activity, R.id.passwordOne, "newpass");
        type(activity, R.id.passwordTwo, "newpass");
        click(activity.findViewById(R.id.confirm));
    }

    /** The last code the server stand-in "sent by SMS" (it prints them). */
    private String code(String phone) {
        // Matches every printed line for this phone and keeps the last, so after a resend the
        // newest code is used. It returns null when none was printed, and Integer.parseInt in the
        // forgotten-password test would then throw.
        Matcher sms = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(printed.toString());
        String code = null;
        while (sms.find()) {
            code = sms.group(1);
        }
        return code;
    }
}

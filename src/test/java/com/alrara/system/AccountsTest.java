/*
 * Drives the start, password and SMS login, reset, registration, logout, about and change-password
 * screens as a user would, through the AppTest helpers. Login state passes through SharedPrefs:
 * relogin decides where the splash goes, and login writes user_id, which the tests read back.
 * Robolectric keeps one queue of started activities for the application, so helpers drain it
 * before any step whose next start they inspect. SMS codes come from backend.lastCode only after
 * the code toast shows.
 */
package com.alrara.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.global.AppGlobals;
import app.idcard.SharedPrefs;

import com.alrara.system.ui.AboutActivity;
import com.alrara.system.ui.H5Activity;
import com.alrara.system.ui.HomeActivity;
import com.alrara.system.ui.Login2Activity;
import com.alrara.system.ui.LoginActivity;
import com.alrara.system.ui.SettingActivity;
import com.alrara.system.ui.SignInActivity;
import com.alrara.system.ui.SplashActivity;
import com.alrara.system.ui.UpdatePsdActivity;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Start and accounts, run through the screens against the replacement backend. */
public class AccountsTest extends AppTest {

    /**
     * Returns the same SharedPrefs instance the app uses for this application, so writes here
     * steer the screens and reads see what they stored.
     */
    private static SharedPrefs prefs() {
        return SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    private static void forgetStarted() {
        // Each call takes one intent off the queue, so looping until null empties it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Taps a button a second time: its click throttle reads the real clock, so a real second passes first. */
    private static void tapAgain(Activity activity, int id) {
        tapAgain(activity.findViewById(id));
    }

    /** Starts the app logged out and follows the splash to the login screen. */
    private static LoginActivity loginScreen() {
        // Draining first makes follow() below read the splash's own start. With relogin false the
        // splash goes to LoginActivity; its start is delayed on the main looper, so idling 1000 ms
        // of looper time lets it fire.
        forgetStarted();
        prefs().putBoolean("relogin", false);
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return follow(splash, LoginActivity.class);
    }

    /** Taps a button and waits until the screen starts the next one; returns its intent. */
    private static Intent tapUntilStarted(Activity activity, int id) {
        // Draining first means the peeked intent comes from this tap. tapAgain is used because the
        // same button may have been tapped less than a real second ago.
        forgetStarted();
        tapAgain(activity, id);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertStarted(Intent intent, Class<?> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Logs in with phone and password on the login screen; true when HomeActivity opens. */
    private static boolean logsIn(String phone, String password) {
        // Resetting toasts makes the wait below end on this attempt's outcome: either a started
        // screen or the first toast.
        ShadowToast.reset();
        LoginActivity login = loginScreen();
        type(login, R.id.edit_user_name, phone);
        type(login, R.id.edit_psd, password);
        tap(login, R.id.tv_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || lastToast() != null);
        Intent next = shadowOf(login).peekNextStartedActivity();
        // Returns false both when no screen started (a refusing toast came first) and when some
        // screen other than HomeActivity started.
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void startOpensLoginOrHome() {
        // The app's global must hold the Robolectric application, and the wait lets the update
        // SDK's dialog layout be set before the splash runs.
        assertEquals(RuntimeEnvironment.getApplication(), AppGlobals.application);
        waitUntil(() -> Beta.upgradeDialogLayoutId == R.layout.upgrade_dialog);
        prefs().putBoolean("relogin", false);
        SplashActivity splash = launch(SplashActivity.class);
        // Nothing is started before the looper idles, because the splash only moves on after a
        // delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        LoginActivity login = follow(splash, LoginActivity.class);
        assertTrue(visibleTexts(login).contains("欢迎来到Alrara"));

        // With relogin true, the same wait leads straight to HomeActivity with no login screen in
        // between.
        prefs().putBoolean("relogin", true);
        SplashActivity again = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertStarted(shadowOf(again).getNextStartedActivity(), HomeActivity.class);
    }

    @Test
    public void passwordLogin() {
        // Setting 0 first means the later 1 can only have been written by this login.
        prefs().putInt("user_id", 0);
        assertTrue(logsIn("13800138000", "abc123456"));
        assertEquals("登录成功", lastToast());
        assertEquals(1, prefs().getInt("user_id"));

        assertFalse(logsIn("13800138000", "abc999999"));
        assertEquals("密码错误", lastToast());
    }

    @Test
    public void tenDigitPhoneKeepsLoginDisabled() {
        // Worked case: with a valid password, ten digits keep the button disabled and the eleventh
        // digit enables it. Each type() idles the looper, so the text watchers have run before
        // each check.
        LoginActivity login = loginScreen();
        type(login, R.id.edit_user_name, "1380013800");
        type(login, R.id.edit_psd, "abc123456");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.edit_user_name, "13800138000");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void smsLogin() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_phone_login);
        Login2Activity sms = follow(login, Login2Activity.class);
        assertEquals("手机验证码登录", text(sms, R.id.tv_remaining_title));
        type(sms, R.id.edit_user_name, "13900139000");
        tap(sms, R.id.tv_code);
        waitForToast("获取验证码成功");
        // The code is the one the Backend generated for this phone, read only after the success
        // toast proves the request was answered.
        type(sms, R.id.edit_psd, backend.lastCode("13900139000"));
        assertStarted(tapUntilStarted(sms, R.id.tv_login), HomeActivity.class);
        assertEquals(2, prefs().getInt("user_id"));
        assertTrue(sms.isFinishing());
        // "finishlogin" on EventBus closes the login screen underneath
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginBeforeGettingCodeShowsToast() {
        // The screen is launched directly with login_type 2, so no code was requested; the login
        // tap must stop at a toast and start nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login2Activity.class);
        Login2Activity sms = launch(Login2Activity.class, intent.putExtra("login_type", 2));
        type(sms, R.id.edit_user_name, "13900139000");
        type(sms, R.id.edit_psd, "1234");
        tap(sms, R.id.tv_login);
        assertEquals("请先获取验证码", lastToast());
        assertNull(shadowOf(sms).peekNextStartedActivity());
    }

    @Test
    public void resetForgottenPassword() {
        String phone = "13700000011";
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_forget);
        Login2Activity step1 = follow(login, Login2Activity.class);
        type(step1, R.id.edit_user_name, phone);
        tap(step1, R.id.tv_code);
        waitForToast("获取验证码成功");
        type(step1, R.id.edit_psd, backend.lastCode(phone));
        // Once the code checks out, step one starts the same screen again with login_type 3 and
        // user id 11, and the test launches it with that intent.
        Intent next = tapUntilStarted(step1, R.id.tv_login);
        assertEquals(3, next.getIntExtra("login_type", 0));
        assertEquals(11, next.getIntExtra("user_id", 0));
        Login2Activity step3 = launch(Login2Activity.class, next);

        // a mismatch first, then the first field corrected: the corrected value is sent
        type(step3, R.id.edit_user_name, "reset1234");
        type(step3, R.id.edit_psd, "reset5678");
        tap(step3, R.id.tv_login);
        assertEquals("密码不一致", lastToast());
        // Only the first field is retyped. tapAgain waits a real second because the button was
        // tapped just before.
        type(step3, R.id.edit_user_name, "reset5678");
        tapAgain(step3, R.id.tv_login);
        waitForToast("修改成功");
        assertTrue(step3.isFinishing());
        assertTrue(step1.isFinishing());

        assertFalse(logsIn(phone, "abc123456"));
        assertTrue(logsIn(phone, "reset5678"));
    }

    @Test
    public void register() {
        String phone = "13600000005";
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_sign_in2);
        SignInActivity sign = follow(login, SignInActivity.class);
        type(sign, R.id.edit_user_name, phone);
        tap(sign, R.id.tv_code);
        waitForToast("获取验证码成功");
        type(sign, R.id.edit_code, backend.lastCode(phone));
        type(sign, R.id.edit_psd, "newuser123");
        // The invite code ties the new user to a parent; the store check below expects pid 2 for
        // it.
        type(sign, R.id.edit_invite_code, "ALR002");
        assertStarted(tapUntilStarted(sign, R.id.tv_login), HomeActivity.class);
        int id = prefs().getInt("user_id");
        // Reads the Backend's store while holding its monitor, then checks the new user's pid.
        synchronized (backend.store()) {
            assertEquals(2, backend.store().users.get(id).pid);
        }
        assertTrue(logsIn(phone, "newuser123"));
        assertEquals(id, prefs().getInt("user_id"));
    }

    @Test
    public void passwordWithoutLettersIsRefused() {
        String phone = "13600000006";
        SignInActivity sign = launch(SignInActivity.class);
        type(sign, R.id.edit_user_name, phone);
        tap(sign, R.id.tv_code);
        waitForToast("获取验证码成功");
        type(sign, R.id.edit_code, backend.lastCode(phone));
        // The password is eight digits with no letter. The form refuses it with a toast, and the
        // failing login afterwards shows that no account was made for this phone.
        type(sign, R.id.edit_psd, "12345678");
        type(sign, R.id.edit_invite_code, "ALR001");
        tap(sign, R.id.tv_login);
        assertEquals("密码请输入8-16位的数字加字母", lastToast());
        assertFalse(logsIn(phone, "12345678"));
    }

    @Test
    public void logout() {
        // After logout, user_id must be -1 and relogin false, so the splash's next run goes to
        // login, as startOpensLoginOrHome shows.
        loggedInAs(1);
        forgetStarted();
        SettingActivity setting = launch(SettingActivity.class);
        Intent next = tapUntilStarted(setting, R.id.tv_logout);
        assertStarted(next, LoginActivity.class);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(-1, prefs().getInt("user_id"));
        assertFalse(prefs().getBoolean("relogin"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void about() {
        loggedInAs(1);
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.tv_adout);
        AboutActivity about = follow(setting, AboutActivity.class);
        waitUntil(() -> text(about, R.id.tv_copyright).length() > 0);
        assertEquals("Copyright © 2024 Alrara. All rights reserved.", text(about, R.id.tv_copyright));
        assertTrue(text(about, R.id.tv_app_v).startsWith("version "));
        // the update SDK has no new version here, so its badge stays hidden
        assertEquals(View.GONE, about.findViewById(R.id.img_new).getVisibility());
        tap(about, R.id.tv_rule);
        H5Activity h5 = follow(about, H5Activity.class);
        assertEquals("http://portal.example/kjweb/service",
                shadowOf((android.webkit.WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void changePassword() {
        // Logged in as user 10. The refusal of the wrong old password only arrives after a
        // request, so waitForToast is used rather than lastToast.
        loggedInAs(10);
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.tv_update_psd);
        UpdatePsdActivity update = follow(setting, UpdatePsdActivity.class);
        type(update, R.id.edit_old, "wrong1234");
        type(update, R.id.edit_new, "change123");
        type(update, R.id.edit_repeat, "change123");
        tap(update, R.id.tv_sub);
        waitForToast("原密码错误");

        type(update, R.id.edit_old, "abc123456");
        tapAgain(update, R.id.tv_sub);
        // On success a SuccessDialog fragment appears. Its back button leads to the login screen
        // with the login prefs cleared, and the new password then works.
        waitUntil(() -> update.getSupportFragmentManager().findFragmentByTag("SuccessDialog") != null);
        DialogFragment dialog = (DialogFragment) update.getSupportFragmentManager().findFragmentByTag("SuccessDialog");
        assertEquals("修改成功", text(dialog.getDialog().getWindow().getDecorView(), R.id.tv_success));
        tap(dialog.getDialog().findViewById(R.id.tv_back));
        Intent next = shadowOf(update).getNextStartedActivity();
        assertStarted(next, LoginActivity.class);
        assertEquals(-1, prefs().getInt("user_id"));
        assertFalse(prefs().getBoolean("relogin"));
        assertTrue(logsIn("13700000010", "change123"));
    }

    @Test
    public void sevenCharacterOldPasswordKeepsSubmitDisabled() {
        // Worked case: a seven-character old password keeps submit disabled even though both new
        // fields match.
        loggedInAs(1);
        UpdatePsdActivity update = launch(UpdatePsdActivity.class);
        type(update, R.id.edit_old, "abc1234");
        type(update, R.id.edit_new, "change123");
        type(update, R.id.edit_repeat, "change123");
        assertFalse(update.findViewById(R.id.tv_sub).isEnabled());
    }

}

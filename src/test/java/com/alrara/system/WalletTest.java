/*
 * Drives the wallet screens under Robolectric against the in-process backend. Each test first
 * rewrites its user's server-side record with user(), and only then launches or reloads a screen,
 * because the screen reads that state when it loads. Loads and replies arrive asynchronously, so
 * every check that follows a request waits with waitUntil, waitForDialog or waitForToast. Checks
 * that follow purely local input read lastToast at once. The outcome is checked in three places:
 * the toasts and dialogs shown, the next activity started, and the user's record in the store.
 */
package com.alrara.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrara.system.ui.AccountDetailsActivity;
import com.alrara.system.ui.AuthenticationActivity;
import com.alrara.system.ui.GasFeeDetailsActivity;
import com.alrara.system.ui.MoneyPhoneActivity;
import com.alrara.system.ui.MoneyPsdActivity;
import com.alrara.system.ui.SetPsdActivity;
import com.alrara.system.ui.SubMoneyActivity;
import com.alrara.system.ui.WalletAddAddressActivity;
import com.alrara.system.ui.WalletEditAddressActivity;
import com.alrara.system.ui.WalletNewActivity;
import com.alrara.system.ui.WithdrawActivity;

import app.idcard.SharedPrefs;
import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.YearMonth;
import java.util.function.Consumer;

/**
 * Wallet: the wallet and its withdrawal gate, the trade password and the wallet address
 * through the SMS code, FIL and cash withdrawal, renewal, the account statement and gas-fee records,
 * against the replacement backend (each test first puts its user in the state it needs).
 */
public class WalletTest extends AppTest {

    /**
     * The month chosen in the two filter tests. YearMonth prints it as the year, a dash and a
     * two-digit month. Row dates must start with it, and the date label must equal it.
     */
    private static final String LAST_MONTH = YearMonth.now().minusMonths(1).toString();

    @Test
    public void walletShowsBalanceAndOpensEachMissingPrerequisite() {
        // All three prerequisites start missing, so the gates show one at a time in a fixed order:
        // trade password, then address, then real name. Each later gate becomes reachable only
        // after the earlier one is satisfied and the screen has reloaded.
        user(2, x -> {
            x.walletmoney = 8.25;
            x.tbpass = "";
            x.firewallet = "";
            x.card = null;
        });
        // Built through a controller rather than launch, so that reload can pause and resume this
        // same instance.
        ActivityController<WalletNewActivity> c = Robolectric.buildActivity(WalletNewActivity.class).setup();
        WalletNewActivity wallet = c.get();
        waitUntil(() -> "8.25 FIL".equals(text(wallet, R.id.tv_balance_money)));
        assertEquals("余额（满 1 FIL即可提币）", text(wallet, R.id.tv_money_des));
        // Only checked for being non-empty, because this test sets no value for it.
        assertFalse(text(wallet, R.id.tv_sc_num).isEmpty());

        assertGate(wallet, "您还没有设置提币密码！", MoneyPsdActivity.class);
        user(2, x -> x.tbpass = "abc123");
        // The flag is polled so that the next tap happens only after the refetched state has
        // arrived. Tapping earlier would show the previous gate again.
        reload(c, () -> wallet.withdrawPasswordSet == 1);
        assertGate(wallet, "您还没有设置钱包地址！", WalletAddAddressActivity.class);
        user(2, x -> x.firewallet = "f1walletaddress");
        reload(c, () -> wallet.walletAddressSet == 1);
        assertGate(wallet, "您还没有实名认证！", AuthenticationActivity.class);
        user(2, x -> x.card = card());
        reload(c, () -> wallet.realNameVerified == 1);
        // With all prerequisites met and a balance of 8.25, the withdraw button opens the
        // withdrawal screen instead of a gate dialog.
        tapAgain(wallet.findViewById(R.id.iv_sub_bg));
        started(wallet, SubMoneyActivity.class);

        user(2, x -> x.walletmoney = 0.5);
        // 0.5 is below the 1 FIL minimum in the balance caption, so the same tap must give a toast
        // and open nothing.
        reload(c, () -> "0.5 FIL".equals(text(wallet, R.id.tv_balance_money)));
        tapAgain(wallet.findViewById(R.id.iv_sub_bg));
        assertEquals("最小提币金额为 1 FIL", lastToast());
    }

    @Test
    public void setTradePasswordThroughSmsCode() {
        Store.User u = user(3, x -> x.tbpass = "");
        // The password screen shows the phone number stored under user_phone, so it must be saved
        // before launch. The expected text keeps the first three and the last two digits and masks
        // the rest.
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).put("user_phone", u.mobile);
        MoneyPsdActivity psd = launch(MoneyPsdActivity.class);
        assertEquals("137******03", text(psd, R.id.tv_phone));
        tap(psd, R.id.cl);
        MoneyPhoneActivity phone = follow(psd, MoneyPhoneActivity.class);
        // A non-empty verifyCode means the send-code reply has reached the screen. Only after that
        // does the store hold a code to read.
        waitUntil(() -> !phone.verifyCode.isEmpty());
        String code = backend.lastCode(u.mobile);

        // a wrong code marks the six cells red and shows the error
        type(phone, R.id.edit_text_view, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> phone.errorText.getVisibility() == View.VISIBLE);
        // The cell background turns opaque red, colour 0xFFED372D.
        assertEquals(0xFFED372D, ((ColorDrawable) phone.codeViews[0].getBackground()).getColor());

        type(phone, R.id.edit_text_view, code);
        waitUntil(phone::isFinishing);
        // Accepting the code finishes the phone screen and also the password screen that opened
        // it.
        assertTrue(psd.isFinishing());
        SetPsdActivity set = follow(phone, SetPsdActivity.class);
        type(set, R.id.edit_new_psd, "abc123");
        type(set, R.id.edit_confirm_psd, "abc124");
        tap(set, R.id.tv_sub);
        // Read at once without waiting, so the mismatch is rejected on the device before any
        // request is sent.
        assertEquals("密码不一致", lastToast());
        type(set, R.id.edit_confirm_psd, "abc123");
        tapAgain(set.findViewById(R.id.tv_sub));
        DialogFragment done = waitForDialog(set, "SuccessDialog");
        assertEquals("设置成功", text(done.requireView(), R.id.tv_success));
        // Calling user with a no-op change is how the tests read the stored record after a
        // request.
        assertEquals("abc123", user(3, x -> { }).tbpass);
        tap(done.requireView().findViewById(R.id.tv_back));
        assertTrue(set.isFinishing());
    }

    @Test
    public void addThenChangeWalletAddressThroughSmsCode() {
        Store.User u = user(4, x -> x.firewallet = "");
        // as the "me" page opens it for a user without an address
        Intent first = new Intent(RuntimeEnvironment.getApplication(), MoneyPhoneActivity.class)
                .putExtra("from", 1).putExtra("first_add", true);
        MoneyPhoneActivity phone = launch(MoneyPhoneActivity.class, first);
        enterCode(phone, u.mobile);
        WalletAddAddressActivity add = follow(phone, WalletAddAddressActivity.class);
        tap(add, R.id.tv_complete);
        assertEquals("钱包地址不能为空！", lastToast());
        type(add, R.id.et_wallet_address, "f1firstaddress");
        tap(add, R.id.tv_complete);
        waitForToast("钱包地址添加成功");
        assertEquals("f1firstaddress", user(4, x -> { }).firewallet);

        WalletEditAddressActivity edit = follow(add, WalletEditAddressActivity.class);
        assertEquals("f1firstaddress", text(edit, R.id.tv_wallet_address));
        tap(edit, R.id.iv_edit_view);
        // The intent is kept now because the final result must later be delivered to the edit
        // screen against this same request.
        Intent toPsd = shadowOf(edit).peekNextStartedActivity();
        MoneyPsdActivity psd = follow(edit, MoneyPsdActivity.class);
        tap(psd, R.id.cl);
        Intent toPhone = shadowOf(psd).peekNextStartedActivity();
        // FLAG_ACTIVITY_FORWARD_RESULT makes the screen opened next return its result to the edit
        // screen rather than to this intermediate screen.
        assertTrue((toPhone.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        MoneyPhoneActivity phone2 = follow(psd, MoneyPhoneActivity.class);
        enterCode(phone2, u.mobile);
        Intent toAdd = shadowOf(phone2).peekNextStartedActivity();
        assertTrue((toAdd.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        WalletAddAddressActivity change = follow(phone2, WalletAddAddressActivity.class);
        // The change screen opens prefilled with the current address.
        assertEquals("f1firstaddress", text(change, R.id.et_wallet_address));
        type(change, R.id.et_wallet_address, "f1changedaddress");
        tap(change, R.id.tv_complete);
        waitForToast("钱包地址修改成功");
        assertEquals("f1changedaddress", user(4, x -> { }).firewallet);
        assertTrue(change.isFinishing());
        // the result travels back along the forwarded chain to the edit screen
        shadowOf(edit).receiveResult(toPsd, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("f1changedaddress", text(edit, R.id.tv_wallet_address));
    }

    @Test
    public void withdrawFilWithTradePassword() {
        user(5, x -> {
            x.walletmoney = 20;
            x.tbpass = "abc123";
            x.firewallet = "f1walletaddress";
            x.card = card();
        });
        WalletNewActivity wallet = launch(WalletNewActivity.class);
        waitUntil(() -> "20 FIL".equals(text(wallet, R.id.tv_balance_money)));
        tap(wallet, R.id.iv_sub_bg);
        SubMoneyActivity sub = follow(wallet, SubMoneyActivity.class);
        waitUntil(() -> "20 FIL".equals(text(sub, R.id.tv_balance_money)));
        tap(sub, R.id.tv_sub);
        assertEquals("请输入数额", lastToast());
        // A lone dot counts as no amount, just like an empty field.
        type(sub, R.id.edit_num, ".");
        tapAgain(sub.findViewById(R.id.tv_sub));
        assertEquals("请输入数额", lastToast());
        type(sub, R.id.edit_num, "25");
        // Checked without tapping submit, so an amount of 25 against a balance of 20 is rejected
        // as it is typed.
        assertEquals("提币数量必须小于可提额度", lastToast());

        type(sub, R.id.edit_num, "2.5");
        tapAgain(sub.findViewById(R.id.tv_sub));
        assertTrue(sub.confirmDialog.isShowing());
        EditText password = sub.confirmDialog.findViewById(R.id.edit_psd);
        password.setText("wrong12");
        tap(sub.confirmDialog.findViewById(R.id.tv_ok));
        // The password is checked by the server, so the toast arrives asynchronously.
        waitForToast("提币密码错误");
        password.setText("abc123");
        tapAgain(sub.confirmDialog.findViewById(R.id.tv_ok));
        waitForToast("提币成功");
        assertTrue(sub.isFinishing());
        // 20 minus 2.5 leaves 17.5. The tolerance absorbs double rounding.
        assertEquals(17.5, user(5, x -> { }).walletmoney, 1e-9);
    }

    /** errcode 2 from the server (no wallet address) opens the wallet-address prompt. */
    @Test
    public void withdrawalWithoutAddressOnServerOpensAddressPrompt() {
        // The address is empty only on the server, and the withdrawal screen is opened directly,
        // so the wallet's own gate never runs. The refusal has to come from the server's reply.
        user(7, x -> {
            x.walletmoney = 20;
            x.tbpass = "abc123";
            x.firewallet = "";
        });
        SubMoneyActivity sub = launch(SubMoneyActivity.class);
        waitUntil(() -> "20 FIL".equals(text(sub, R.id.tv_balance_money)));
        type(sub, R.id.edit_num, "3");
        tap(sub, R.id.tv_sub);
        ((EditText) sub.confirmDialog.findViewById(R.id.edit_psd)).setText("abc123");
        tap(sub.confirmDialog.findViewById(R.id.tv_ok));
        DialogFragment prompt = waitForDialog(sub, "TibiDialog");
        assertEquals("您还没有设置钱包地址！", text(prompt.requireView(), R.id.tv_money_des));
        // The refused withdrawal leaves the balance at 20.
        assertEquals(20, user(7, x -> { }).walletmoney, 1e-9);
    }

    @Test
    public void cashWithdrawalAndRenewalFromBalance() {
        user(1, x -> x.money = 5000);
        WithdrawActivity w = launch(WithdrawActivity.class);
        // The balance is shown with a currency sign and two decimals: 5000 becomes "¥ 5000.00".
        waitUntil(() -> "¥ 5000.00".equals(text(w, R.id.tv_balance_money)));
        type(w, R.id.edit_num, "50");
        tap(w, R.id.checkbox);
        tap(w, R.id.tv_sub);
        // 50 is below the minimum of 100 shown in the toast, and the check is local, so no wait is
        // needed.
        assertEquals("最小体现金额为100.0", lastToast());
        type(w, R.id.edit_num, "150");
        tapAgain(w.findViewById(R.id.tv_sub));
        DialogFragment cash = waitForDialog(w, "SuccessDialog");
        assertEquals("提现成功", text(cash.requireView(), R.id.tv_success));
        // 5000 minus 150 leaves 4850.
        assertEquals(4850, user(1, x -> { }).money, 1e-9);
        tap(cash.requireView().findViewById(R.id.tv_back));
        // Closing the success dialog clears the amount field.
        assertEquals("", text(w, R.id.edit_num));

        tap(w, R.id.rb_bug);
        // The rb_bug tab switches to the renewal panel.
        assertEquals(View.VISIBLE, w.findViewById(R.id.cl_xugou).getVisibility());
        RecyclerView rows = w.findViewById(R.id.rec);
        // Idling lets the list lay out its rows. Before that, findViewHolderForAdapterPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        tap(row.findViewById(R.id.view_choose));
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add));
        tap(w, R.id.checkbox_yue);
        tap(w, R.id.tv_xugou);
        // The store is polled first, because the dialog appears only after the server has taken
        // the payment.
        waitUntil(() -> user(1, x -> { }).money < 4850);
        DialogFragment renew = waitForDialog(w, "SuccessDialog");
        assertEquals("续购成功", text(renew.requireView(), R.id.tv_success));
        // The renewal takes 3999 from the balance, so 4850 becomes 851.
        assertEquals(4850 - 3999, user(1, x -> { }).money, 1e-9);
    }

    @Test
    public void statementListsFiltersByTypeAndMonthAndPages() {
        loggedInAs(1);
        AccountDetailsActivity a = launch(AccountDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountDetailsActivity.class).putExtra("type", 0));
        RecyclerView list = a.findViewById(R.id.rec);
        // The first page holds 10 rows, and scrolling to the end must fetch a further page.
        waitUntil(() -> rows(list).size() == 10);
        assertTrue(text(a, R.id.tv_income).startsWith("收入 "));
        scrollToEnd(list);
        waitUntil(() -> rows(list).size() > 10);

        tap(a, R.id.ll_type);
        RecyclerView types = a.typeDialog.requireView().findViewById(R.id.rec);
        shadowOf(Looper.getMainLooper()).idle();
        tap(types.findViewHolderForAdapterPosition(0).itemView);
        // Choosing the first type restarts from a first page of 10 rows, all titled with that
        // type.
        waitUntil(() -> "挖矿收益".equals(text(a, R.id.tv_type)) && rows(list).size() == 10
                && texts(list, R.id.tv_remaining_title).stream().allMatch("挖矿收益"::equals));

        pickMonth(a.findViewById(R.id.ll_date), LAST_MONTH);
        waitUntil(() -> !rows(list).isEmpty() && texts(list, R.id.tv_date).stream().allMatch(t -> t.startsWith(LAST_MONTH)));
        // The month filter keeps the type filter already chosen.
        assertTrue(texts(list, R.id.tv_remaining_title).stream().allMatch("挖矿收益"::equals));
        assertEquals(LAST_MONTH, text(a, R.id.tv_date));
    }

    @Test
    public void gasFeeRecordsByMonthAndPages() {
        loggedInAs(1);
        GasFeeDetailsActivity g = launch(GasFeeDetailsActivity.class);
        RecyclerView list = g.findViewById(R.id.rec);
        waitUntil(() -> rows(list).size() == 10);
        scrollToEnd(list);
        waitUntil(() -> rows(list).size() > 10);
        pickMonth(g.findViewById(R.id.ll_date), LAST_MONTH);
        waitUntil(() -> !rows(list).isEmpty() && texts(list, R.id.tv_gas_time).stream().allMatch(t -> t.startsWith(LAST_MONTH)));
        // Every fee amount is labelled in FIL.
        assertTrue(texts(list, R.id.tv_gas_rxh).stream().allMatch(t -> t.endsWith(" FIL")));
    }

    // ---- steps ----------------------------------------------------------------------------------

    /** Logs in as the user and changes the user's server state first. */
    private static Store.User user(int id, Consumer<Store.User> change) {
        // loggedInAs runs first so that the app's session is this user. The change is made holding
        // the store's monitor, which the server also holds while computing each reply, so no reply
        // sees a half-applied change. The returned object is the store's own entry.
        loggedInAs(id);
        synchronized (backend.store()) {
            Store.User u = backend.store().users.get(id);
            change.accept(u);
            return u;
        }
    }

    /**
     * A card record with a name and an ID number is what the wallet treats as real-name verified.
     */
    private static Store.Card card() {
        Store.Card c = new Store.Card();
        c.name = "测试";
        c.sfznum = "110101199003077777";
        return c;
    }

    /**
     * The tests rely on pausing and resuming a screen to make it fetch again. Because the fetch is
     * asynchronous, loaded tells them when the new data has been shown.
     */
    private static void reload(ActivityController<?> c, java.util.function.BooleanSupplier loaded) {
        c.pause().resume();
        waitUntil(loaded);
    }

    /**
     * Taps withdraw and checks the gate dialog's message. It then taps its go button and checks
     * which screen starts. Idling the looper lets the dialog's dismissal commit before the check
     * that the dialog is gone.
     */
    private static void assertGate(AppCompatActivity wallet, String message, Class<?> opens) {
        tapAgain(wallet.findViewById(R.id.iv_sub_bg));
        DialogFragment dialog = waitForDialog(wallet, "TibiDialog");
        assertEquals(message, text(dialog.requireView(), R.id.tv_money_des));
        tap(dialog.requireView().findViewById(R.id.tv_go));
        started(wallet, opens);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    /**
     * The fragment can be found by its tag before its view exists. Idling the looper lets it
     * finish creating, so callers can use requireView.
     */
    private static DialogFragment waitForDialog(AppCompatActivity host, String tag) {
        waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Waits until the screen has received its code request, types the latest code sent to that
     * phone, and returns once the screen finishes on acceptance.
     */
    private static void enterCode(MoneyPhoneActivity phone, String mobile) {
        waitUntil(() -> !phone.verifyCode.isEmpty());
        type(phone, R.id.edit_text_view, backend.lastCode(mobile));
        waitUntil(phone::isFinishing);
    }

}

/*
 * Drives the declaration-form screens as user 1 and the lock-up screens as user 14 under
 * Robolectric, then compares what the views show with the backend's in-memory store. Each test
 * acts through the UI helpers (tap, type, follow, waitUntil) and then reads the store directly,
 * always inside synchronized (backend.store()), to get counts, totals, wallet balances and saved
 * forms. Lock-ups are created and cancelled by posting to the kjweb endpoints, so the store's
 * lock-ups carry over between tests. For that reason fundLocker tops up the wallet before every
 * test, and the paging tests first bring the active count up to at least eleven.
 */
package com.alrara.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrara.system.bean.FormData;
import com.alrara.system.bean.ScBean;
import com.alrara.system.ui.CreateScActivity;
import com.alrara.system.ui.DeclarationFormActivity;
import com.alrara.system.ui.DeclarationFormListActivity;
import com.alrara.system.ui.HomeActivity;
import com.alrara.system.ui.ScDetailActivity;
import com.alrara.system.ui.ScIncomingListActivity;
import com.alrara.system.ui.ScListActivity;
import com.alrara.system.ui.WalletNewActivity;
import com.alrara.system.ui.fragment.PersonNewFragment;
import com.alrara.system.weight.ScDialog;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Declaration forms filed by user 1 for customers of their team, and lock-ups of
 * user 14, who has FIL in the wallet and nobody else's tests touch.
 */
public class FormsTest extends AppTest {

    /**
     * Every lock-up helper below filters on this user id, so counts and totals never include other
     * users' lock-ups.
     */
    private static final int LOCKER = 14;

    @Test
    public void formListShowsFormsAndOpensNewViewAndEdit() {
        loggedInAs(1);
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rl_mine);
        PersonNewFragment mine = (PersonNewFragment) home.personFragment;
        // The list is read asynchronously, so the test waits for all six menu entries before it
        // taps row 2.
        waitUntil(() -> mine.menuAdapter.getData().size() == 6);
        tap(row(mine.rcl_setting, 2));
        DeclarationFormListActivity list = follow(home, DeclarationFormListActivity.class);
        // Other tests can add forms for user 1's customers, so this waits for at least two rows
        // rather than an exact count.
        waitUntil(() -> list.adapter.getData().size() >= 2);
        // Rows are found by customer and state instead of by position, so the order in which other
        // tests' forms appear doesn't matter; state 1 is the approved form and state 0 is the
        // pending one.
        View passed = row(list.recyclerView, indexOf(list, 2, 1));
        assertEquals("李四 (ID:2)", text(passed, R.id.tv_name));
        assertEquals("推荐人ID:1", text(passed, R.id.tv_invite_id));
        assertEquals("4T", text(passed, R.id.tv_t));
        assertEquals("审核通过", text(passed, R.id.tv_sh));
        assertEquals(View.GONE, passed.findViewById(R.id.tv_edit).getVisibility());
        View pending = row(list.recyclerView, indexOf(list, 3, 0));
        assertEquals("16T", text(pending, R.id.tv_t));
        assertEquals("¥15198", text(pending, R.id.tv_balance_money));
        assertEquals("待审核", text(pending, R.id.tv_sh));

        tap(list, R.id.tv_sub);
        DeclarationFormActivity add = follow(list, DeclarationFormActivity.class);
        // A blank form is marked by formId -1 and starts with an empty customer id.
        assertEquals(-1, add.formId);
        assertEquals(View.VISIBLE, add.submitButton.getVisibility());
        assertEquals("", add.customerIdView.gettext());

        // The form opened from 查看 hides the submit button and shows pageLayout, and the form
        // opened from 编辑 does the opposite; these two views are the only visible difference
        // between the modes.
        tap(passed.findViewById(R.id.tv_see));
        DeclarationFormActivity view = follow(list, DeclarationFormActivity.class);
        waitUntil(() -> "李四".equals(view.nameView.gettext()));
        assertEquals(View.GONE, view.submitButton.getVisibility());
        assertEquals(View.VISIBLE, view.pageLayout.getVisibility());
        assertEquals("3999", view.moneyEdit.getText().toString());

        tap(pending.findViewById(R.id.tv_edit));
        DeclarationFormActivity edit = follow(list, DeclarationFormActivity.class);
        waitUntil(() -> "王五".equals(edit.nameView.gettext()));
        assertEquals(View.VISIBLE, edit.submitButton.getVisibility());
        assertEquals(View.GONE, edit.pageLayout.getVisibility());
        assertEquals("15198", edit.moneyEdit.getText().toString());
        // Editing loads the saved choices back into the form: the address and invoice answers, the
        // invoice title, and the product row with its count.
        assertTrue(edit.addressYesButton.isChecked());
        assertTrue(edit.invoiceYesButton.isChecked());
        assertEquals("王五", edit.invoiceTitleView.gettext());
        // 16T on the 8T row: two of them
        assertTrue(edit.bugBeans.get(1).getCheck());
        assertEquals(2, edit.bugBeans.get(1).getNum());
    }

    @Test
    public void createFormWithScreenshotThenEditAndView() throws Exception {
        loggedInAs(1);
        // The test keeps the ActivityController so that it can later call pause().resume() on the
        // list, which is what makes the list show the newly saved and edited forms.
        ActivityController<DeclarationFormListActivity> c = Robolectric.buildActivity(DeclarationFormListActivity.class).setup();
        DeclarationFormListActivity list = c.get();
        waitUntil(() -> list.adapter.getData().size() >= 2);
        tap(list, R.id.tv_sub);
        DeclarationFormActivity form = follow(list, DeclarationFormActivity.class);

        form.customerIdEdit.setText("4");
        // The DONE action starts the customer lookup; the asserts below wait for it to fill in
        // name, inviter and phone.
        form.customerIdEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> "赵六".equals(form.nameView.gettext()));
        assertEquals("1", form.inviteIdView.gettext());
        assertEquals("13700000004", form.phoneView.gettext());
        // the 8T row is chosen by default; one more makes 16T
        tap(row(form.pronumList, 1).findViewById(R.id.img_add));
        assertEquals("2", text(row(form.pronumList, 1), R.id.tv_remaining_num));
        assertTrue(((CheckBox) row(form.pronumList, 1).findViewById(R.id.checkbox)).isChecked());
        // form_is reveals the address field, which must be visible before the address can be typed
        // into it.
        tap(form, R.id.form_is);
        assertEquals(View.VISIBLE, form.addressEdit.getVisibility());
        type(form, R.id.edit_address, "北京市朝阳区建国路8号");
        type(form, R.id.edit_money, "15198");
        // Tapping the first image tile opens the picker, and pickImage feeds a file back. The add
        // tile plus one upload makes imgPaths two entries long.
        tap(row(form.imageRecycler, 0));
        File shot = pickImage(form);
        // Waiting until the progress dialog has been created and then hidden means the upload has
        // finished, so the saved form can be checked for exactly one thumbnail.
        waitUntil(() -> form.imgPaths.size() == 2 && form.progressDialog != null && !form.progressDialog.isShowing());
        form.payeeView.getEditText().setText("张三");
        // An eleven-digit id is rejected with a toast and the form stays open, so the valid id is
        // set again before submitting a second time.
        form.customerIdEdit.setText("99999999999");
        tap(form, R.id.tv_sub);
        assertEquals("请输入正确的客户id", lastToast());
        form.customerIdEdit.setText("4");
        tapAgain(form.findViewById(R.id.tv_sub));
        waitForToast("报单提交成功!");
        assertTrue(form.isFinishing());

        // The second product row (index 1) with a count of 2 is saved as protype 2 and pronums 2,
        // which the list then shows as 16T.
        Store.Form saved = lastFormOf(4);
        assertEquals(2, saved.protype);
        assertEquals(2, saved.pronums);
        assertEquals("北京市朝阳区建国路8号", saved.address);
        assertEquals(1, saved.thumbs.size());
        // The bytes fetched back from the server's path match the picked file byte for byte, so
        // the screenshot was stored unchanged.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), get(saved.thumbs.get(0)));

        c.pause().resume();
        // The reload after resume is asynchronous, so the test waits for customer 4's pending row
        // before reading it.
        waitUntil(() -> indexOf(list, 4, 0) >= 0);
        View mine = row(list.recyclerView, indexOf(list, 4, 0));
        assertEquals("赵六 (ID:4)", text(mine, R.id.tv_name));
        assertEquals("16T", text(mine, R.id.tv_t));
        assertEquals("¥15198", text(mine, R.id.tv_balance_money));

        tap(mine.findViewById(R.id.tv_edit));
        DeclarationFormActivity edit = follow(list, DeclarationFormActivity.class);
        waitUntil(() -> "15198".equals(edit.moneyEdit.getText().toString()));
        // the screenshot on the server is shown, and the add tile stays in front of it
        assertEquals(Arrays.asList("1", "http://files.example/" + saved.thumbs.get(0)), edit.imgPaths);
        type(edit, R.id.edit_money, "16000");
        tap(edit, R.id.tv_sub);
        waitUntil(() -> edit.isFinishing());
        // Changing only the money keeps the same thumbnail list, so an edit doesn't upload the
        // screenshot again.
        assertEquals("16000", lastFormOf(4).money);
        assertEquals(saved.thumbs, lastFormOf(4).thumbs);

        c.pause().resume();
        // The list reloads asynchronously, so the test waits for the new amount rather than
        // reading the row straight away.
        waitUntil(() -> "¥16000".equals(text(row(list.recyclerView, indexOf(list, 4, 0)), R.id.tv_balance_money)));
        tap(row(list.recyclerView, indexOf(list, 4, 0)).findViewById(R.id.tv_see));
        DeclarationFormActivity view = follow(list, DeclarationFormActivity.class);
        waitUntil(() -> "16000".equals(view.moneyEdit.getText().toString()));
        assertEquals(View.GONE, view.submitButton.getVisibility());
        assertEquals("赵六", view.nameView.gettext());
    }

    @Test
    public void nonNumericCustomerIdShowsToast() {
        loggedInAs(1);
        DeclarationFormActivity form = launch(DeclarationFormActivity.class);
        form.customerIdEdit.setText("abc");
        form.customerIdEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入正确的客户id", lastToast());
        assertEquals("", form.nameView.gettext());
    }

    @Test
    public void lockUpListShowsTotalAndPages() throws Exception {
        // Earlier tests may already have left active lock-ups, so this adds them one at a time
        // only until eleven are active; that is one more than the first page of ten.
        while (activeLocks() < 11) {
            post("kjweb/createlocks", "userid", LOCKER, "allnumber", 1, "iscontinue", 1);
        }
        ScListActivity list = openLockUps();
        waitUntil(() -> list.adapter.getData().size() == 10);
        // The header shows the sum of all active lock-ups, formatted the way plain() writes it.
        // For example, 11 lock-ups of 1 FIL each show "11".
        assertEquals(plain(lockedTotal()), list.numText.getText().toString());
        View first = row(list.recyclerView, 0);
        ScBean top = (ScBean) list.adapter.getData().get(0);
        assertEquals("锁仓" + top.getId(), text(first, R.id.tv_sc_des));
        assertEquals("6个月", text(first, R.id.tv_sc_zq));
        assertEquals("12.0%", text(first, R.id.tv_sc_nh));
        scrollToEnd(list.recyclerView);
        // One scroll loads one more page of ten, so the list ends up with 20 rows, or with all the
        // active lock-ups if there are fewer than 20.
        waitUntil(() -> list.adapter.getData().size() == Math.min(20, activeLocks()));
    }

    @Test
    public void createLockUpWithinAvailableAmount() {
        ScListActivity list = openLockUps();
        // The create button is used only after the list has either loaded rows or shown its empty
        // layout.
        waitUntil(() -> list.adapter.getData().size() > 0 || list.emptyLayout.getVisibility() == View.VISIBLE);
        double before = wallet();
        tap(list, R.id.tv_create_sc);
        CreateScActivity create = follow(list, CreateScActivity.class);
        // The limit is the wallet's double added to a string, so 200 shows as "可用额度200.0".
        assertEquals("可用额度" + before, create.availableLimitView.getText().toString());

        // 0.5 is below the 1 FIL minimum. It only raises a toast and doesn't close the screen, so
        // the same screen can be used again for 2.5.
        type(create, R.id.et_sc_num, "0.5");
        tap(create, R.id.tv_sc_confirm);
        assertEquals("锁仓金额必须≥1FIL，请重新输入", lastToast());
        type(create, R.id.et_sc_num, "2.5");
        // The figure shown for 2.5 is 0.15 to eight decimals; 0.15 is 6% of 2.5, the same ratio as
        // the 0.06FIL that a 1 FIL lock-up shows in the returns list.
        assertEquals("0.15000000FIL", create.inviteNumView.getText().toString());
        tap(create, R.id.tv_sc_confirm);
        waitForToast("创建锁仓成功");
        assertTrue(create.isFinishing());
        // The wallet drops by exactly the locked amount; the 1e-9 delta only absorbs double
        // rounding.
        assertEquals(before - 2.5, wallet(), 1e-9);
        // the list hears "sc_suc" and shows the new lock-up on top
        waitUntil(() -> list.adapter.getData().size() > 0
                && "2.5".equals(((ScBean) list.adapter.getData().get(0)).getAllnumber()));
        assertEquals(plain(lockedTotal()), list.numText.getText().toString());
    }

    @Test
    public void detailShowsLockUpAndCancelAsksFirst() throws Exception {
        // The new 3 FIL lock-up is the newest one, so it is the one at the top of the list that
        // the test opens.
        post("kjweb/createlocks", "userid", LOCKER, "allnumber", 3, "iscontinue", 1);
        ScListActivity list = openLockUps();
        waitUntil(() -> list.adapter.getData().size() > 0);
        ScBean top = (ScBean) list.adapter.getData().get(0);
        tap(row(list.recyclerView, 0));
        ScDetailActivity detail = follow(list, ScDetailActivity.class);
        waitUntil(() -> "3FIL".equals(detail.numText.getText().toString()));
        assertEquals("6个月", detail.lockPeriodText.getText().toString());
        assertEquals("12.0%", detail.rateText.getText().toString());
        assertEquals(top.getStart_time() + "~" + top.getEnd_time(), detail.dateRangeText.getText().toString());

        double before = wallet();
        tap(detail, R.id.tv_sc_cancel);
        // The dialog is found by its fragment tag. It is looked up again before the second cancel
        // because the first one has been removed, as the isAdded check shows.
        ScDialog dialog = (ScDialog) detail.getSupportFragmentManager().findFragmentByTag("ScDialog");
        tap(dialog.requireView().findViewById(R.id.tv_sc_dialog_cancel));
        assertFalse(dialog.isAdded());
        // Dismissing with the dialog's cancel button leaves the lock-up active (state 0). Only
        // confirm changes it to state 2 and returns the 3 FIL to the wallet.
        assertEquals(0, lock(top.getId()).state);

        tap(detail, R.id.tv_sc_cancel);
        dialog = (ScDialog) detail.getSupportFragmentManager().findFragmentByTag("ScDialog");
        tap(dialog.requireView().findViewById(R.id.tv_sc_dialog_confirm));
        waitForToast("解除锁仓成功!");
        assertTrue(detail.isFinishing());
        assertEquals(2, lock(top.getId()).state);
        assertEquals(before + 3, wallet(), 1e-9);
        // The cancelled lock-up must leave the list: either the list empties, or its top row now
        // has a different id.
        waitUntil(() -> list.adapter.getData().isEmpty() || ((ScBean) list.adapter.getData().get(0)).getId() != top.getId());
    }

    @Test
    public void returnsListByMonthPaged() throws Exception {
        // eleven lock-ups that ended last month, paid out with their income
        String lastMonth = YearMonth.now().minusMonths(1).toString();
        for (int i = 0; i < 11; i++) {
            post("kjweb/createlocks", "userid", LOCKER, "allnumber", 1, "iscontinue", 1);
            // The last element of locks is the lock-up the post just created. Its dates are
            // changed under the store's lock so that the server never reads a half-updated record.
            // Example: when i is 0, it ends on the 1st of last month at 12:00 and starts six
            // months before that.
            synchronized (backend.store()) {
                Store.Lock l = backend.store().locks.get(backend.store().locks.size() - 1);
                l.end = YearMonth.now().minusMonths(1).atDay(1 + i).atTime(12, 0);
                l.start = l.end.minusMonths(6);
            }
        }
        ScListActivity list = openLockUps();
        tap(list, R.id.tv_sc_detail);
        ScIncomingListActivity returns = follow(list, ScIncomingListActivity.class);
        RecyclerView rec = returns.findViewById(R.id.rec);
        assertEquals("锁仓明细", ((TextView) returns.findViewById(R.id.tv_remaining_title)).getText().toString());
        waitUntil(() -> returns.adapter.getData().size() == 10);
        // A 1 FIL lock-up shows a return of 0.06FIL.
        assertEquals("0.06FIL", text(row(rec, 0), R.id.tv_sc_nh));
        scrollToEnd(rec);
        waitUntil(() -> returns.adapter.getData().size() > 10);

        pickMonth(returns.findViewById(R.id.ll_date), lastMonth);
        // Eleven lock-ups ended last month, so the filtered first page is again exactly ten rows,
        // and every row's finish time starts with that year-month.
        waitUntil(() -> lastMonth.equals(returns.dateText.getText().toString()) && returns.adapter.getData().size() == 10);
        for (Object o : returns.adapter.getData()) assertTrue(((ScBean) o).getFinish_time().startsWith(lastMonth));
        // No lock-up ends in 2001-01, so this month must clear the list.
        pickMonth(returns.findViewById(R.id.ll_date), "2001-01");
        waitUntil(() -> returns.adapter.getData().isEmpty());
    }

    /** After the last lock-up is cancelled, a refreshed empty first page leaves no stale rows. */
    @Test
    public void lockUpListEmptiesWhenLastLockUpIsGone() throws Exception {
        // Cancelling every active lock-up first leaves exactly the one created next, which makes
        // the single-row wait below exact.
        cancelAllLocks();
        post("kjweb/createlocks", "userid", LOCKER, "allnumber", 1, "iscontinue", 1);
        ScListActivity list = openLockUps();
        waitUntil(() -> list.adapter.getData().size() == 1);
        // This cancels through the backend only, so the screen still shows the old row until the
        // refresh.
        cancelAllLocks();
        pullToRefresh(list.swipeRefreshLayout);
        waitUntil(() -> list.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertEquals("0", list.numText.getText().toString());
    }

    /** A pull-to-refresh turns paging off while it runs; the fresh first page turns it back on. */
    @Test
    public void lockUpListPagesAgainAfterPullToRefresh() throws Exception {
        // The list needs at least eleven active lock-ups to have a second page; the loop adds only
        // as many as are missing.
        while (activeLocks() < 11) {
            post("kjweb/createlocks", "userid", LOCKER, "allnumber", 1, "iscontinue", 1);
        }
        ScListActivity list = openLockUps();
        waitUntil(() -> list.adapter.getData().size() == 10);
        pullToRefresh(list.swipeRefreshLayout);
        // Scrolling is tried only after the refresh has finished, which is the point at which
        // paging must be switched back on.
        waitUntil(() -> !list.swipeRefreshLayout.isRefreshing());
        scrollToEnd(list.recyclerView);
        waitUntil(() -> list.adapter.getData().size() > 10);
    }

    // ---- steps ----------------------------------------------------------------------------------

    /** Keeps user 14's wallet funded for the lock-ups the tests make. */
    @Before
    public void fundLocker() {
        // A wallet below 50 is reset to 200. This covers the lock-ups one test makes (up to eleven
        // of 1 FIL, or one of 2.5 or 3) without changing a balance that is already large enough.
        synchronized (backend.store()) {
            Store.User u = backend.store().users.get(LOCKER);
            if (u.walletmoney < 50) u.walletmoney = 200;
        }
    }

    /** Opens the wallet as user 14 and its lock-up card. */
    private static ScListActivity openLockUps() {
        loggedInAs(LOCKER);
        WalletNewActivity wallet = launch(WalletNewActivity.class);
        // The lock-up card is tapped only after the wallet's data has loaded.
        waitUntil(() -> wallet.walletBean != null);
        tap(wallet, R.id.iv_sc_bg);
        return follow(wallet, ScListActivity.class);
    }

    /** Position in the form list of the form for customer with state, or -1. */
    private static int indexOf(DeclarationFormListActivity list, int customer, int state) {
        // This is a linear scan that returns the first row matching both the customer and the
        // state. It casts each item to FormData.
        List<?> data = list.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            FormData f = (FormData) data.get(i);
            if (f.getUserid() == customer && f.getState() == state) return i;
        }
        return -1;
    }

    /** A number as the server writes it ("12", "2.5"). */
    private static String plain(double v) {
        // The value is rounded to four places half-up and trailing zeros are stripped, so 12.0
        // gives "12", 2.5 gives "2.5" and 1.23456 gives "1.2346". Zero returns "0" directly.
        java.math.BigDecimal b = java.math.BigDecimal.valueOf(v).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
        return b.signum() == 0 ? "0" : b.toPlainString();
    }

    /**
     * This keeps the last match in store order, which is the most recently added form for that
     * customer filed by user 1. It returns null if there is none.
     */
    private static Store.Form lastFormOf(int customer) {
        synchronized (backend.store()) {
            Store.Form last = null;
            for (Store.Form f : backend.store().forms) if (f.userid == customer && f.tjuserid == 1) last = f;
            return last;
        }
    }

    /**
     * This returns null when no lock-up has that id.
     */
    private static Store.Lock lock(int id) {
        synchronized (backend.store()) {
            for (Store.Lock l : backend.store().locks) if (l.id == id) return l;
            return null;
        }
    }

    /**
     * Only state 0 counts as active; a cancelled lock-up is state 2.
     */
    private static int activeLocks() {
        synchronized (backend.store()) {
            int n = 0;
            for (Store.Lock l : backend.store().locks) if (l.userid == LOCKER && l.state == 0) n++;
            return n;
        }
    }

    /**
     * This adds up allnumber over user 14's active lock-ups only.
     */
    private static double lockedTotal() {
        synchronized (backend.store()) {
            double all = 0;
            for (Store.Lock l : backend.store().locks) if (l.userid == LOCKER && l.state == 0) all += l.allnumber;
            return all;
        }
    }

    /**
     * The ids are collected under the store's lock and posted after it is released, so the lock is
     * not held during the HTTP calls.
     */
    private static void cancelAllLocks() throws Exception {
        List<Integer> ids = new ArrayList<>();
        synchronized (backend.store()) {
            for (Store.Lock l : backend.store().locks) if (l.userid == LOCKER && l.state == 0) ids.add(l.id);
        }
        for (int id : ids) post("kjweb/cancellocks", "userid", LOCKER, "locksid", id);
    }

    /**
     * The balance is read under the store's lock like every other read here.
     */
    private static double wallet() {
        synchronized (backend.store()) {
            return backend.store().users.get(LOCKER).walletmoney;
        }
    }

    /**
     * This fetches a stored file from the backend by its relative path. A status other than 200
     * fails the test, and the stream is closed by try-with-resources.
     */
    private static byte[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

}

/*
 * Drives the mine tab and the account screens it opens through Robolectric against the in-process
 * backend store, checking both what the screens show and what the store holds afterwards. Each
 * test sets up user records through the synchronized user helper and opens the tab with mineTab.
 * It then taps views and polls with waitUntil until the asynchronous server replies have reached
 * the UI. Tests that change a shared user put the value back, often in a finally block, so later
 * tests see the seeded data. MediaStoreFake stands in for the media content provider, so a saved
 * poster can be compared byte for byte with the server's download.
 */
package com.alrara.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrara.system.bean.MenuBean;
import com.alrara.system.shopping.MyOrderActivity;
import com.alrara.system.shopping.OrderAddressActivity;
import com.alrara.system.ui.AuthenticationActivity;
import com.alrara.system.ui.BankCardActivity;
import com.alrara.system.ui.DeclarationFormListActivity;
import com.alrara.system.ui.HomeActivity;
import com.alrara.system.ui.MoneyPhoneActivity;
import com.alrara.system.ui.PersonSettingActivity;
import com.alrara.system.ui.SettingActivity;
import com.alrara.system.ui.StorageSpaceActivity;
import com.alrara.system.ui.TeamActivity;
import com.alrara.system.ui.WalletEditAddressActivity;
import com.alrara.system.ui.fragment.PersonNewFragment;
import com.alrara.system.weight.ShareDialog;

import backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;


/**
 * Mine tab: my info and the account screens, the invite poster, the profile and avatar,
 * real-name verification, the bank card, my team and my storage, against the replacement backend.
 */
public class MineTest extends AppTest {

    @Test
    public void mineTabShowsServerInfoCopiesInviteCodeAndOpensEachScreen() {
        // The wallet address is cleared first so the wallet row later takes the first-time path;
        // the end of the test clears it again after setting it.
        user(1, u -> u.firewallet = "");
        PersonNewFragment mine = mineTab(1);
        HomeActivity home = (HomeActivity) mine.requireActivity();
        assertEquals("张三(13800138000)", text(mine, R.id.text_user_name));
        assertEquals("邀请码:ALR001", text(mine, R.id.tv_invite_code));
        assertEquals("ID:1", text(mine, R.id.tv_user_id));
        // The expected figure comes from the store through storageT rather than a literal, so it
        // follows whatever storage records are active; e.g. 16 and 0.5 active gives "存储空间：16.5T".
        assertEquals("存储空间：" + storageT(1) + "T", text(mine, R.id.tv_space));

        tap(mine.rootView.findViewById(R.id.iv_copy));
        assertEquals("ALR001", clipboard());
        assertEquals("复制成功!", lastToast());

        // level 2 gets the 报单 entry
        List<String> names = new ArrayList<>();
        // getData yields untyped items, so each one is cast to MenuBean to read its name in
        // display order.
        for (Object item : mine.menuAdapter.getData()) names.add(((MenuBean) item).getName());
        assertEquals(Arrays.asList("实名认证", "银行卡", "报单", "我的订单", "收货地址", "设置"), names);
        Class<?>[] screens = {AuthenticationActivity.class, BankCardActivity.class, DeclarationFormListActivity.class,
                MyOrderActivity.class, OrderAddressActivity.class, SettingActivity.class};
        // screens[i] must line up with the menu order asserted just above: tapping row i is
        // expected to start exactly screens[i].
        for (int i = 0; i < screens.length; i++) {
            tap(row(mine.rcl_setting, i));
            started(home, screens[i]);
        }
        tap(mine.rootView.findViewById(R.id.rl_user_container));
        started(home, PersonSettingActivity.class);
        tap(mine.rootView.findViewById(R.id.cl_storage));
        started(home, StorageSpaceActivity.class);
        tap(mine.rootView.findViewById(R.id.rl_team_container));
        started(home, TeamActivity.class);

        // the wallet row asks the server for the address: none yet, so the first-time flow
        tap(mine.rootView.findViewById(R.id.rl_wallet_container));
        // waitStarted polls because the wallet row starts nothing until the server's reply about
        // the address has arrived.
        Intent first = waitStarted(home, MoneyPhoneActivity.class);
        assertEquals(1, first.getIntExtra("from", 0));
        assertTrue(first.getBooleanExtra("first_add", false));
        // The address is changed in the store between taps, which shows each tap asks the server
        // again instead of reusing the first answer.
        user(1, u -> u.firewallet = "f1mineaddress");
        tap(mine.rootView.findViewById(R.id.rl_wallet_container));
        Intent edit = waitStarted(home, WalletEditAddressActivity.class);
        assertEquals("f1mineaddress", edit.getStringExtra("wallet_address"));
        assertFalse(edit.getBooleanExtra("first_add", true));
        // Puts user 1 back to having no wallet address for the other tests that use this user.
        user(1, u -> u.firewallet = "");
    }

    @Test
    public void emptyInviteCodeCopiesNothing() {
        // The invite code is emptied for this user only and restored in finally, so a failing
        // assertion cannot leak the empty code into other tests.
        user(11, u -> u.yqm = "");
        try {
            PersonNewFragment mine = mineTab(11);
            tap(mine.rootView.findViewById(R.id.iv_copy));
            // A null clipboard and no toast together show that the copy handler did nothing for an
            // empty code.
            assertNull(clipboard());
            assertNull(lastToast());
        } finally {
            user(11, u -> u.yqm = "ALR011");
        }
    }

    @Test
    public void posterLoadsWeChatIsNotInstalledAndSaveWritesToPictures() throws Exception {
        // The fake is registered under the media store authority before any tap, so the app's
        // inserts during the save land in it.
        MediaStoreFake media = Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        PersonNewFragment mine = mineTab(1);
        ShareDialog share = openShare(mine);
        // The poster URL is built from the backend base URL and the user id, so user 1 gets
        // poster/1.png.
        assertEquals(backend.baseUrl() + "poster/1.png", share.imageUrl);
        // Sharing is only tried once the QR bitmap exists, so the test does not tap the sheet
        // before it has finished loading.
        waitUntil(() -> share.qrBitmap != null);
        // WeChat is not on the device: the SDK refuses the request and the sheet closes
        tap(share.requireView().findViewById(R.id.ll_wx));
        assertFalse(share.isAdded());
        // No started activity means nothing was handed to another app after the refused request.
        assertNull(shadowOf(mine.requireActivity()).getNextStartedActivity());

        // The first sheet closed after the WeChat tap, so a new one is opened for the save.
        ShareDialog again = openShare(mine);
        tap(again.requireView().findViewById(R.id.ll_save));
        // Saving asks for the storage-write permission; only its presence among the requested
        // permissions is checked.
        assertTrue(Arrays.asList(shadowOf(mine.requireActivity()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        waitForToast("图片保存成功");
        // Row index 0 is the first insert, which the fake numbers as id 1.
        assertEquals("1.png", media.rows.get(0).getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        // The saved bytes must equal a fresh download of the same URL, read from the file the
        // fake's stream wrote for row 1.
        assertArrayEquals(download(share.imageUrl), Files.readAllBytes(media.file(1).toPath()));
        // The media scanner must have been told about the exact file path the fake returns for the
        // DATA column.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(media.file(1).getPath()));
    }

    @Test
    public void failedSaveIsNotShownAsSavedAndInlinePosterKeepsItsName() throws Exception {
        // A fresh provider is set up per test, so its row ids start again at 1.
        MediaStoreFake media = Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        ShareDialog share = openShare(mineTab(1));
        // the device's storage is full: the half-written row is removed and no success is shown
        media.full = true;
        tap(share.requireView().findViewById(R.id.ll_save));
        // The app is expected to delete the row it inserted when the write fails; the fake only
        // records the delete.
        waitUntil(() -> media.deleted.size() == 1);
        assertNotEquals("图片保存成功", lastToast());
        // The sheet staying open, together with the missing success toast, shows the failure is
        // not reported as a save.
        assertTrue(share.isAdded());
        // the server names no file in its Content-Disposition: the name comes from the url
        media.full = false;
        // This backend field sets the Content-Disposition header on file responses; "inline" names
        // no file, so the app must take the name from the URL.
        backend.fileDisposition = "inline";
        try {
            tapAgain(share.requireView().findViewById(R.id.ll_save));
            waitForToast("图片保存成功");
        } finally {
            // Reset in finally so other tests get the default header even if the wait times out.
            backend.fileDisposition = null;
        }
        // Index 1 is the second insert, the one after the failed row, so its file is file(2).
        assertEquals("1.png", media.rows.get(1).getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        assertArrayEquals(download(share.imageUrl), Files.readAllBytes(media.file(2).toPath()));
    }

    @Test
    public void withoutPosterShareShowsRetryInsteadOfEmptySheet() {
        // The tab is opened directly instead of through mineTab, whose wait needs the poster load
        // to finish.
        loggedInAs(999);
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rl_mine);
        PersonNewFragment mine = (PersonNewFragment) home.personFragment;
        tap(mine.rootView.findViewById(R.id.rl_share_container));
        // No ShareDialog fragment is added; the error dialog shows in its place.
        assertNull(mine.getChildFragmentManager().findFragmentByTag("ShareDialog"));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The retry button dismisses the error dialog.
        tap(error.findViewById(R.id.tv_refensh));
        assertFalse(error.isShowing());
    }

    @Test
    public void profileShowsServerInfoAndUploadsPickedAvatar() throws Exception {
        // The avatar is emptied first, so a non-empty avatar later can only come from this test's
        // upload.
        user(8, u -> u.avatar = "");
        PersonNewFragment mine = mineTab(8);
        tap(mine.rootView.findViewById(R.id.rl_user_container));
        PersonSettingActivity profile = follow(mine.requireActivity(), PersonSettingActivity.class);
        // The profile fills in asynchronously, so the phone number is polled for before the other
        // fields are read.
        waitUntil(() -> "13700000008".equals(text(profile, R.id.tv_phone)));
        assertEquals("张三", text(profile, R.id.tv_invite_name));
        assertEquals("1", text(profile, R.id.tv_invite_id_name));
        // the load ends the modal dialog the screen opened with
        assertFalse(profile.loadingDialog.isShowing());

        tap(profile, R.id.tv_avatar);
        pickImage(profile);
        // A no-op change just reads the live record under the store lock; it is polled until the
        // upload has set the avatar path.
        waitUntil(() -> !user(8, u -> { }).avatar.isEmpty());
        waitUntil(() -> !profile.loadingDialog.isShowing());
        Store.User u = user(8, x -> { });
        assertTrue(u.avatar.startsWith("uploads/"));
        // The stored path is relative; joined to the base URL it must serve a non-empty file.
        assertTrue(download(backend.baseUrl() + u.avatar).length > 0);
    }

    @Test
    public void realNameIsStoredAndThenShownAsVerifiedBadNumberToasts() throws Exception {
        draftCard(13, "440305199003070015");
        // Granted up front, so picking the three photos is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonNewFragment mine = mineTab(13);
        tap(row(mine.rcl_setting, 0));
        AuthenticationActivity auth = follow(mine.requireActivity(), AuthenticationActivity.class);
        // the server's draft (a mistyped number) is filled in
        waitUntil(() -> "440305199003070015".equals(text(auth, R.id.edit_card_id)));

        tap(auth, R.id.tv_card);
        DialogFragment types = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("CardDialog");
        tap(types.requireView().findViewById(R.id.tv_id_card));
        assertEquals("身份证", text(auth, R.id.tv_card_name));
        // An ID card takes three photos; slot is copied into a final variable so the lambda below
        // can use it.
        for (int i = 0; i < 3; i++) {
            final int slot = i;
            tap(row(auth.recyclerView, i));
            pickImage(auth);
            // The slot counts as done once it holds a String and the progress dialog has closed
            // after the upload.
            waitUntil(() -> auth.cards.get(slot).getAny() instanceof String && !auth.progressDialog.isShowing());
        }
        type(auth, R.id.edit_name, "蒋五");
        tap(auth, R.id.tv_sub);
        // The drafted number fails the format check, and the store's name is still empty, so
        // nothing was submitted.
        assertEquals("身份证格式不正确,请重新输入", lastToast());
        assertEquals("", user(13, u -> { }).card.name);

        type(auth, R.id.edit_card_id, "450103199003070012");
        tapAgain(auth.findViewById(R.id.tv_sub));
        waitUntil(() -> auth.getSupportFragmentManager().findFragmentByTag("SuccessDialog") != null);
        Store.Card card = user(13, u -> { }).card;
        assertEquals("蒋五", card.name);
        assertEquals("1", card.sfztypes);
        assertEquals("450103199003070012", card.sfznum);
        // The stored region is expected to match the area code of the corrected number, not the
        // draft's.
        assertEquals("广西壮族自治区南宁市", card.area);
        assertTrue(card.sfzf.startsWith("uploads/") && card.sfza.startsWith("uploads/") && card.sfzsc.startsWith("uploads/"));
        Fragment done = auth.getSupportFragmentManager().findFragmentByTag("SuccessDialog");
        tap(done.requireView().findViewById(R.id.tv_back));
        assertTrue(auth.isFinishing());

        // Reopening after verification shows the tip, hides submit and fills the first photo slot
        // with the base URL plus the stored path.
        AuthenticationActivity again = launch(AuthenticationActivity.class);
        waitUntil(() -> "蒋五".equals(text(again, R.id.edit_name)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_tip_view).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_sub).getVisibility());
        assertEquals(backend.baseUrl() + card.sfzf, again.cards.get(0).getAny());
    }

    @Test
    public void passportNeedsTwoPhotosAndNoFormatCheck() {
        // The draft number is not in ID-card form; after switching to passport the toast is about
        // the missing photo, not the number.
        draftCard(13, "E7654321");
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        waitUntil(() -> "E7654321".equals(text(auth, R.id.edit_card_id)));
        tap(auth, R.id.tv_card);
        DialogFragment types = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("CardDialog");
        tap(types.requireView().findViewById(R.id.tv_passport));
        assertEquals("护照", text(auth, R.id.tv_card_name));
        // A passport takes two photo slots instead of the ID card's three.
        assertEquals(2, auth.cardAdapter.getItemCount());
        // Only the first slot is filled, directly through setAny, so submit stops at the
        // handheld-photo check.
        auth.cards.get(0).setAny("/picked/front.jpg");
        tap(auth, R.id.tv_sub);
        assertEquals("输入选择手持护照照片", lastToast());
    }

    @Test
    public void bankCardIsStoredThenShownEmptyBankToasts() throws Exception {
        // With no bank record the screen starts empty, and everything shown after reopening must
        // come from this test's submit.
        user(12, u -> u.bank = null);
        PersonNewFragment mine = mineTab(12);
        tap(row(mine.rcl_setting, 1));
        BankCardActivity bank = follow(mine.requireActivity(), BankCardActivity.class);
        type(bank, R.id.edit_name, "卫四");
        type(bank, R.id.edit_card_no, "6222020200998877665");
        // The field groups digits in fours while typing; the store keeps the digits ungrouped, as
        // checked below.
        assertEquals("6222 0202 0099 8877 665", text(bank, R.id.edit_card_no));
        tap(bank, R.id.tv_sub);
        // The deposit bank is checked before anything is sent, so the toast appears without a
        // server round trip.
        assertEquals("请填写银行卡开户行", lastToast());

        type(bank, R.id.edit_deposit, "中国银行上海分行");
        tapAgain(bank.findViewById(R.id.tv_sub));
        waitUntil(() -> bank.getSupportFragmentManager().findFragmentByTag("SuccessDialog") != null);
        Store.Bank saved = user(12, u -> { }).bank;
        assertEquals("中国银行上海分行", saved.khh);
        assertEquals("卫四", saved.khr);
        assertEquals("6222020200998877665", saved.khnum);
        // The full card number must not appear in any logged message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("6222020200998877665")));

        BankCardActivity again = launch(BankCardActivity.class);
        waitUntil(() -> "中国银行上海分行".equals(text(again, R.id.edit_deposit)));
        assertEquals("卫四", text(again, R.id.edit_name));
        assertEquals("6222 0202 0099 8877 665", text(again, R.id.edit_card_no));
    }

    @Test
    public void teamListsInvitedUsersPageByPageAndTheSpinnerStops() {
        List<String> invited = new ArrayList<>();
        // Adding at index 0 reverses the store's iteration order, which is the order the team list
        // is expected to show.
        synchronized (backend.store()) {
            for (Store.User u : backend.store().users.values()) if (u.pid == 1) invited.add(0, u.name);
        }
        // More than one page of 10 is needed for the scroll below to load a second page.
        assertTrue(invited.size() > 10);
        PersonNewFragment mine = mineTab(1);
        tap(mine.rootView.findViewById(R.id.rl_team_container));
        TeamActivity team = follow(mine.requireActivity(), TeamActivity.class);
        waitUntil(() -> team.adapter.getData().size() == 10);
        assertFalse(team.refreshLayout.isRefreshing());
        assertEquals(invited.get(0), team.adapter.getData().get(0).getName());

        RecyclerView list = team.recyclerView;
        // Scrolling to the last row triggers loading of the next page.
        list.scrollToPosition(team.adapter.getItemCount() - 1);
        waitUntil(() -> team.adapter.getData().size() == invited.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < invited.size(); i++) shown.add(team.adapter.getData().get(i).getName());
        assertEquals(invited, shown);
        assertEquals(2, team.page);
    }

    @Test
    public void storageShowsTotalTimeLeftAndPurchases() {
        // last ends as the latest end time among user 1's unexpired records; rows counts all of
        // that user's records, expired ones too.
        LocalDateTime last = null;
        int rows = 0;
        synchronized (backend.store()) {
            for (Store.Storage s : backend.store().storage) {
                if (s.userid != 1) continue;
                rows++;
                if (s.end.isAfter(LocalDateTime.now()) && (last == null || s.end.isAfter(last))) last = s.end;
            }
        }
        // Years, months and days from today to that end date; an end one year, two months and five
        // days away gives "1年2个月5天".
        Period left = Period.between(LocalDate.now(), last.toLocalDate());
        PersonNewFragment mine = mineTab(1);
        tap(mine.rootView.findViewById(R.id.cl_storage));
        StorageSpaceActivity storage = follow(mine.requireActivity(), StorageSpaceActivity.class);
        waitUntil(() -> !storage.adapter.getData().isEmpty());
        assertEquals("存储空间：" + storageT(1) + "T", text(storage, R.id.tv_remaining_title));
        assertEquals("（距到期时间：" + left.getYears() + "年" + left.getMonths() + "个月" + left.getDays() + "天）",
                text(storage, R.id.tv_money_des));
        // The list has one row per storage record of the user, expired ones included.
        assertEquals(rows, storage.adapter.getData().size());
        View first = row(storage.recyclerView, 1);
        assertTrue(((TextView) first.findViewById(R.id.tv_t_num)).getText().toString().endsWith("T"));
        assertTrue(((TextView) first.findViewById(R.id.tv_bug_date)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    // ---- steps ------------------------------------------------------------------------------

    /** Logs in, opens the home screen and its mine tab, and waits for my info and the poster. */
    private static PersonNewFragment mineTab(int userId) {
        // Reached as its own screen, the tab is opened through the home screen's tab button rather
        // than built alone.
        loggedInAs(userId);
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rl_mine);
        PersonNewFragment mine = (PersonNewFragment) home.personFragment;
        // Both the invite code and the poster flag must be set, so tests can tap copy or share
        // without racing the loads.
        waitUntil(() -> mine.inviteCode != null && mine.picFinish);
        return mine;
    }


    /** Gives the user a real-name record that is only a draft: no name yet, the number given. */
    private static void draftCard(int userId, String number) {
        // A new Card has all other fields at their defaults, so only the number is given and the
        // name is still empty.
        user(userId, u -> {
            u.card = new Store.Card();
            u.card.sfznum = number;
        });
        // Logs in after the change so the screens opened next read the draft.
        loggedInAs(userId);
    }

    private static ShareDialog openShare(PersonNewFragment mine) {
        tap(mine.rootView.findViewById(R.id.rl_share_container));
        ShareDialog share = (ShareDialog) mine.getChildFragmentManager().findFragmentByTag("ShareDialog");
        // Fails here rather than later if tapping share put up the error dialog instead of the
        // sheet.
        assertNotNull(share);
        return share;
    }

    private static Store.User user(int id, Consumer<Store.User> change) {
        // Holds the store's monitor for the change and returns the record object held in the map;
        // a no-op consumer is used to read it.
        synchronized (backend.store()) {
            Store.User u = backend.store().users.get(id);
            change.accept(u);
            return u;
        }
    }

    /** The user's current storage T as the server writes numbers ("16", "2.5"). */
    private static String storageT(int userId) {
        // Sums ccnum over the user's records whose end is still ahead of now.
        double t = 0;
        synchronized (backend.store()) {
            for (Store.Storage s : backend.store().storage)
                if (s.userid == userId && s.end.isAfter(LocalDateTime.now())) t += s.ccnum;
        }
        // stripTrailingZeros then toPlainString writes 16.0 as "16" and 2.50 as "2.5", avoiding
        // the "1.6E+1" that stripping alone would print.
        return BigDecimal.valueOf(t).stripTrailingZeros().toPlainString();
    }

    private static Intent waitStarted(Activity from, Class<?> expected) {
        // A one-element array lets the polling lambda keep the intent it took;
        // getNextStartedActivity hands each started intent out only once.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole response into memory, which suits the small poster and avatar files
            // compared here.
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Android's media store for the save test: rows in memory, the files in a temporary folder. */
    public static class MediaStoreFake extends ContentProvider {
        /**
         * Row i of this list has id i + 1, because insert numbers a row after adding it.
         */
        final List<ContentValues> rows = new ArrayList<>();
        final List<Uri> deleted = new ArrayList<>();
        /**
         * Set in onCreate, which Robolectric calls when the provider is set up.
         */
        File dir;
        /** Writes fail as on a full disk. */
        volatile boolean full;

        File file(long id) {
            return new File(dir, String.valueOf(id));
        }

        @Override
        public boolean onCreate() {
            try {
                dir = Files.createTempDirectory("media").toFile();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the row count after adding, so the first insert gets id 1 and its file is
            // named "1".
            Uri row = ContentUris.withAppendedId(uri, rows.size());
            File file = file(rows.size());
            // Captured now, so flipping full later does not change streams for rows already
            // inserted.
            boolean failing = full;
            // Registers the stream Robolectric's resolver hands out when the app opens this row
            // for writing; the failing one throws on the first byte written.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                if (failing) return new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("No space left on device");
                    }
                };
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers only single-row URIs, which insert returned.
            long id = ContentUris.parseId(uri);
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // The DATA column answers with the file's path; every other column comes from the
                // values given to insert, found at index id - 1.
                row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? file(id).getPath()
                        : rows.get((int) id - 1).get(projection[i]);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only records which row the app asked to delete; the row and its file stay in place.
            deleted.add(uri);
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

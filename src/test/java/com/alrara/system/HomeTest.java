/*
 * Drives the home screen's four tabs, the dashboard fragment and the news fragment under
 * Robolectric. Each test compares the views with values in backend.store() and checks the intents
 * that were started through shadows. Every test starts logged in as user 1, and openHome waits for
 * the service phone number so that the dashboard data has loaded before any assert runs. Tests
 * that change shared store values (a balance, the WeChat id, article states) put them back in
 * finally blocks, so later tests see the original data. Small helpers find dashboard cards by
 * title, news rows by article id and banner pages by their position.
 */
package com.alrara.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrara.system.bean.Banner;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.AccountDetailsActivity;
import com.alrara.system.ui.ConsultingDetailActivity;
import com.alrara.system.ui.GasFeeDetailsActivity;
import com.alrara.system.ui.HomeActivity;
import com.alrara.system.ui.PledgeDetailsActivity;
import com.alrara.system.ui.PromoteDetailsActivity;
import com.alrara.system.ui.SpaceRaceDetailsActivity;
import com.alrara.system.ui.VideoActivity;
import com.alrara.system.ui.WalletNewActivity;
import com.alrara.system.ui.WithdrawActivity;
import com.alrara.system.ui.fragment.ConsultingFragment;
import com.alrara.system.ui.fragment.HomeCattleFragment;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home: the tab shell, the dashboard with its eye, service contacts, notice, cards and
 * banner, and the news list with articles and videos, against the replacement backend.
 */
public class HomeTest extends AppTest {

    @Before
    public void logIn() {
        loggedInAs(1);
    }

    @Test
    public void tabsSwitchFragmentsAndTheShownTabDoesNothing() {
        HomeActivity home = openHome();
        // These four arrays line up by index: each tab's button, its icon view, its selected
        // drawable, its unselected drawable and the fragment it must show.
        int[] tabs = {R.id.rl_consulting, R.id.rl_shop, R.id.rl_mine, R.id.rl_home};
        int[] icons = {R.id.iv_consulting_img, R.id.iv_shop_img, R.id.iv_mine_img, R.id.iv_home_img};
        int[] on = {R.mipmap.ic_y_consult_nomal, R.mipmap.ic_y_shop_nomal, R.mipmap.ic_y_mine_nomal, R.mipmap.ic_y_home_nomal};
        int[] off = {R.mipmap.ic_y_consult_nomal_d, R.mipmap.ic_y_shop_nomal_d, R.mipmap.ic_y_mine_nomal_d, R.mipmap.ic_y_home_nomal_d};
        Fragment[] shown = {home.consultingFragment, home.shoppingFragment, home.personFragment, home.cattleFragment};
        for (int i = 0; i < tabs.length; i++) {
            tap(home, tabs[i]);
            assertSame(shown[i], home.currentFragment);
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, shown[j].isVisible());
                assertEquals(i == j ? on[j] : off[j], iconOf(home, icons[j]));
            }
        }
        // The count is taken after all four tabs have been shown once, so tapping the shown home
        // tab again must not add any fragment.
        int added = home.getSupportFragmentManager().getFragments().size();
        tap(home, R.id.rl_home);
        assertSame(home.cattleFragment, home.currentFragment);
        assertTrue(home.cattleFragment.isVisible());
        assertFalse(home.consultingFragment.isVisible());
        assertEquals(added, home.getSupportFragmentManager().getFragments().size());
    }

    /** Recreated (as on a rotation), home keeps one of each tab and shows the tab it showed. */
    @Test
    public void recreatedHomeKeepsOneOfEachTab() {
        loggedInAs(1);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        tap(c.get(), R.id.rl_shop);
        // The recreated activity restores its fragments. Counting HomeCattleFragment instances
        // checks that there is exactly one after the restore, and the shop tab stays the one
        // shown.
        HomeActivity home = c.recreate().get();
        // Idling the main looper runs the pending fragment transactions before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeCattleFragment).count());
        assertTrue(home.shoppingFragment.isVisible());
        tap(home, R.id.rl_home);
        assertTrue(home.cattleFragment.isVisible());
        assertFalse(home.shoppingFragment.isVisible());
        c.pause().stop().destroy();
    }

    @Test
    public void dashboardShowsTheUsersValuesAndRefreshes() {
        HomeActivity home = openHome();
        HomeCattleFragment dash = dashboard(home);
        Store.User user = backend.store().users.get(1);
        // The main balance uses money(); the 推广奖励 card shows the same amount without the leading
        // "¥ ".
        assertEquals(money(user), dash.tvBalanceMoney.getText().toString());
        assertEquals(backend.store().sys.get("servertell"), dash.tvPhone.getText().toString());
        assertEquals(backend.store().sys.get("servernum"), dash.tvWx.getText().toString());
        assertEquals(backend.store().sys.get("notice"), dash.tvNotification.getText().toString());
        assertEquals(View.VISIBLE, dash.view_notify.getVisibility());
        assertTrue(titles(dash).contains("太空赛奖励"));
        View card = row(dash, "推广奖励");
        assertEquals(money(user).substring(2), text(card, R.id.tv_balance_money));
        // 待线性释放: what the linear-release records still have to pay out over their 180 days
        double unreleased = 0;
        // Each matching record pays out a × max(0, 180 − days since it was made) / 180. For
        // example, 360 made 30 days ago leaves 360 × 150 / 180 = 300, and a record older than 180
        // days leaves nothing.
        for (Store.Rec r : backend.store().recs)
            if (r.userid == 1 && "wallet".equals(r.kind) && r.type == 1 && r.sub == 2)
                unreleased += r.a * Math.max(0, 180 - ChronoUnit.DAYS.between(r.t.toLocalDate(), LocalDate.now())) / 180;
        // findText returns the label view; its parent row holds the number next to it.
        View waiting = (View) findText(row(dash, "我的钱包"), "待线性释放").getParent();
        assertEquals(unreleased, Double.parseDouble(text(waiting, R.id.tv_wallet_item_num)), 0.0001);

        double before = user.money;
        // This raises the user's balance in the store so that a refresh must show a new value. The
        // finally block restores it whatever the outcome.
        user.money = before + 250;
        try {
            pullToRefresh(dash.refreshLayout);
            waitUntil(() -> money(user).equals(dash.tvBalanceMoney.getText().toString()));
            assertFalse(dash.refreshLayout.isRefreshing());
        } finally {
            user.money = before;
        }

        // another user sees their own balance; with no space-race reward its card is left out
        loggedInAs(2);
        HomeCattleFragment other = dashboard(openHome());
        assertEquals(money(backend.store().users.get(2)), other.tvBalanceMoney.getText().toString());
        assertFalse(titles(other).contains("太空赛奖励"));
    }

    @Test
    public void eyeHidesAndShowsTheBalanceAcrossAReload() {
        HomeCattleFragment dash = dashboard(openHome());
        // Hiding the balance must survive into a newly launched home, and it applies to the cards
        // as well.
        tap(dash.eyeImage);
        assertEquals(View.GONE, dash.tvBalanceMoney.getVisibility());
        assertEquals(View.VISIBLE, dash.tvHideMoney.getVisibility());

        HomeCattleFragment again = dashboard(openHome());
        assertEquals(View.GONE, again.tvBalanceMoney.getVisibility());
        assertEquals(View.VISIBLE, again.tvHideMoney.getVisibility());
        View card = row(again, "推广奖励");
        assertEquals(View.GONE, card.findViewById(R.id.tv_balance_money).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_hide_money).getVisibility());

        // the card's own eye shows the amounts again, and so does the next reload
        tap(card.findViewById(R.id.iv_z_eye_img));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_balance_money).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_hide_money).getVisibility());
        HomeCattleFragment third = dashboard(openHome());
        assertEquals(View.VISIBLE, third.tvBalanceMoney.getVisibility());
        assertEquals(View.GONE, third.tvHideMoney.getVisibility());
    }

    @Test
    public void copyWechatCallPhoneAndCloseTheNotice() {
        HomeActivity home = openHome();
        HomeCattleFragment dash = dashboard(home);
        tap(dash.tvWx);
        assertEquals(backend.store().sys.get("servernum"), clipboard());
        assertEquals("复制成功!", lastToast());

        tap(dash.tvPhone);
        // Robolectric shows no real permission dialog, so the request code is read here and passed
        // back to onRequestPermissionsResult by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // only the system's permission dialog opens; nothing is dialled yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The permission is granted on the application before the callback runs, so that the
        // callback's dial can go ahead.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + backend.store().sys.get("servertell"), call.getDataString());

        tap(dash.ivNotificationClose);
        assertEquals(View.GONE, dash.view_notify.getVisibility());
        // Closing the notice must still hold after a refresh loads the notice text again.
        pullToRefresh(dash.refreshLayout);
        waitUntil(() -> !dash.refreshLayout.isRefreshing());
        assertEquals(View.GONE, dash.view_notify.getVisibility());
    }

    @Test
    public void emptyWechatIdCopiesNothing() {
        // put returns the previous value, which the finally block writes back. With an empty id,
        // copying leaves the clipboard and the toasts untouched.
        Object id = backend.store().sys.put("servernum", "");
        try {
            HomeActivity home = openHome();
            tap(dashboard(home).tvWx);
            assertNull(clipboard());
            assertNull(lastToast());
        } finally {
            backend.store().sys.put("servernum", id);
        }
    }

    @Test
    public void cardsAndBannersOpenTheirScreens() {
        HomeActivity home = openHome();
        HomeCattleFragment dash = dashboard(home);
        // Each entry gives a card title, the screen it must open, and the "type" extra that screen
        // must receive, or null when no extra is expected.
        Object[][] cards = {
                {"推广奖励", PromoteDetailsActivity.class, null}, {"我的钱包", WalletNewActivity.class, null},
                {"挖矿收益", AccountDetailsActivity.class, 1}, {"太空赛奖励", SpaceRaceDetailsActivity.class, 5},
                {"矿池奖励", AccountDetailsActivity.class, 3}, {"质押币", PledgeDetailsActivity.class, 6},
                {"Gas费", GasFeeDetailsActivity.class, null}};
        for (Object[] card : cards) {
            tap(row(dash, (String) card[0]));
            Intent started = started(home, (Class<?>) card[1]);
            // A missing extra is mapped to null so that cards that pass no type are checked too.
            assertEquals(card[0] + " type", card[2], started.hasExtra("type") ? started.getIntExtra("type", 0) : null);
        }
        tap(row(dash, "推广奖励").findViewById(R.id.tv_submoney));
        started(home, WithdrawActivity.class);
        // the balance area above the cards, and its 提现
        tap(dash.requireView().findViewById(R.id.rl_detailed_container));
        started(home, PromoteDetailsActivity.class);
        tap(dash.requireView().findViewById(R.id.tv_submit_money));
        started(home, WithdrawActivity.class);

        // one banner of each kind: a page, a video, and one without a url that opens nothing
        List<Banner> banners = dash.consultingImgPagerAdapter.banners;
        // Banners without a url reach the else branch and must start nothing. A btypes 1 banner
        // with an empty url also falls there.
        Map<Integer, View> pages = bannerPages(dash.vpBanner);
        for (int i = 0; i < banners.size(); i++) {
            Banner banner = banners.get(i);
            pages.get(i).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (banner.getBtypes() == 1 && !banner.getUrls().isEmpty()) {
                assertEquals(ConsultingDetailActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(banner.getId(), started.getIntExtra("consulting_id", 0));
                assertEquals(banner.getUrls(), started.getStringExtra("consulting_banner_url"));
            } else if (banner.getBtypes() == 2) {
                assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(banner.getVideos(), started.getStringExtra("video_url"));
            } else {
                assertNull(started);
            }
        }
    }

    @Test
    public void newsPagesRefreshesAndOpensArticlesAndVideos() {
        HomeActivity home = openHome();
        tap(home, R.id.rl_consulting);
        ConsultingFragment news = (ConsultingFragment) home.consultingFragment;
        // The expected total is counted from the store's published articles (states == 1), so it
        // follows whatever seed data is present.
        long published = backend.store().articles.stream().filter(a -> a.states == 1).count();
        waitUntil(() -> news.adapter.getData().size() == 10);
        // the list checks a moment after it is filled whether it fills the screen, then pages on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to the last row makes the list load further pages until every published
        // article is listed.
        news.recyclerView.scrollToPosition(news.adapter.getItemCount() - 1);
        waitUntil(() -> news.adapter.getData().size() == published);

        pullToRefresh(news.refreshLayout);
        // The refresh drops back to only the first page of ten.
        waitUntil(() -> news.adapter.getData().size() == 10 && !news.refreshLayout.isRefreshing());

        Store.Article article = firstOfType(1);
        tap(newsRow(news, article.id));
        ConsultingDetailActivity page = follow(home, ConsultingDetailActivity.class);
        assertEquals("http://news.example/article/details/" + article.id,
                shadowOf((WebView) page.findViewById(R.id.wv_consulting)).getLastLoadedUrl());

        Store.Article video = firstOfType(2);
        int views = video.views;
        tap(newsRow(news, video.id));
        // Tapping a video row increases its view count on the server; the wait confirms that this
        // happened before the player is checked.
        waitUntil(() -> video.views == views + 1);
        VideoActivity player = follow(home, VideoActivity.class);
        assertEquals("http://media.example/" + video.videos,
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyBackground() {
        // Every article's state is saved and set to unpublished so the first page comes back
        // empty; the finally block restores each one.
        Map<Store.Article, Integer> states = new HashMap<>();
        for (Store.Article a : backend.store().articles) {
            states.put(a, a.states);
            a.states = 0;
        }
        try {
            HomeActivity home = openHome();
            tap(home, R.id.rl_consulting);
            ConsultingFragment news = (ConsultingFragment) home.consultingFragment;
            waitUntil(() -> news.bgView.getVisibility() == View.VISIBLE);
            assertEquals(0, news.adapter.getData().size());
        } finally {
            states.forEach((a, s) -> a.states = s);
        }
    }

    private static HomeActivity openHome() {
        HomeActivity home = launch(HomeActivity.class);
        HomeCattleFragment dash = dashboard(home);
        // The phone text is the signal that the dashboard's data has arrived.
        waitUntil(() -> dash.tvPhone.getText().length() > 0);
        return home;
    }

    private static HomeCattleFragment dashboard(HomeActivity home) {
        return (HomeCattleFragment) home.cattleFragment;
    }

    private static String money(Store.User user) {
        // Locale.ROOT fixes '.' as the decimal separator with two places, so 1234.5 gives "¥
        // 1234.50".
        return String.format(Locale.ROOT, "¥ %.2f", user.money);
    }

    private static int iconOf(HomeActivity home, int id) {
        // This returns the resource id the icon's background drawable was created from, which is
        // how selected and unselected tab icons are told apart.
        return shadowOf(((ImageView) home.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    private static List<String> titles(HomeCattleFragment dash) {
        List<String> out = new ArrayList<>();
        for (MainMultiEntity e : dash.adapter.getData()) {
            out.add(e.getTitle());
        }
        return out;
    }

    /** The card with this title, scrolled into view. */
    private static View row(HomeCattleFragment dash, String title) {
        // Adding the header count turns a data index into an adapter position. For example, a
        // title at data index 2 with one header is at position 3.
        int position = titles(dash).indexOf(title) + dash.adapter.getHeaderLayoutCount();
        return row(dash.requireView().findViewById(R.id.rcl_main_view), position);
    }

    private static View newsRow(ConsultingFragment news, int articleId) {
        for (int i = 0; i < news.adapter.getData().size(); i++) {
            if (((com.alrara.system.bean.ConsultingData) news.adapter.getData().get(i)).getId() == articleId) {
                return row(news.recyclerView, i);
            }
        }
        // If the article's row isn't loaded, the test fails here with the article id in the
        // message.
        throw new AssertionError("article " + articleId + " not listed");
    }

    /** The banner pager's pages by banner index (a page's left edge tells its position). */
    private static Map<Integer, View> bannerPages(ViewPager pager) {
        Map<Integer, View> pages = new HashMap<>();
        int count = dashboardBannerCount(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page's left edge divided by the pager width gives its position; for example, a
            // left of 3240 on a 1080-wide pager is position 3. With three banners that is banner
            // 0. putIfAbsent keeps the first view found for each banner.
            int position = Math.round(page.getLeft() / (float) pager.getWidth());
            pages.putIfAbsent(position % count, page.findViewById(R.id.iv_img));
        }
        return pages;
    }

    private static int dashboardBannerCount(ViewPager pager) {
        return ((com.alrara.system.adapter.ConsultingImgPagerAdapter) pager.getAdapter()).banners.size();
    }

    /**
     * This returns the first published article of that type in store order, and fails the test if
     * there is none.
     */
    private static Store.Article firstOfType(int types) {
        for (Store.Article a : backend.store().articles) {
            if (a.types == types && a.states == 1) {
                return a;
            }
        }
        throw new AssertionError("no article of type " + types);
    }

}

/*
 * Exercises the record screens reached from cards on the home dashboard while logged in as user 1.
 * Each test opens its screen with openFromHome, switches tabs with selectTab and polls the rows of
 * each tab's list until the loaded data matches what is expected. Month filtering uses LAST_MONTH,
 * whose text the row dates must start with, and "2001-01" stands for a month with no records.
 */
package com.alrara.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.HomeActivity;
import com.alrara.system.ui.PledgeDetailsActivity;
import com.alrara.system.ui.PromoteDetailsActivity;
import com.alrara.system.ui.SpaceRaceDetailsActivity;
import com.alrara.system.ui.fragment.HomeCattleFragment;
import com.alrara.system.ui.fragment.RewardFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;

import java.time.YearMonth;

/**
 * Records: the promotion, pledge and space-race record tabs, with their month picker,
 * reward-type filter, paging and pull-to-refresh, against the replacement backend's seeded history.
 */
public class RecordsTest extends AppTest {

    /**
     * YearMonth.toString gives a four-digit year, a hyphen and a two-digit month, the same prefix
     * the row dates are matched against.
     */
    private static final String LAST_MONTH = YearMonth.now().minusMonths(1).toString();

    @Before
    public void logIn() {
        // Runs before each test so every screen loads user 1's seeded history.
        loggedInAs(1);
    }

    @Test
    public void promotionTabsListFilterPageAndEmptyMonth() {
        PromoteDetailsActivity screen = openFromHome("推广奖励", PromoteDetailsActivity.class);
        RewardFragment rewards = (RewardFragment) screen.fragments.get(0);
        // The first load shows exactly one page of 10 rows.
        waitUntil(() -> rows(list(rewards)).size() == 10);
        // the list holds one page; the end of the list loads the next one
        scrollToEnd(list(rewards));
        waitUntil(() -> rows(list(rewards)).size() > 10);

        tap(rewards.typeLayout);
        // Position 2 in the type dialog's list is expected to be that reward type; the wait checks
        // both the label and every row's name.
        tap(row(rewards.typeDialog.getView().findViewById(R.id.rec), 2));
        waitUntil(() -> "分红奖".equals(rewards.typeText.getText().toString()) && rows(list(rewards)).size() > 0
                && texts(list(rewards), R.id.tv_name).stream().allMatch("分红奖"::equals));

        pickMonth(rewards.requireView().findViewById(R.id.ll_date), LAST_MONTH);
        waitUntil(() -> texts(list(rewards), R.id.tv_time).stream().allMatch(t -> t.startsWith(LAST_MONTH))
                && rows(list(rewards)).size() > 0 && texts(list(rewards), R.id.tv_name).stream().allMatch("分红奖"::equals));
        assertEquals(LAST_MONTH, rewards.dateText.getText().toString());

        // A month expected to have no records, which must leave the list empty with the
        // empty-state text.
        pickMonth(rewards.requireView().findViewById(R.id.ll_date), "2001-01");
        waitUntil(() -> rows(list(rewards)).isEmpty());
        assertNotNull(findText(rewards.requireView(), "暂无数据"));

        // Each entry holds a tab title, a view id name and a pattern every row's text in that view
        // must match.
        String[][] tabs = {{"提现明细", "tv_name", "申请中|提现成功|提现失败"}, {"续购明细", "tv_remaining_num", "\\d+T"},
                {"订单明细", "tv_trade_state", "等待付款|已付款|交易成功|交易关闭"}};
        // Tabs 1 to 3 only; tab 0 was checked above.
        for (int i = 1; i <= 3; i++) {
            Fragment tab = screen.fragments.get(i);
            selectTab(screen, i);
            assertEquals(tabs[i - 1][0], ((TextView) screen.tabLayout.getTabAt(i).getCustomView()
                    .findViewById(R.id.tv_tab_name)).getText().toString());
            // The id is looked up by name at run time because the table holds names, not R.id
            // constants.
            int id = screen.getResources().getIdentifier(tabs[i - 1][1], "id", screen.getPackageName());
            String shown = tabs[i - 1][2];
            waitUntil(() -> rows(list(tab)).size() > 0 && texts(list(tab), id).stream().allMatch(t -> t.matches(shown)));
        }
    }

    @Test
    public void pledgeTabsListByMonth() {
        PledgeDetailsActivity screen = openFromHome("质押币", PledgeDetailsActivity.class);
        Fragment paid = screen.fragments.get(0);
        waitUntil(() -> rows(list(paid)).size() > 0);
        assertTrue(texts(list(paid), R.id.tv_title_text).stream().allMatch("质押币"::equals));
        assertTrue(texts(list(paid), R.id.tv_space_balance_num).stream().allMatch(t -> t.endsWith(" FIL")));

        Fragment balance = screen.fragments.get(1);
        selectTab(screen, 1);
        // Exactly 10 rows means the first page loaded before the month is changed.
        waitUntil(() -> rows(list(balance)).size() == 10);
        pickMonth(balance.requireView().findViewById(R.id.ll_date), LAST_MONTH);
        waitUntil(() -> rows(list(balance)).size() > 0
                && texts(list(balance), R.id.tv_release_date).stream().allMatch(t -> t.startsWith(LAST_MONTH)));
        assertTrue(texts(list(balance), R.id.tv_title_text).stream().allMatch("180线性释放"::equals));
    }

    @Test
    public void spaceRaceTabsListByMonth() {
        SpaceRaceDetailsActivity screen = openFromHome("太空赛奖励", SpaceRaceDetailsActivity.class);
        Fragment total = screen.fragments.get(0);
        waitUntil(() -> rows(list(total)).size() > 0);
        assertTrue(texts(list(total), R.id.tv_title_text).stream().allMatch("太空赛总奖励"::equals));

        Fragment balance = screen.fragments.get(1);
        selectTab(screen, 1);
        waitUntil(() -> rows(list(balance)).size() == 10);
        pickMonth(balance.requireView().findViewById(R.id.ll_date), LAST_MONTH);
        waitUntil(() -> rows(list(balance)).size() > 0
                && texts(list(balance), R.id.tv_release_date).stream().allMatch(t -> t.startsWith(LAST_MONTH)));
        assertTrue(texts(list(balance), R.id.tv_balance_text).stream().allMatch("余额"::equals));
    }

    // ---- steps ----------------------------------------------------------------------------------

    /** Opens the home screen and taps the card with this title, which starts the record screen. */
    private static <T extends Activity> T openFromHome(String card, Class<T> screen) {
        HomeActivity home = launch(HomeActivity.class);
        HomeCattleFragment dash = (HomeCattleFragment) home.cattleFragment;
        // A non-empty phone number shows the dashboard data has arrived, so the card list is
        // filled.
        waitUntil(() -> dash.tvPhone.getText().length() > 0);
        // Adapter positions count the header rows while getData does not, so the data index is the
        // position minus the header count.
        int position = dash.adapter.getHeaderLayoutCount();
        // If no card has this title, get throws once the index passes the end of the data.
        while (!card.equals(((MainMultiEntity) dash.adapter.getData().get(position - dash.adapter.getHeaderLayoutCount())).getTitle())) {
            position++;
        }
        tap(row(dash.requireView().findViewById(R.id.rcl_main_view), position));
        return follow(home, screen);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.requireView().findViewById(R.id.rec);
    }

    private static void selectTab(Activity screen, int index) {
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        tap(tabs.getTabAt(index).view);
        // Checks the pager followed the tab tap, so the fragment at that index is the one showing.
        assertEquals(index, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }

}

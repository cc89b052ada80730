/*
 * Drives the shop screens end to end under Robolectric and checks both what they show and what the
 * backend's Store holds afterwards. Most tests first seed a numbered customer through customer().
 * They then create orders or addresses with direct posts and open the screen under test, either by
 * tapping through HomeActivity or by launching it with the same intent extras the app passes. The
 * Store is read and written only inside blocks synchronized on backend.store(). newOrder looks up
 * the address that customer(user, …, true) creates, so that call must come first.
 */
package com.alrara.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.alrara.system.bean.FormInfo;
import com.alrara.system.shopping.MyOrderActivity;
import com.alrara.system.shopping.OrderAddAddressActivity;
import com.alrara.system.shopping.OrderAddressActivity;
import com.alrara.system.shopping.OrderDetailActivity;
import com.alrara.system.shopping.OrderFormActivity;
import com.alrara.system.shopping.PayOrderFormActivity;
import com.alrara.system.shopping.PayResultActivity;
import com.alrara.system.shopping.ShoppingDetailActivity;
import com.alrara.system.ui.HomeActivity;
import com.alrara.system.ui.fragment.OrderFormPaidFragment;
import com.alrara.system.ui.fragment.OrderFormTotalFragment;
import com.alrara.system.weight.TibiDialog;

import backend.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop (products, detail, order form, payment, result, my orders, order detail,
 * addresses), each through the screens against the replacement backend. Each test works on its own
 * seeded customer, so the tests do not see each other's orders and addresses.
 */
public class ShopTest extends AppTest {

    /**
     * Logged in as user 1, the test taps the "8T 存储服务器" entry and expects shopping_id 2 in the
     * detail's intent and that product's price and title once loaded.
     */
    @Test
    public void shopTabListsProductsAndOpensOne() {
        ShoppingDetailActivity detail = openProduct(1, "8T 存储服务器");
        assertEquals(2, detail.getIntent().getIntExtra("shopping_id", -1));
        waitUntil(() -> "¥7599".equals(text(detail, R.id.tv_shopping_price)));
        assertEquals("8T 存储服务器", text(detail, R.id.tv_shopping_title));
        // While the detail is open its handler holds a queued message with what 0, and after
        // closeScreens none may remain queued.
        assertTrue(detail.handler.hasMessages(0));
        closeScreens();
        assertTrue(!detail.handler.hasMessages(0));
    }

    /**
     * The quantity starts at 1, so the first decrement is refused with a toast. Then +1, +1, −1
     * goes 1→2→3→2, which the order form must receive as shopping_number for product 1.
     */
    @Test
    public void detailQuantityAndBuy() {
        ShoppingDetailActivity detail = openProduct(1, "4T 存储服务器");
        // Waiting for the year label makes sure the detail has loaded before buy opens the
        // selection panel.
        waitUntil(() -> "3年".equals(text(detail, R.id.tv_select_year)));
        tap(detail, R.id.tv_shopping_buy);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.parent).getVisibility());
        tap(detail, R.id.iv_del_number);
        assertEquals("购买数量必须大于等于1", lastToast());
        tap(detail, R.id.iv_add_number);
        tap(detail, R.id.iv_add_number);
        tap(detail, R.id.iv_del_number);
        assertEquals("2", text(detail, R.id.tv_select_number));
        tap(detail, R.id.tv_confirm);
        OrderFormActivity form = follow(detail, OrderFormActivity.class);
        assertEquals(1, form.getIntent().getIntExtra("shopping_id", -1));
        assertEquals(2, form.getIntent().getIntExtra("shopping_number", -1));
    }

    /**
     * Product 1 costs 3999, so two units show ¥7998.0 and the created order has allprice 7998 and
     * state 0 (unpaid).
     */
    @Test
    public void orderFormSubmitsAnOrder() {
        customer(8, 0, true);
        OrderFormActivity form = orderForm(8, 1, 2);
        waitUntil(() -> "¥7998.0".equals(text(form, R.id.tv_pay_money)));
        assertTrue(visibleTexts(form).containsAll(List.of("4T 存储服务器", "数量 x2", "顾客8", "北京市北京市东城区长安街8号")));
        tap(form, R.id.tv_submit);
        PayOrderFormActivity pay = followWhenStarted(form, PayOrderFormActivity.class);
        // The pay screen gets order_id as a string, and it must be the id of the last order the
        // Store holds for customer 8.
        Store.Order order = lastOrder(8);
        assertEquals(String.valueOf(order.id), pay.getIntent().getStringExtra("order_id"));
        assertEquals(0, order.state);
        assertEquals(7998, order.allprice, 0);
        assertEquals("7998.0", text(pay, R.id.tv_pay_number));

        // The price is changed straight in the Store. In double arithmetic 99.9 × 3 is not exactly
        // 299.7, so expecting ¥299.7 checks that the shown total carries no floating-point tail.
        synchronized (backend.store()) {
            backend.store().products.get(4).price = 99.9;
        }
        OrderFormActivity cents = orderForm(8, 4, 3);
        waitUntil(() -> "¥299.7".equals(text(cents, R.id.tv_pay_money)));
    }

    /**
     * User 13 has no address, so the add-address prompt shows and submitting only toasts. User 7
     * has an address but no real-name card, so submitting toasts, opens a TibiDialog and creates
     * no order (lastOrder returns null).
     */
    @Test
    public void withoutAddressOrRealNameTheOrderIsRefused() {
        customer(13, 0, false);
        OrderFormActivity form = orderForm(13, 1, 1);
        waitUntil(() -> "¥3999.0".equals(text(form, R.id.tv_pay_money)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_add_address).getVisibility());
        tap(form, R.id.tv_submit);
        assertEquals("请选择收货地址，再提交订单...", lastToast());

        customer(7, 0, true);
        // This must come after customer(), which always gives the user a new card.
        synchronized (backend.store()) {
            backend.store().users.get(7).card = null;
        }
        OrderFormActivity noCard = orderForm(7, 1, 1);
        waitUntil(() -> "¥3999.0".equals(text(noCard, R.id.tv_pay_money)));
        tap(noCard, R.id.tv_submit);
        waitForToast("请先完成实名认证");
        assertNotNull(noCard.getSupportFragmentManager().findFragmentByTag(TibiDialog.class.getSimpleName()));
        assertEquals(null, lastOrder(7));
    }

    /**
     * A balance of 5000 pays the first 3999 order, leaving 1001, and the second 3999 order then
     * exceeds it. The WeChat choice only toasts, and either of two Alipay failure toasts is
     * accepted. The second order stays unpaid and the balance stays 1001.
     */
    @Test
    public void payFromBalanceWechatAndAlipay() {
        customer(9, 5000, true);
        // Both orders exist before any payment, so the second one is paid for only after the
        // balance is spent.
        int first = newOrder(9, 1, 1);
        int second = newOrder(9, 1, 1);
        PayOrderFormActivity pay = payScreen(9, first, "3999.0");
        tap(pay, R.id.tv_pay);
        followWhenStarted(pay, PayResultActivity.class);
        assertEquals(1, order(first).state);
        assertEquals(1001, backend.store().users.get(9).money, 0.001);

        PayOrderFormActivity again = payScreen(9, second, "3999.0");
        tap(again, R.id.tv_pay);
        waitForToast("余额不足");
        tap(again, R.id.rl_wei_container);
        tap(again, R.id.tv_pay);
        waitForToast("请检查您是否安装了微信");
        tap(again, R.id.rl_zhi_container);
        tap(again, R.id.tv_pay);
        waitUntil(() -> List.of("未完成支付", "支付失败，请尝试使用其他支付方式").contains(lastToast()));
        assertEquals(0, order(second).state);
        assertEquals(1001, backend.store().users.get(9).money, 0.001);
    }

    @Test
    public void resultReturnsHome() {
        // Only the next started intent is checked: return must start HomeActivity.
        PayResultActivity result = launch(PayResultActivity.class);
        tap(result, R.id.tv_return);
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOrdersTabsPagingCancelAndPay() {
        // Customer 10 gets 13 orders: one of product 2 paid directly through shop/subzf, and 12
        // unpaid ones of product 1. The total tab shows 10 until it is scrolled to the end, then
        // all 13.
        customer(10, 100000, true);
        int paid = newOrder(10, 2, 1);
        post("shop/subzf", "userid", 10, "orderid", paid, "paytypes", 4);
        for (int i = 0; i < 12; i++) {
            newOrder(10, 1, 1);
        }
        MyOrderActivity orders = myOrders(10);
        OrderFormTotalFragment total = (OrderFormTotalFragment) orders.fragments.get(0);
        waitUntil(() -> total.adapter.getData().size() == 10);
        scrollToEnd(total.recyclerView);
        waitUntil(() -> total.adapter.getData().size() == 13);

        // The paid tab is fragment 2 and must list only the single paid order.
        tapText(orders, "已付款");
        OrderFormPaidFragment paidTab = (OrderFormPaidFragment) orders.fragments.get(2);
        waitUntil(() -> paidTab.adapter.getData().size() == 1);
        assertEquals(paid, ((FormInfo) paidTab.adapter.getData().get(0)).getId());

        tapText(orders, "全部");
        // Cancelling row 0 from the list must set that order's state to 3 in the Store.
        FormInfo first = (FormInfo) total.adapter.getData().get(0);
        tap(row(total.recyclerView, 0).findViewById(R.id.tv_cancel));
        waitForToast("取消订单成功");
        assertEquals(3, order(first.getId()).state);

        // After the cancel the list still has the cancelled order first, so row 1 is unpaid. Its
        // pay button must open the pay screen with its allprice text, and paying from the 100000
        // balance must set its state to 1.
        waitUntil(() -> ((FormInfo) total.adapter.getData().get(0)).getState() == 3);
        FormInfo unpaid = (FormInfo) total.adapter.getData().get(1);
        tap(row(total.recyclerView, 1).findViewById(R.id.tv_pay));
        PayOrderFormActivity pay = follow(orders, PayOrderFormActivity.class);
        assertEquals(unpaid.getAllprice(), text(pay, R.id.tv_pay_number));
        tap(pay, R.id.tv_pay);
        waitUntil(() -> order(unpaid.getId()).state == 1);
    }

    @Test
    public void paidTabPagesStayPaid() {
        // Twelve paid orders are interleaved with twelve unpaid ones, so a second page of the paid
        // tab drawn from all orders would bring in unpaid rows or repeats.
        customer(11, 100000, true);
        List<Integer> paid = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            int id = newOrder(11, 1, 1);
            post("shop/subzf", "userid", 11, "orderid", id, "paytypes", 4);
            paid.add(id);
            newOrder(11, 1, 1);
        }
        MyOrderActivity orders = myOrders(11);
        tapText(orders, "已付款");
        OrderFormPaidFragment tab = (OrderFormPaidFragment) orders.fragments.get(2);
        waitUntil(() -> tab.adapter.getData().size() == 10);
        scrollToEnd(tab.getView().findViewById(R.id.rec));
        // Waiting for at least 12 rather than exactly 12 lets the state check and the final count
        // catch rows that should not be there.
        waitUntil(() -> tab.adapter.getData().size() >= 12);
        for (Object row : tab.adapter.getData()) {
            assertEquals(1, ((FormInfo) row).getState());
        }
        assertEquals(12, tab.adapter.getData().size());
    }

    @Test
    public void orderDetailCountsDownAndCancels() {
        // Product 3 costs 21999. The unpaid order's detail shows a countdown title that must
        // change within two seconds of main-looper time, while the order stays unpaid and the
        // screen stays open.
        customer(12, 0, true);
        int id = newOrder(12, 3, 1);
        MyOrderActivity orders = myOrders(12);
        OrderFormTotalFragment total = (OrderFormTotalFragment) orders.fragments.get(0);
        waitUntil(() -> total.adapter.getData().size() == 1);
        tap(row(total.recyclerView, 0));
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_title).startsWith("等待付款（剩余"));
        assertEquals("未填写", text(detail, R.id.tv_remarks));
        assertEquals("¥21999", text(detail, R.id.tv_order_money));
        String shown = text(detail, R.id.tv_title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!shown.equals(text(detail, R.id.tv_title)));
        assertEquals(0, order(id).state);
        assertTrue(!detail.isFinishing());
        // The remark is written straight into the Store, so the detail can show it only by asking
        // the server again after the address screen has been opened and a row tapped there.
        synchronized (backend.store()) {
            order(id).ps = "放前台";
        }
        OrderAddressActivity list = addresses(12);
        waitUntil(() -> visibleTexts(list).contains("顾客12"));
        tapText(list, "顾客12");
        waitUntil(() -> "放前台".equals(text(detail, R.id.tv_remarks)));
        // 2500 ms of looper time must take exactly 2000 off orderTime.
        long left = detail.orderTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(left - 2000, detail.orderTime);

        // Cancelling from the detail must set state 3 and finish the detail.
        tap(detail, R.id.tv_cancel);
        waitForToast("取消订单成功");
        assertEquals(3, order(id).state);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void addressesSearchDefaultAndDelete() {
        // Customer 5 has the default address "顾客5" from customer() and a second one posted here.
        // Searching "科技园" must hide the first, and clearing the search must bring it back.
        customer(5, 0, true);
        post("shop/createaddress", "userid", 5, "name", "第二人", "mobile", "13700000055", "province", "广东省", "city", "深圳市",
                "area", "南山区", "address", "科技园5号");
        OrderAddressActivity list = addresses(5);
        waitUntil(() -> visibleTexts(list).contains("第二人"));
        assertTrue(visibleTexts(list).contains("顾客5"));
        type(list, R.id.et_search, "科技园");
        waitUntil(() -> !visibleTexts(list).contains("顾客5"));
        assertTrue(visibleTexts(list).contains("第二人"));
        type(list, R.id.et_search, "");
        waitUntil(() -> visibleTexts(list).contains("顾客5"));

        // Tapping a row toggles the default. The Store marks the default address with def 1 and
        // the others with 2, and the default one moves to the top of the list.
        tapText(list, "第二人");
        waitForToast("设置默认收货地址成功");
        assertEquals(1, address(5, "第二人").def);
        assertEquals(2, address(5, "顾客5").def);
        waitUntil(() -> "第二人".equals(text(row(list.rvAddress, 0), R.id.tv_user_name)));
        tapText(list, "第二人");
        waitForToast("取消默认收货地址成功");
        assertEquals(2, address(5, "第二人").def);

        // Deleting the top row removes the address from the Store entirely, so address() returns
        // null.
        waitUntil(() -> "顾客5".equals(text(row(list.rvAddress, 0), R.id.tv_user_name)));
        tap(row(list.rvAddress, 0).findViewById(R.id.tv_delete_address));
        waitForToast("删除收货地址成功");
        assertEquals(null, address(5, "顾客5"));
        waitUntil(() -> !visibleTexts(list).contains("顾客5"));
    }

    @Test
    public void addAndEditAnAddressWithThePicker() {
        // Customer 6 starts with no address, and saving the empty form is refused. The picker goes
        // province, then city, then area. Tapping the city label returns to the city level, so 广州市
        // is replaced by 深圳市 and the path reads 广东省深圳市南山区.
        customer(6, 0, false);
        OrderAddressActivity list = addresses(6);
        tap(list, R.id.tv_add_address);
        OrderAddAddressActivity add = follow(list, OrderAddAddressActivity.class);
        tap(add, R.id.tv_save_address);
        assertEquals("请填写收货人地址", lastToast());
        type(add, R.id.et_user_name, "新顾客");
        type(add, R.id.et_user_mobile, "13700000066");
        tap(add, R.id.tv_user_province);
        tapText(add, "广东省");
        tapText(add, "广州市");
        tap(add, R.id.tv_city);
        tapText(add, "深圳市");
        tapText(add, "南山区");
        // The 600 ms idle lets the picker finish closing before its container is checked for GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, add.findViewById(R.id.rl_sel_container).getVisibility());
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_user_province));
        type(add, R.id.et_user_address, "科技园6号");
        tap(add, R.id.tv_save_address);
        waitForToast("保存地址成功");
        Store.Address created = address(6, "新顾客");
        assertEquals("南山区", created.area);

        waitUntil(() -> visibleTexts(list).contains("新顾客"));
        // created is the record held in the Store's own list, so seeing the new name and the kept
        // street on it shows that the edit updated that record in place rather than adding
        // another.
        tap(row(list.rvAddress, 0).findViewById(R.id.tv_edit_view));
        OrderAddAddressActivity edit = follow(list, OrderAddAddressActivity.class);
        assertEquals("广东省深圳市南山区", text(edit, R.id.tv_user_province));
        type(edit, R.id.et_user_name, "改名顾客");
        tap(edit, R.id.tv_save_address);
        waitForToast("编辑地址成功");
        assertEquals("改名顾客", created.name);
        assertEquals("科技园6号", created.address);
    }

    // --- steps through the screens ---

    private static ShoppingDetailActivity openProduct(int user, String title) {
        // After switching to the shop tab the product title appears only once the server answers,
        // hence the wait before tapping it.
        loggedInAs(user);
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rl_shop);
        waitForText(home, title);
        tapText(home, title);
        return follow(home, ShoppingDetailActivity.class);
    }

    /** The order form as the detail's buy button opens it. */
    private static OrderFormActivity orderForm(int user, int product, int number) {
        // Builds the intent the detail's buy sends: the product id and quantity as int extras.
        loggedInAs(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFormActivity.class);
        intent.putExtra("shopping_id", product).putExtra("shopping_number", number);
        return launch(OrderFormActivity.class, intent);
    }

    /** The pay screen as the order form opens it after submitting. */
    private static PayOrderFormActivity payScreen(int user, int orderId, String money) {
        // order_id goes as a string and order_money as the shown amount text, with from set to
        // true.
        loggedInAs(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderFormActivity.class);
        intent.putExtra("order_id", String.valueOf(orderId)).putExtra("order_money", money).putExtra("from", true);
        return launch(PayOrderFormActivity.class, intent);
    }

    private static MyOrderActivity myOrders(int user) {
        return fromMineMenu(user, "我的订单", MyOrderActivity.class);
    }

    private static OrderAddressActivity addresses(int user) {
        return fromMineMenu(user, "收货地址", OrderAddressActivity.class);
    }

    private static <T extends Activity> T fromMineMenu(int user, String item, Class<T> screen) {
        // Opens the mine tab, waits for the menu entry to load and follows it to the given screen.
        loggedInAs(user);
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rl_mine);
        waitForText(home, item);
        tapText(home, item);
        return follow(home, screen);
    }

    private static void waitForText(Activity activity, String text) {
        try {
            // A timeout is rethrown with the screen's texts and the last toast, so the failure
            // shows what was on screen.
            waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + visibleTexts(activity) + ", last toast " + lastToast());
        }
    }

    /** Follows to the screen the given one starts once the server has answered. */
    private static <T extends Activity> T followWhenStarted(Activity from, Class<T> screen) {
        try {
            // The start happens only after the server answers, so it is polled for. A timeout
            // reports the last toast.
            waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError(screen.getSimpleName() + " not started, last toast " + lastToast());
        }
        return follow(from, screen);
    }

    /** Taps the shown text where a user would: the nearest part of the screen that takes clicks. */
    private static void tapText(Activity activity, String text) {
        // The 100 ms idle lets pending posts and layout run before the text is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on screen: " + visibleTexts(activity), view);
        tap(clickable(view));
    }

    // --- the customer's state on the server ---

    /** Gives the seeded user a real-name record, a balance and, if asked, one default address. */
    private static void customer(int user, double money, boolean withAddress) {
        // Replaces the card and sets the balance under the Store's lock. For user 8 the address is
        // 顾客8, 13700000018, 北京市北京市东城区长安街8号, which the order form test expects.
        synchronized (backend.store()) {
            Store.User u = backend.store().users.get(user);
            u.card = new Store.Card();
            u.card.name = "顾客" + user;
            u.money = money;
        }
        if (withAddress) {
            post("shop/createaddress", "userid", user, "name", "顾客" + user, "mobile", "137000000" + (10 + user),
                    "province", "北京市", "city", "北京市", "area", "东城区", "address", "长安街" + user + "号");
        }
    }

    /** An unpaid order, made as the order form submits it. */
    private static int newOrder(int user, int product, int number) {
        // Throws a NullPointerException unless the address "顾客"+user exists. The returned id is
        // that of the user's last order in the Store, which is the one just posted.
        post("shop/subproduct", "userid", user, "pid", product, "number", number, "aid", address(user, "顾客" + user).id, "ps", "");
        return lastOrder(user).id;
    }

    private static Store.Order lastOrder(int user) {
        // Keeps the last match while scanning, so this returns the user's most recently appended
        // order, or null when there is none.
        synchronized (backend.store()) {
            Store.Order last = null;
            for (Store.Order o : backend.store().orders) {
                if (o.userid == user) {
                    last = o;
                }
            }
            return last;
        }
    }

    private static Store.Order order(int id) {
        // Returns the first order with this id, or null.
        synchronized (backend.store()) {
            for (Store.Order o : backend.store().orders) {
                if (o.id == id) {
                    return o;
                }
            }
            return null;
        }
    }

    private static Store.Address address(int user, String name) {
        // Returns the first address of that user with exactly this name, or null.
        synchronized (backend.store()) {
            for (Store.Address a : backend.store().addresses) {
                if (a.userid == user && a.name.equals(name)) {
                    return a;
                }
            }
            return null;
        }
    }

}

/*
 * Shows one product: an image carousel with page dots, price, title and year, an HTML detail page
 * in a WebView, and a quantity panel that leads to the order form. initView reads the product id
 * from the Intent, binds every view and creates the pager adapter and handler. It then loads the
 * WebView, wires the click handlers and finally asks the presenter for the detail. The presenter
 * answers through showShoppingDetail, which fills the pager and the text and starts the carousel.
 * handleMessage then moves one page every two seconds and reposts itself until onDestroy clears
 * the handler, while the chosen quantity lives only as the text of selectNumber.
 */
package com.alrara.system.shopping;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.listener.ShoppingPageListener;
import app.contract.ShoppingPresenter2;
import app.contract.ShoppingView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.ShoppingImgPagerAdapter;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.mvp.presenter.ShoppingPresenter;
import com.alrara.system.shopping.bean.ShoppingDetail;

import java.util.Objects;

public class ShoppingDetailActivity extends BaseMvpActivity implements ShoppingView, Handler.Callback {
        /**
         * 多图片选择Adapter
         */
        public ShoppingImgPagerAdapter pagerAdapter;
        /**
         * 多图片选择ViewPager
         */
        public ViewPager imagePager;
        /**
         * 点容器
         */
        public LinearLayout pointContainer;
        /**
         * Posts the delayed carousel ticks back to handleMessage. It is created in initView with
         * this activity as its callback and cleared in onDestroy.
         */
        public Handler handler;
        /**
         * 选择订单数量
         */
        public TextView selectNumber;
        /**
         * 选择的商品标题
         */
        public TextView selectTitle;
        /**
         * 选择的商品价格
         */
        public TextView selectPrice;
        /**
         * 选择的商品年份
         */
        public TextView selectYear;
        /**
         * 增加订单数量
         */
        public ImageView addNumberButton;
        /**
         * 减少订单数量
         */
        public ImageView delNumberButton;
        /**
         * 确认
         */
        public TextView confirmButton;
        /**
         * 网页显示
         */
        public WebView webView;
        /**
         * Header text for the product's price, title and year. The selection panel repeats the
         * same values in selectPrice, selectTitle and selectYear.
         */
        public TextView shoppingPrice;
        public TextView shoppingTitle;
        public TextView shoppingYear;

        /**
         * Opens the selection panel by making parentLayout visible. selectNumberContainer is the
         * panel's content inside that overlay.
         */
        public TextView buyButton;
        public RelativeLayout selectNumberContainer;
        /**
         * 选择框界面
         */
        public RelativeLayout parentLayout;
        /**
         * 选择框的商品图片
         */
        public ImageView selectImage;
        /**
         * 选择框的关闭按钮
         */
        public ImageView closeButton;

        /**
         * 点击页码的index
         */
        public int currentPoint;

        /**
         * 从商品列表接收的商品id
         */
        public int shoppingId;

        @Override
        public int getLayoutId() {
                return R.layout.activity_shopping_detail;
        }

        @Override
        public void showShoppingList(ShoppingBean data) {

        }

        @Override
        public void showShoppingDetail(ShoppingDetail data) {
                // The screen is filled only when errcode is zero and info is non-null. Any other
                // response leaves the views as the layout defined them.
                if (data.getErrcode() == 0) {
                        if (data.getInfo() != null) {
                                //填充多图片
                                pagerAdapter.imageUrls = data.getInfo().getPics();
                                // The picture array is assigned by reference, and the pager is
                                // then told to rebuild its pages from it.
                                pagerAdapter.notifyDataSetChanged();
                                //生成点列表
                                if (data.getInfo().getPics().length > 1) {
                                        // Dots and the carousel exist only for two or more
                                        // pictures. A single picture gets neither, so
                                        // handleMessage never runs for it.
                                        for (int i = 0, len = data.getInfo().getPics().length; i < len; i++) {
                                                View view = new View(this);
                                                view.setBackgroundResource(R.drawable.point_normal);
                                                // One 15 by 15 dot with a 30 left margin is added
                                                // per picture, so three pictures give three dots.
                                                // LinearLayout.LayoutParams sizes and margins are
                                                // raw pixels, not dp.
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                                                params.leftMargin = 30;
                                                pointContainer.addView(view, params);
                                        }
                                        // The first dot is marked selected to match the pager
                                        // opening on page 0. The first carousel tick is then
                                        // posted with a 2000 ms delay.
                                        pointContainer.getChildAt(0).setBackgroundResource(R.drawable.point_select);
                                        //第一个页码设为选中
                                        currentPoint = 0;
                                        //开始自动轮播
                                        handler.sendEmptyMessageDelayed(0, 2000);
                                }
                                //商品年份
                                shoppingYear.setText(data.getInfo().getTimes() + this.getResources().getString(R.string.shopping_year_desc));
                                //标题
                                shoppingTitle.setText(data.getInfo().getTitle());
                                //商品价格
                                shoppingPrice.setText(new StringBuilder().append("¥").append(data.getInfo().getPrice()).toString());
                                //填充框的图片
                                Glide.with(this).load(new StringBuilder().append("http://api.example//").append(data.getInfo().getThumb()).toString()).apply(new RequestOptions()).into(selectImage);
                                // The panel repeats the header values. The year is the integer
                                // times followed by the shopping_year_desc string, so times 5
                                // gives "5" plus that suffix. The price is the raw price string
                                // after a ¥ sign, so "99.00" shows as ¥99.00.
                                selectYear.setText(data.getInfo().getTimes() + this.getResources().getString(R.string.shopping_year_desc));
                                selectTitle.setText(data.getInfo().getTitle());
                                selectPrice.setText(new StringBuilder().append("¥").append(data.getInfo().getPrice()).toString());
                        }
                }
        }

        /**
         * SupportActionBar隐藏
         */
        @Override
        public void initView() {
                // pagerAdapter and handler are created below, before the detail request at the
                // end, because showShoppingDetail uses both when the result comes in.
                super.initView();
                Objects.requireNonNull(getSupportActionBar()).hide();
                StatusBarUtilKt.setDarkStatusIcon(this);
                StatusBarUtilKt.setStatusBarColor(this, Color.parseColor("#ffffff"));
                //接收列表的shoppingId
                shoppingId = getIntent().getIntExtra("shopping_id", -1);
                //价格
                shoppingPrice = (TextView) findViewById(R.id.tv_shopping_price);
                //标题
                shoppingTitle = (TextView) findViewById(R.id.tv_shopping_title);
                //年份
                shoppingYear = (TextView) findViewById(R.id.tv_shopping_year);
                //立即购买
                buyButton = (TextView) findViewById(R.id.tv_shopping_buy);
                //选择数量
                selectNumber = (TextView) findViewById(R.id.tv_select_number);
                //选择框的标题
                selectTitle = (TextView) findViewById(R.id.tv_select_title);
                //选择框的年份
                selectYear = (TextView) findViewById(R.id.tv_select_year);
                //选择框的价格
                selectPrice = (TextView) findViewById(R.id.tv_select_price);
                //选择框的+号
                addNumberButton = (ImageView) findViewById(R.id.iv_add_number);
                //选择框的-号
                delNumberButton = (ImageView) findViewById(R.id.iv_del_number);
                //选择框内容
                selectNumberContainer = (RelativeLayout) findViewById(R.id.rl_select_number_container);
                //选择框界面
                parentLayout = (RelativeLayout) findViewById(R.id.parent);
                //选择框的确认按钮
                confirmButton = (TextView) findViewById(R.id.tv_confirm);
                //选择框的图片
                selectImage = (ImageView) findViewById(R.id.iv_select_shopping_img);
                //选择框的关闭按钮
                closeButton = (ImageView) findViewById(R.id.iv_select_close);
                //商品详情
                webView = (WebView) findViewById(R.id.webview);
                // The adapter is attached to the pager here. It is filled later by
                // showShoppingDetail, which replaces its imageUrls and notifies it.
                pagerAdapter = new ShoppingImgPagerAdapter();
                imagePager = (ViewPager) findViewById(R.id.vp_shopping_img);
                pointContainer = (LinearLayout) findViewById(R.id.ll_container);
                imagePager.setAdapter(pagerAdapter);
                // Handler(Callback) binds to the current thread's Looper, here the main thread,
                // and routes each message to handleMessage below.
                handler = new Handler(this);
                //设置WebView属性
                WebSettings webSettings = webView.getSettings();
                //设置支持Js
                webSettings.setJavaScriptEnabled(true);
                //支持viewport
                webSettings.setUseWideViewPort(true);
                //缩放至屏幕大小
                webSettings.setLoadWithOverviewMode(true);
                //支持缩放
                webSettings.setSupportZoom(true);
                //启用内置缩放
                webSettings.setBuiltInZoomControls(true);
                //去掉webview中默认的放大缩小按钮
                webSettings.setDisplayZoomControls(false);
                //允许读取文件
                webSettings.setAllowFileAccess(true);
                //允许JS自动打开窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                //支持自动加载图片
                webSettings.setLoadsImagesAutomatically(true);
                //设置默认编码
                webSettings.setDefaultTextEncodingName("utf-8");
                // Setting a plain WebViewClient keeps links tapped inside the page loading in this
                // WebView instead of handing them to another app.
                webView.setWebViewClient(new WebViewClient());
                //加载url
                webView.loadUrl(new StringBuilder().append("http://api.example/shop/shopdetails/").append(shoppingId).toString());
                //点击外面选择框消失
                parentLayout.setOnClickListener((v) -> {
                        // Tapping the dimmed area around the panel closes it. Taps inside the
                        // panel are consumed by selectNumberContainer's empty listener, so they
                        // never reach this one.
                        parentLayout.setVisibility(View.GONE);
                });
                //点击后退
                findViewById(R.id.img_back).setOnClickListener(view -> {
                        // Finishes directly, without going through onBackPressed, so the panel
                        // check there is skipped.
                        finish();
                });
                //点击空白界面不消失
                selectNumberContainer.setOnClickListener(view -> {

                });
                //点击立即购买 进入弹出框界面提示购买
                buyButton.setOnClickListener(view -> {
                        parentLayout.setVisibility(View.VISIBLE);
                });
                //点击确认 进入订单界面
                confirmButton.setOnClickListener(view -> {
                        // Passes the product id and the parsed quantity to OrderFormActivity, then
                        // finishes, so going back from the order form skips this screen. The
                        // quantity text must hold a plain integer, or parseInt throws
                        // NumberFormatException.
                        Intent intent = new Intent(this, OrderFormActivity.class);
                        intent.putExtra("shopping_id", shoppingId);
                        intent.putExtra("shopping_number", Integer.parseInt(selectNumber.getText().toString()));
                        startActivity(intent);
                        finish();
                });
                //增加订单数量
                addNumberButton.setOnClickListener(view -> {
                        // The quantity is kept only as text: it is parsed, incremented and written
                        // back, so "2" becomes "3". No upper limit is applied here.
                        selectNumber.setText("" + (Integer.parseInt(selectNumber.getText().toString()) + 1));
                });
                //减少订单数量
                delNumberButton.setOnClickListener(view -> {
                        // The floor is 1. At "1" a toast is shown and the text stays, and at "3"
                        // it becomes "2". Values below 1 match neither branch and stay unchanged.
                        if (Integer.parseInt(selectNumber.getText().toString()) == 1) {
                                Toast.makeText(this, "购买数量必须大于等于1", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(selectNumber.getText().toString()) > 1) {
                                selectNumber.setText("" + (Integer.parseInt(selectNumber.getText().toString()) - 1));
                        }
                });
                //选择框关闭
                closeButton.setOnClickListener(view -> {
                        // Same effect as tapping outside: the panel is hidden and the chosen
                        // quantity text is kept.
                        parentLayout.setVisibility(View.GONE);
                });
                //设置页面滑动监听
                imagePager.addOnPageChangeListener(new ShoppingPageListener(this));
                // -1 is what getIntExtra returns when the caller sent no shopping_id, and in that
                // case no detail is requested. The cast requires the presenter built by
                // createPresenter to implement ShoppingPresenter2, or a ClassCastException is
                // thrown.
                if (shoppingId != -1) {
                        //获取商品详情
                        ((ShoppingPresenter2) Objects.requireNonNull(presenter)).loadShoppingDetail(shoppingId);
                }
        }

        @Override
        public PresenterView createPresenter() {
                return new ShoppingPresenter();
        }

        /**
         * 定义页码的更新策略
         */
        @Override
        public boolean handleMessage(@NonNull Message message) {
                // Advances one page and wraps around: with 3 pictures, page 2 goes to (2 + 1) % 3
                // = 0. The message is first posted only when there are two or more pictures, then
                // reposts itself every 2000 ms.
                int totalCount = pagerAdapter.getCount();
                int index = (imagePager.getCurrentItem() + 1) % totalCount;
                imagePager.setCurrentItem(index);
                handler.sendEmptyMessageDelayed(0, 2000);
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a Handler built with only a callback.
                return false;
        }

        @Override
        public void initListener() {

        }

        @Override
        public void initData() {
        }

        @Override
        public void onBackPressed() {
                // Back first closes an open selection panel. It leaves the screen only when the
                // panel is already hidden.
                if (parentLayout.getVisibility() == View.VISIBLE) {
                        parentLayout.setVisibility(View.GONE);
                } else {
                        super.onBackPressed();
                }
        }

        @Override
        protected void onDestroy() {
                // Ends the picture carousel, so no message keeps the closed screen alive.
                handler.removeCallbacksAndMessages(null);
                super.onDestroy();
        }
}

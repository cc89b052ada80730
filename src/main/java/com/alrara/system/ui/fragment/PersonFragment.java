/*
 * Builds the profile screen: a collapsing header with the user's details, a title bar that fades
 * in as the header scrolls away, and a menu list whose labels decide where a tap leads. Each
 * onResume asks the presenter for profile and share data. The presenter answers through showMine,
 * which fills the header and may insert the declaration entry into the menu, and through
 * showShare, which records whether sharing is possible. The wallet entry does not navigate
 * directly; it asks the presenter for the wallet address and lets showWalletAddress pick the
 * screen. menuItems, inviteCode, sharePic and shareAvailable are the state shared between these
 * callbacks and the click handlers.
 */
package com.alrara.system.ui.fragment;

import app.mvp.PresenterView;
import app.contract.WalletPresenterContract;
import app.contract.WalletViewContract;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.alrara.baselibs.base.BaseMvpFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.MenuAdapter;
import com.alrara.system.bean.MenuBean;
import com.alrara.system.bean.MineBean;
import com.alrara.system.bean.ShareBean;
import com.alrara.system.bean.WalletAddressBean;
import com.alrara.system.mvp.presenter.PersonPresenter;
import com.alrara.system.shopping.MyOrderActivity;
import com.alrara.system.shopping.OrderAddressActivity;
import com.alrara.system.ui.AuthenticationActivity;
import com.alrara.system.ui.BankCardActivity;
import com.alrara.system.ui.DeclarationFormListActivity;
import com.alrara.system.ui.MoneyPhoneActivity;
import com.alrara.system.ui.PersonSettingActivity;
import com.alrara.system.ui.SettingActivity;
import com.alrara.system.ui.StorageSpaceActivity;
import com.alrara.system.ui.TeamActivity;
import com.alrara.system.ui.WalletEditAddressActivity;
import com.alrara.system.weight.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PersonFragment extends BaseMvpFragment implements WalletViewContract {

    /**
     * Menu rows in display order. Position 3 matters: showMine inserts declarationMenu there and
     * checks that slot to avoid duplicates.
     */
    public List<MenuBean> menuItems = new ArrayList<>();
    public MenuAdapter menuAdapter;
    public int userId = 0;

    /**
     * Built in initView but not added to the list; showMine inserts it at position 3 only for
     * levels "2", "3" and "4".
     */
    public MenuBean declarationMenu;

    public TextView userNameText;
    public TextView phoneText;
    public TextView copyText;
    public TextView inviteCodeText;
    public TextView storageText;
    public TextView idText;
    public FrameLayout titleLayout;
    public ImageView iconImage;
    public ImageView levelImage;
    public ImageView closeImage;
    public ConstraintLayout cardLayout;
    public ConstraintLayout storageLayout;
    public AppBarLayout appBarLayout;
    public RecyclerView menuRecycler;
    public LinearLayout settingLayout;
    /**
     * Filled by showMine; while it is null or empty the copy button does nothing.
     */
    public String inviteCode;
    public ShareDialog shareDialog;
    /**
     * Set by showShare; the share menu entry needs this to be true and sharePic to be non-empty.
     */
    public boolean shareAvailable;
    public String sharePic;

    /**
     * Static accessor for the inherited presenter field, used by the retry listener in
     * showErrorDialog.
     */
    public static PresenterView getPresenter(PersonFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        userId = SharedPrefs.getInstance(getContext()).getInt("user_id");

        appBarLayout = view.findViewById(R.id.app_bar_layout);
        titleLayout = view.findViewById(R.id.fl_title);
        iconImage = view.findViewById(R.id.image_icon);
        userNameText = view.findViewById(R.id.text_user_name);
        phoneText = view.findViewById(R.id.tv_phone);
        TextView levelText = view.findViewById(R.id.text_level);
        levelImage = view.findViewById(R.id.img_level);
        inviteCodeText = view.findViewById(R.id.tv_invite_code);
        TextView remainingTitleText = view.findViewById(R.id.tv_remaining_title);
        menuRecycler = view.findViewById(R.id.nsv);
        idText = view.findViewById(R.id.tv_id);
        cardLayout = view.findViewById(R.id.card1);
        storageLayout = view.findViewById(R.id.cl_storage);
        storageText = view.findViewById(R.id.tv_space);
        copyText = view.findViewById(R.id.tv_copy);
        settingLayout = view.findViewById(R.id.ll_setting);
        TextView notificationText = view.findViewById(R.id.tv_notificion);
        closeImage = view.findViewById(R.id.img_close);

        // The title alpha follows the scroll as |verticalOffset| divided by the total scroll
        // range. For example, with a range of 300 and an offset of -150, alpha is 0.5, and it
        // reaches 1 when the bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout1, verticalOffset) -> {
            // the title stays transparent while the bar is not scrolled
            float alpha = 0;
            if (Math.abs(verticalOffset) > 0) {
                float colorProgress = Math.abs(verticalOffset);
                alpha = colorProgress / appBarLayout1.getTotalScrollRange();
            }
            titleLayout.setAlpha(alpha);
        });
        // Initial order puts "钱包" at position 3; after showMine inserts "报单", the wallet entry
        // moves to position 4.
        menuItems.add(new MenuBean(R.mipmap.tuandui_icon, "我的团队"));
        menuItems.add(new MenuBean(R.mipmap.shiming_icon, "实名认证"));
        menuItems.add(new MenuBean(R.mipmap.yinhangka_icon, "银行卡"));
        declarationMenu = new MenuBean(R.mipmap.baodan_icon, "报单");
        menuItems.add(new MenuBean(R.mipmap.ic_qianbao, "钱包"));
        menuItems.add(new MenuBean(R.mipmap.ic_dingdan, "我的订单"));
        menuItems.add(new MenuBean(R.mipmap.ic_dizhi, "收货地址"));
        menuItems.add(new MenuBean(R.mipmap.fenxiang_icon, "分享好友"));
        menuItems.add(new MenuBean(R.mipmap.shezhi_icon, "设置"));


        menuAdapter = new MenuAdapter();
        menuAdapter.setNewData(menuItems);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        menuRecycler.setAdapter(menuAdapter);

        // Taps on menu rows go to onMenuItemClick, which dispatches on the row's label.
        menuAdapter.setOnItemClickListener(this::onMenuItemClick);
    }

    @Override
    public void initListeners() {

        // Clicks the ThrottledClickListener reports as too frequent are dropped, because
        // onTooFrequent is empty in every listener here.
        cardLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                startActivity(new Intent(getContext(), PersonSettingActivity.class));
            }

            @Override
            public void onTooFrequent() {
            }
        });

        storageLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                startActivity(new Intent(getContext(), StorageSpaceActivity.class));
            }

            @Override
            public void onTooFrequent() {
            }
        });
        copyText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                // inviteCode is only set once showMine has run, so an early tap or a missing code
                // copies nothing.
                String copied = inviteCode;
                if (!TextUtils.isEmpty(copied)) {
                    ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", copied);
                    clipboard.setPrimaryClip(clip);
                    ToastHelper.show(getContext(), "复制成功!");
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });

        closeImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                // Only hides settingLayout; nothing in this class makes it visible again.
                if (settingLayout.getVisibility() == View.VISIBLE)
                    settingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTooFrequent() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notifications;
    }

    @Override
    public void initData() {

    }

    @Override
    public PresenterView createPresenter() {
        return new PersonPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the profile and share state after returning from
        // any screen this fragment opened.
        if (null != presenter) {
            ((WalletPresenterContract) presenter).requestMine(userId);
            ((WalletPresenterContract) presenter).requestShare(userId);
        }
    }

    public void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {

        Object obj = adapter.getData().get(position);
        Intent intent = null;
        if (obj instanceof MenuBean) {
            // Dispatch compares the displayed label text, so changing a label in initView requires
            // changing the matching case here.
            switch (((MenuBean) obj).getName()) {

                case "我的团队":
                    intent = new Intent(getContext(), TeamActivity.class);
                    break;
                case "报单":
                    intent = new Intent(getContext(), DeclarationFormListActivity.class);
                    break;
                case "分享好友":
                    // Sharing requires a successful showShare result. Otherwise an error dialog
                    // offers a retry, and the user has to tap share again afterwards.
                    if (!shareAvailable || TextUtils.isEmpty(sharePic)) {
                        showErrorDialog();
                        return;
                    }
                    // A new dialog is built on each tap, with the share picture passed through the
                    // "img" argument.
                    shareDialog = new ShareDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("img", sharePic);
                    shareDialog.setArguments(bundle);
                    if (shareDialog != null && !shareDialog.isAdded()) {
                        shareDialog.show(getChildFragmentManager(), shareDialog.getClass().getSimpleName());
                    }
                    return;
                case "设置":
                    intent = new Intent(getContext(), SettingActivity.class);
                    break;
                case "钱包":
                    ((WalletPresenterContract) Objects.requireNonNull(presenter)).requestWalletAddress(userId);  //键入钱包之前
                    return;
                case "银行卡":
                    intent = new Intent(getContext(), BankCardActivity.class);
                    break;
                case "实名认证":
                    intent = new Intent(getContext(), AuthenticationActivity.class);
                    break;
                case "我的订单":
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    break;
                case "收货地址":
                    intent = new Intent(getContext(), OrderAddressActivity.class);
                    break;
                // Labels without a case do nothing, which keeps intent from staying null at
                // startActivity.
                default:
                    return;
            }
            startActivity(intent);
        }
    }

    /**
     * Builds a dialog from dialog_error whose tv_refensh button dismisses it and requests the
     * share data again. The result only updates shareAvailable and sharePic through showShare; it
     * does not open the share dialog.
     */
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_error, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView refreshText = view.findViewById(R.id.tv_refensh);
        refreshText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                dialog.dismiss();
                if (null != getPresenter(PersonFragment.this)) {
                    ((WalletPresenterContract) Objects.requireNonNull(presenter)).requestShare(userId);
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });
        dialog.show();
    }

    @Override
    public void showMine(MineBean mineBean) {
        userNameText.setText(mineBean.getUser().getName());
        // The mobile number is shown in parentheses after the name.
        phoneText.setText(new StringBuilder().append("(").append(mineBean.getUser().getMobile()).append(")").toString());
        String level = mineBean.getUser().getLevel();
        // The level string selects the badge icon. Levels "2", "3" and "4" also add the
        // declaration entry, level "4" hides the badge instead of setting one, and any value other
        // than "1" to "4" gets the pt_icon badge.
        switch (level) {
            case "1":
                levelImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.qxd_icon));
                break;
            case "2":
                levelImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.shid_icon));
                // showMine runs after every resume, so the slot is checked first. On the first
                // call position 3 holds "钱包" and the entry is inserted; on later calls it holds
                // "报单" and the list is left alone.
                if (!menuItems.get(3).getName().equals("报单")) {
                    menuItems.add(3, declarationMenu);
                    menuAdapter.notifyDataSetChanged();
                }
                break;
            case "3":
                levelImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sd_icon));
                if (!menuItems.get(3).getName().equals("报单")) {
                    menuItems.add(3, declarationMenu);
                    menuAdapter.notifyDataSetChanged();
                }
                break;
            case "4":
                levelImage.setVisibility(View.GONE);
                if (!menuItems.get(3).getName().equals("报单")) {
                    menuItems.add(3, declarationMenu);
                    menuAdapter.notifyDataSetChanged();
                }
                break;
            default:
                levelImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.pt_icon));
                break;
        }


        inviteCodeText.setText(new StringBuilder().append("邀请码:").append(mineBean.getUser().getYqm()).toString());
        idText.setText(new StringBuilder().append("ID:").append(mineBean.getUser().getId()).toString());
        // The concatenation turns the value into the String that the copy button puts on the
        // clipboard.
        inviteCode = mineBean.getUser().getYqm() + "";
        // An empty or null storage amount is shown as 0T instead of an empty value followed by T.
        if (TextUtils.isEmpty(mineBean.getUser().getTnum())) {
            storageText.setText("存储空间：0T");
        } else {
            storageText.setText(new StringBuilder().append("存储空间：").append(mineBean.getUser().getTnum()).append("T").toString());
        }

        Context context = getContext();
        // getContext() returns null once the fragment is detached, so the avatar load is skipped
        // if the reply arrives after that.
        if (context != null) {

            // The avatar is cropped to a circle, and avatar_empty is shown while it loads, when
            // loading fails and when the URL is null.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.avatar_empty)
                    .error(R.mipmap.avatar_empty)
                    .fallback(R.mipmap.avatar_empty);
            //请求
            Glide.with(getContext())
                    .load(mineBean.getUser().getAvatar())
                    .apply(options)
                    .into(iconImage);
        }
    }

    @Override
    public void showWalletAddress(WalletAddressBean walletAddressBean) {
        Intent intent;
        // With no wallet address on record (null or ""), the user is sent to MoneyPhoneActivity
        // with from=1 and first_add=true. Otherwise WalletEditAddressActivity opens with the
        // current address and first_add=false.
        if (walletAddressBean.getUser().getFirewallet() == null || walletAddressBean.getUser().getFirewallet().equals("")) {
            intent = new Intent(getContext(), MoneyPhoneActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("first_add", true);
        } else {
            intent = new Intent(getContext(), WalletEditAddressActivity.class);
            intent.putExtra("first_add", false);
            intent.putExtra("wallet_address", walletAddressBean.getUser().getFirewallet());
        }
        startActivity(intent);
    }


    @Override
    public void showShare(ShareBean shareBean) {
        // Only errorcode 0 stores a new picture. A failure marks sharing unavailable but leaves
        // the previous sharePic in place.
        if (shareBean.getErrorcode() == 0) {
            sharePic = shareBean.getPic();
            shareAvailable = true;
        } else {
            shareAvailable = false;
        }
    }
}

/*
 * Shows the signed-in user's profile screen: a header with name, level badge, invite code, ID,
 * storage and avatar, a menu list, and entry points to team, wallet and sharing. The user id is
 * read from shared preferences in initView. Each onResume asks the presenter for profile and share
 * data, and the presenter answers through showMine, showShare and showWalletAddress. showMine may
 * insert the declaration entry through addMenu. showShare sets sharePic and picFinish, which both
 * share entry points check before opening the share dialog or falling back to showErrorDialog.
 * Menu clicks are routed by each entry's display name.
 */
package com.alrara.system.ui.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.mvp.PresenterView;
import app.contract.WalletPresenterContract;
import app.contract.WalletViewContract;
import app.ui.listener.PersonLabelCopyListener;
import app.idcard.SharedPrefs;
import app.idcard.StatusBarUtils;
import app.idcard.ThrottledClickListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class PersonNewFragment extends BaseMvpFragment implements WalletViewContract {
    public ImageView iv_icon;
    public TextView tv_user_name;

    public TextView tv_invite_code;
    public RecyclerView rcl_setting;
    public TextView tv_user_id;
    public ConstraintLayout cl_storage;
    public TextView tv_space;
    /**
     * Read from shared preferences in initView and sent with every presenter request; it stays 0
     * until then.
     */
    public int user_id = 0;
    public String inviteCode;
    public List<MenuBean> items = new ArrayList<>();
    public MenuAdapter menuAdapter;

    public RelativeLayout rl_wallet_container;
    /**
     * Last value given to onHiddenChanged; onResume checks it so a hidden fragment leaves the
     * status bar alone.
     */
    public boolean hidden;
    public RelativeLayout rl_user_container;
    public ImageView img_level;
    public RelativeLayout rl_team_container;     //我的团队
    public RelativeLayout rl_share_container;     //分享好友
    public ShareDialog shareDialog;    //分享好友
    public String sharePic;    //分享海报图片
    /**
     * Set only by showShare: true after a response with error code 0, false after any other code.
     */
    public boolean picFinish = false;    //图片获取成功
    public ImageView iv_copy;

    /**
     * A single instance, so addMenu inserts the same object whenever it is needed.
     */
    public MenuBean declarationMenu;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView(View inflate) {
        // Applied before super.initView; the same false mode is applied again in onResume and
        // onHiddenChanged whenever the fragment is visible.
        StatusBarUtils.setStatusBarMode(false, requireActivity());
        super.initView(inflate);
        user_id = SharedPrefs.getInstance(getContext()).getInt("user_id");
        iv_icon = (ImageView) inflate.findViewById(R.id.image_icon);
        tv_user_name = (TextView) inflate.findViewById(R.id.text_user_name);
        TextView txt_level = (TextView) inflate.findViewById(R.id.text_level);
        img_level = (ImageView) inflate.findViewById(R.id.img_level);
        tv_invite_code = (TextView) inflate.findViewById(R.id.tv_invite_code);
        rcl_setting = (RecyclerView) inflate.findViewById(R.id.rcl_setting);
        tv_user_id = (TextView) inflate.findViewById(R.id.tv_user_id);
        cl_storage = (ConstraintLayout) inflate.findViewById(R.id.cl_storage);
        tv_space = (TextView) inflate.findViewById(R.id.tv_space);
        iv_copy = (ImageView) inflate.findViewById(R.id.iv_copy);

        rl_team_container = inflate.findViewById(R.id.rl_team_container);
        rl_share_container = inflate.findViewById(R.id.rl_share_container);
        rl_wallet_container = inflate.findViewById(R.id.rl_wallet_container);
        rl_user_container = inflate.findViewById(R.id.rl_user_container);

        // Starting order is 实名认证, 银行卡, 我的订单, 收货地址, 设置; addMenu relies on index 2 holding 我的订单
        // until the declaration entry is inserted there.
        items.add(new MenuBean(R.mipmap.shiming_icon, "实名认证"));
        items.add(new MenuBean(R.mipmap.yinhangka_icon, "银行卡"));
        // declarationMenu is kept out of the list on purpose; addMenu adds it only for levels 2, 3 and
        // 4.
        declarationMenu = new MenuBean(R.mipmap.baodan_icon, "报单");
        items.add(new MenuBean(R.mipmap.ic_dingdan, "我的订单"));
        items.add(new MenuBean(R.mipmap.ic_dizhi, "收货地址"));
        items.add(new MenuBean(R.mipmap.shezhi_icon, "设置"));
        menuAdapter = new MenuAdapter();
        menuAdapter.setNewInstance(items);
        rcl_setting.setLayoutManager(new LinearLayoutManager(getContext()));
        rcl_setting.setAdapter(menuAdapter);

        // Item clicks go to onMenuItemClick, which chooses the action by the clicked entry's name.
        menuAdapter.setOnItemClickListener(this::onMenuItemClick);

        rl_team_container.setOnClickListener(v -> {
                startActivity(new Intent(getContext(), TeamActivity.class));
        });

        // A wallet tap only starts a request; the screen to open is chosen later in
        // showWalletAddress. requireNonNull throws if no presenter is attached.
        rl_wallet_container.setOnClickListener(v -> {
            ((WalletPresenterContract) Objects.requireNonNull(getPresenter())).requestWalletAddress(user_id);
        });

        rl_share_container.setOnClickListener(v -> {
            // The error dialog (with its retry) shows when the latest share request failed or no
            // poster has arrived yet, so the share dialog only opens with a poster image.
            // Otherwise the dialog opens with the latest poster.
            if (!picFinish || TextUtils.isEmpty(sharePic)) {
                showErrorDialog();
                return;
            }
            // A new dialog is built on every tap, carrying the current poster string under the
            // "img" key.
            shareDialog = new ShareDialog();
            Bundle bundle = new Bundle();
            bundle.putString("img", sharePic);
            shareDialog.setArguments(bundle);

            if (shareDialog != null && !shareDialog.isAdded()) {
                shareDialog.show(getChildFragmentManager(), shareDialog.getClass().getSimpleName());
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public PresenterView createPresenter() {
        return new PersonPresenter();
    }

    @Override
    public void initListener() {

        // ThrottledClickListener sends a click to either onValidClick or onTooFrequent;
        // too-frequent clicks are ignored here because onTooFrequent is empty.
        rl_user_container.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {
            }

            @Override
            public void onValidClick(View v) {
                startActivity(new Intent(getContext(), PersonSettingActivity.class));
            }
        });

        cl_storage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTooFrequent() {
            }

            @Override
            public void onValidClick(View v) {
                startActivity(new Intent(getContext(), StorageSpaceActivity.class));
            }
        });

//        复制邀请码
        iv_copy.setOnClickListener(new PersonLabelCopyListener(this));
        // The copy icon and the invite code text each get their own PersonLabelCopyListener bound
        // to this fragment.
        tv_invite_code.setOnClickListener(new PersonLabelCopyListener(this));

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Recorded so onResume can skip status bar changes while hidden; on becoming visible the
        // mode passed is false.
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setStatusBarMode(hidden, requireActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            StatusBarUtils.setStatusBarMode(hidden, requireActivity());
        }
        // Profile and share data are fetched again on every resume, so coming back from a screen
        // started here refreshes the header and the poster; the results arrive in showMine and
        // showShare.
        if (presenter != null) {
            ((WalletPresenterContract) presenter).requestMine(user_id);
            ((WalletPresenterContract) presenter).requestShare(user_id);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showMine(MineBean headBean) {
        // Name and mobile are shown together as name(mobile).
        tv_user_name.setText(headBean.getUser().getName() + "(" + headBean.getUser().getMobile() + ")");
        // Level is a string code. Codes 1 to 3 and any unknown value each pick a badge image, and
        // 4 hides the badge; 2, 3 and 4 also add the declaration menu entry. For example, level
        // "3" sets sd_icon and calls addMenu.
        switch (headBean.getUser().getLevel()) {
            case "1":
                img_level.setImageDrawable(ContextCompat.getDrawable(tv_user_name.getContext(), R.mipmap.qxd_icon));
                break;
            case "2":
                img_level.setImageDrawable(ContextCompat.getDrawable(tv_user_name.getContext(), R.mipmap.shid_icon));
                addMenu();
                break;
            case "3":
                img_level.setImageDrawable(ContextCompat.getDrawable(tv_user_name.getContext(), R.mipmap.sd_icon));
                addMenu();
                break;
            case "4":
                img_level.setVisibility(View.GONE);
                addMenu();
                break;
            default:
                img_level.setImageDrawable(ContextCompat.getDrawable(tv_user_name.getContext(), R.mipmap.pt_icon));
                break;
        }
        tv_invite_code.setText("邀请码:" + headBean.getUser().getYqm());
        tv_user_id.setText("ID:" + headBean.getUser().getId());
        inviteCode = headBean.getUser().getYqm() + "";

        // An empty or null storage count shows 0T; otherwise the count is followed by T, so 12
        // gives 存储空间：12T.
        if (TextUtils.isEmpty(headBean.getUser().getTnum())) {
            tv_space.setText("存储空间：0T");
        } else {
            tv_space.setText("存储空间：" + headBean.getUser().getTnum() + "T");
        }

        // Avatar loading is skipped when the fragment has no context. The empty-avatar image is
        // used while loading, on error and for a null source, and the result is cropped to a
        // circle.
        if (getContext() != null) {
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.avatar_empty)
                    .error(R.mipmap.avatar_empty)
                    .fallback(R.mipmap.avatar_empty);
            Glide.with(getContext())
                    .load(headBean.getUser().getAvatar())
                    .apply(options)
                    .into(iv_icon);
        }
    }

    /**
     * Inserts declarationMenu at index 2 unless that slot already holds 报单, so the repeated
     * showMine calls on each resume add it only once. Example: [实名认证, 银行卡, 我的订单, 收货地址, 设置] becomes
     * [实名认证, 银行卡, 报单, 我的订单, 收货地址, 设置], and the next call finds 报单 at index 2 and does nothing. It
     * needs at least three items, which initView provides.
     */
    public final void addMenu() {
        if (!items.get(2).getName().equals("报单")) {
            items.add(2, declarationMenu);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShare(ShareBean shareBean) {
        // A failed response clears picFinish but leaves sharePic unchanged, so the share entries
        // keep showing the error dialog until a later success.
        if (shareBean.getErrorcode() == 0) {
            sharePic = shareBean.getPic();
            picFinish = true;
        } else {
            picFinish = false;
        }
    }


    //错误弹窗
    public void showErrorDialog() {
        // Builds a new dialog from dialog_error on every call; its retry control closes the dialog
        // and requests the share data again, and the result arrives in showShare.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_error, null);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        TextView tv_refensh = (TextView) inflate.findViewById(R.id.tv_refensh);
        tv_refensh.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                dialog.dismiss();
                // The presenter is checked through the static accessor, then requireNonNull reads
                // the same field.
                if (getPresenter(PersonNewFragment.this) != null) {
                    ((WalletPresenterContract) Objects.requireNonNull(presenter)).requestShare(user_id);
                }
            }

            @Override
            public void onTooFrequent() {
            }
        });
        dialog.show();
    }

    /**
     * Static accessor used from the anonymous listener in showErrorDialog to read this fragment's
     * presenter field.
     */
    public static PresenterView getPresenter(PersonNewFragment personNewFragment) {
        return personNewFragment.presenter;
    }

    @Override
    public void showWalletAddress(WalletAddressBean walletAddressBean) {
        // An empty firewallet sends the user to MoneyPhoneActivity with from=1 and first_add=true;
        // any other value opens WalletEditAddressActivity with first_add=false and the stored
        // address.
        if (walletAddressBean.getUser().getFirewallet().equals("")) {
            Intent intent = new Intent(getContext(), MoneyPhoneActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("first_add", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), WalletEditAddressActivity.class);
            intent.putExtra("first_add", false);
            intent.putExtra("wallet_address", walletAddressBean.getUser().getFirewallet());
            startActivity(intent);
        }
    }

    /**
     * 点击事件
     */
    public void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the clicked entry from the adapter's data by position and switches on its display
        // name, so renaming a label means changing its case too; a name with no case does nothing.
        Object object = adapter.getData().get(position);
        if (object instanceof MenuBean) {
            switch (((MenuBean) object).getName()) {
                case "设置":
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                case "我的团队":
                    startActivity(new Intent(getContext(), TeamActivity.class));
                    break;
                case "分享好友":
                    // Same poster check as the share container click in initView: without a
                    // successful poster the error dialog with retry opens instead.
                    if (!picFinish || TextUtils.isEmpty(sharePic)) {
                        showErrorDialog();
                        return;
                    }
                    shareDialog = new ShareDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("img", sharePic);
                    shareDialog.setArguments(bundle);
                    if (shareDialog != null && !shareDialog.isAdded()) {
                        shareDialog.show(getChildFragmentManager(), shareDialog.getClass().getSimpleName());
                    }
                    break;
                // Goes through the presenter like the wallet container does; showWalletAddress
                // then picks the screen.
                case "钱包":
                    ((WalletPresenterContract) Objects.requireNonNull(presenter)).requestWalletAddress(user_id);
                    break;
                case "实名认证":
                    startActivity(new Intent(getContext(), AuthenticationActivity.class));
                    break;
                case "银行卡":
                    startActivity(new Intent(getContext(), BankCardActivity.class));
                    break;
                case "报单":
                    startActivity(new Intent(getContext(), DeclarationFormListActivity.class));
                    break;
                case "我的订单":
                    startActivity(new Intent(getContext(), MyOrderActivity.class));
                    break;
                case "收货地址":
                    startActivity(new Intent(getContext(), OrderAddressActivity.class));
                    break;
            }
        }
    }

}

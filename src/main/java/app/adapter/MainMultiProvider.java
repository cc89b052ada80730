/*
 * Fills the shared item_money layout for six card titles and opens a detail screen when a card is
 * tapped. convert() sets labels, numbers and icons per title and collects six visibility flags in
 * locals. It hands them to applyGoneFlags() once at the end, so any known title overwrites the
 * visibility a reused holder kept from another title. onClick() chooses the target screen by the
 * same title strings and adds a numeric "type" extra for some of them.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.AccountDetailsActivity;
import com.alrara.system.ui.GasFeeDetailsActivity;
import com.alrara.system.ui.PledgeDetailsActivity;
import com.alrara.system.ui.WalletActivity;

/**
 * Binds one card per title. The switches in convert() and onClick() both match the exact title string, so a
 * renamed title needs both switches changed.
 */
public class MainMultiProvider extends BaseItemProvider {

    @Override
    public int getItemViewType() {
        // PromoteRewardProvider returns the same value, 0.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_money;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {

        // The cast throws ClassCastException if any other item type is passed in, and every later
        // step reads this entity.
        MainMultiEntity data = (MainMultiEntity) o;

        // Every part starts hidden. Each case below clears only the flags for the parts its title
        // shows, and applyGoneFlags applies all six flags at the end.
        boolean goneCenter = true;
        boolean goneBottomLayout = true;
        boolean goneViewHLineOne = true;
        boolean goneViewHLineTwo = true;
        boolean goneRLDescContentLayout = true;
        boolean goneRLWaitLayout = true;

        // Parts shown per title: "我的钱包" shows both lines and the centre, bottom and wait
        // containers. "挖矿收益" shows line one and the centre. "矿池奖励", "Gas费" and "分红收益" show none of the
        // six. "质押币" shows line one and the bottom and description containers.
        switch (data.getTitle()) {
            // A switch on a String compares with equals(), so a null title throws
            // NullPointerException before any case runs.
            case "我的钱包"://钱包
                // Wallet values are written as the entity returns them, with no "0" fallback,
                // unlike the earnings cards below. tv_remaining_num, under the label "余额", takes
                // getYesterday_earnings().
                holder.setBackgroundResource(R.id.iv_item_img, R.mipmap.ic_qianbao_new)
                        .setText(R.id.tv_name, data.getTitle())
                        .setText(R.id.tv_details, "提币")
                        .setText(R.id.tv_income_title, "总收益")
                        .setText(R.id.tv_income_num, data.getAllwalletmoney())
                        .setText(R.id.tv_remaining_title, "余额")
                        .setText(R.id.tv_remaining_num, data.getYesterday_earnings())
                        .setText(R.id.tv_before_title, "前置抵押")
                        .setTextColorRes(R.id.tv_before_title, R.color.main_item_text_color)
                        .setText(R.id.tv_before_num, data.getDy())
                        .setTextColorRes(R.id.tv_before_num, R.color.main_item_text_color)
                        .setText(R.id.tv_today_title, "今日释放")
                        .setTextColorRes(R.id.tv_today_title, R.color.main_item_text_color)
                        .setText(R.id.tv_today_num, data.getJrsf())
                        .setTextColorRes(R.id.tv_today_num, R.color.main_item_text_color)
                        .setText(R.id.tv_today_release_num, data.getJrsfall())
                        .setText(R.id.tv_wait_release_num, data.getDxxsf());

                goneViewHLineTwo = false;
                goneCenter = false;

                goneBottomLayout = false;
                goneViewHLineOne = false;
                goneRLWaitLayout = false;
                break;
            case "挖矿收益":
                // Each of the three getFb() values falls back to "0" when null or empty. For
                // example, a Ctotalnum of "" shows "0" under "日产量", while "12.5" is shown
                // unchanged.
                holder.setText(R.id.tv_name, data.getTitle())
                        .setBackgroundResource(R.id.iv_item_img, R.mipmap.ic_wakuang)
                        .setText(R.id.tv_details, "明细")
                        .setText(R.id.tv_income_title, "日产量")
                        .setText(R.id.tv_income_num, data.getFb().getCtotalnum() != null && !data.getFb().getCtotalnum().equals("") ? data.getFb().getCtotalnum() : String.valueOf(0))
                        .setText(R.id.tv_remaining_title, "日托管费")
                        .setText(R.id.tv_remaining_num, data.getFb().getTgnum() != null && !data.getFb().getTgnum().equals("") ? data.getFb().getTgnum() : String.valueOf(0))
                        .setText(R.id.tv_before_title, "日收益")
                        .setTextColorRes(R.id.tv_before_title, R.color.main_item_normal_text_color)
                        .setText(R.id.tv_before_num, data.getFb().getWknum() != null && !data.getFb().getWknum().equals("") ? data.getFb().getWknum() : String.valueOf(0))
                        .setTextColorRes(R.id.tv_before_num, R.color.main_item_text_color)
                        .setText(R.id.tv_today_title, "总收益")
                        .setTextColorRes(R.id.tv_today_title, R.color.main_item_normal_text_color)
                        .setText(R.id.tv_today_num, data.getAllfb().equals("") ? String.valueOf(0) : data.getAllfb())
                        .setTextColorRes(R.id.tv_today_num, R.color.main_item_num_text_color)
                        .setGone(R.id.view_h_line_two, true)
                        .setGone(R.id.ll_bottom_container, true);

                // Line two and the bottom container were hidden directly above. Their flags also
                // stay true, so applyGoneFlags hides them again, and only line one and the centre
                // end visible.
                goneViewHLineOne = false;
                goneCenter = false;
                break;
            case "矿池奖励":
            case "Gas费":
            case "分红收益":
                // The three earnings titles share one layout path and differ only in the icon and
                // the two labels chosen below.
                String yesterdayEarnings, allEarnings;

                // TextUtils.isEmpty is true for both null and "", so a missing value shows "0"
                // instead of an empty field.
                if (TextUtils.isEmpty(data.getYesterday_earnings())) {
                    yesterdayEarnings = "0";
                } else {
                    yesterdayEarnings = data.getYesterday_earnings();
                }
                if (TextUtils.isEmpty(data.getAll_earnings())) {
                    allEarnings = "0";
                } else {
                    allEarnings = data.getAll_earnings();
                }

                // The if chain below assigns resId and both labels on every branch, which the
                // compiler requires before the holder call uses them.
                int resId;
                String titleYesterday, titleAll;

                // Only the three titles of this case reach this line, so any title other than "矿池奖励"
                // and "分红收益" gets the Gas icon and labels.
                if (data.getTitle().equals("矿池奖励")) {
                    // Pool rewards and dividends share the same two labels and differ only in
                    // their icon.
                    resId = R.mipmap.ic_jiangli;
                    titleYesterday = "昨日收益";
                    titleAll = "总收益";
                } else if (data.getTitle().equals("分红收益")) {
                    resId = R.mipmap.fenhong;
                    titleYesterday = "昨日收益";
                    titleAll = "总收益";
                } else {
                    resId = R.mipmap.ic_gas;
                    titleYesterday = "日封块增量";
                    titleAll = "日消耗Gas费";
                }

                // The total fills the tv_remaining_* pair and the yesterday value fills the
                // tv_income_* pair. This case clears no flag, so applyGoneFlags hides all six
                // optional parts. A Gas card with empty earnings therefore shows only the
                // remaining views, with "0" in both number fields.
                holder.setText(R.id.tv_name, data.getTitle())
                        .setBackgroundResource(R.id.iv_item_img, resId)
                        .setText(R.id.tv_details, "明细")
                        .setText(R.id.tv_remaining_title, titleAll)
                        .setText(R.id.tv_remaining_num, allEarnings)
                        .setTextColorRes(R.id.tv_remaining_num, R.color.main_item_num_normal_color)
                        .setText(R.id.tv_income_title, titleYesterday)
                        .setText(R.id.tv_income_num, yesterdayEarnings)
                        .setTextColorRes(R.id.tv_income_num, R.color.main_item_text_color);
                break;
            case "质押币":

                // Unlike the earnings cards, the pledge numbers are shown as returned, with no "0"
                // fallback. tv_content_desc takes its text from the pledge_desc string resource
                // through the item view's Context.
                holder.setText(R.id.tv_name, data.getTitle())
                        .setBackgroundResource(R.id.iv_item_img, R.mipmap.ic_pledge)
                        .setText(R.id.tv_details, "明细")
                        .setText(R.id.tv_remaining_title, "余额")
                        .setText(R.id.tv_remaining_num, data.getZybsy())
                        .setTextColorRes(R.id.tv_remaining_num, R.color.main_item_num_normal_color)
                        .setText(R.id.tv_income_title,"总质押")
                        .setText(R.id.tv_income_num, data.getZyball())
                        .setTextColorRes(R.id.tv_income_num, R.color.main_item_text_color)
                        .setText(R.id.tv_today_release_text_view, "每日线性释放")
                        .setTextColorRes(R.id.tv_today_release_text_view, R.color.main_item_normal_text_color)
                        .setText(R.id.tv_today_release_num, data.getZybjrsf())
                        .setText(R.id.tv_content_desc, holder.itemView.getContext().getResources().getString(R.string.pledge_desc));

                goneViewHLineOne = false;

                goneRLDescContentLayout = false;
                goneBottomLayout = false;
                break;
            // Any other title returns before applyGoneFlags. The holder then keeps the text and
            // visibility it had before.
            default:
                return;
        }

        // The six booleans are positional and share one type, so swapping two arguments still
        // compiles but toggles the wrong parts. The order here must follow the parameter list of
        // applyGoneFlags.
        applyGoneFlags(holder, goneViewHLineOne, goneViewHLineTwo,
                goneCenter, goneBottomLayout, goneRLDescContentLayout, goneRLWaitLayout);
    }

    /**
     * Each title opens its own screen. The "type" extras for the same title match OreGasProvider
     * (3) and PledgeSpaceProvider (6).
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        // As in convert(), a non-MainMultiEntity item fails this cast.
        MainMultiEntity multiEntity = (MainMultiEntity) data;
        Intent intent;
        // Titles are matched exactly, so any title the switch lacks opens nothing.
        switch (multiEntity.getTitle()) {
            case "我的钱包":
                // The wallet card opens WalletActivity, while WalletListProvider's card opens
                // WalletNewActivity.
                intent = new Intent(getContext(), WalletActivity.class);
                getContext().startActivity(intent);
                break;
            case "挖矿收益":
                intent = new Intent(getContext(), AccountDetailsActivity.class);
                // Three titles here open AccountDetailsActivity, and their intents differ only in
                // this extra: 1 for mining earnings, 3 for pool rewards and 2 for dividends.
                intent.putExtra("type", 1);
                getContext().startActivity(intent);
                break;
            case "矿池奖励":
                intent = new Intent(getContext(), AccountDetailsActivity.class);
                intent.putExtra("type", 3);
                getContext().startActivity(intent);
                break;
            case "Gas费":
                // Gas fees open their own screen and carry no extra.
                intent = new Intent(getContext(), GasFeeDetailsActivity.class);
                getContext().startActivity(intent);
                break;
            case "质押币":
                intent = new Intent(getContext(), PledgeDetailsActivity.class);
                intent.putExtra("type", 6);
                getContext().startActivity(intent);
                break;
            case "分红收益":
                intent = new Intent(getContext(), AccountDetailsActivity.class);
                intent.putExtra("type", 2);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    // each flag set to true hides the matching part of the item
    public final void applyGoneFlags(BaseViewHolder holder,
                                       boolean goneViewHOne, boolean goneViewHTwo,
                                       boolean goneCenter, boolean goneBottomLayout,
                                       boolean goneRLDescContent, boolean goneRLWaitLayout) {
        // Only the wallet card passes false for goneRLWaitLayout, and only the pledge card passes
        // false for goneRLDescContent.
        holder.setGone(R.id.ll_bottom_container, goneBottomLayout)
                .setGone(R.id.ll_center_container, goneCenter)

                .setGone(R.id.view_h_line_two, goneViewHTwo)
                .setGone(R.id.view_h_line_one, goneViewHOne)

                .setGone(R.id.rl_desc_container, goneRLDescContent)
                .setGone(R.id.rl_wait_container, goneRLWaitLayout);
    }
}

/*
 * Binds one account-ledger entry (AccointData) to an item_account row. The entry's types code
 * picks the title, icon, amount prefix and amount colour. A second code picks the sub-label in
 * tv_item_detail_name: litttypes for mining entries and state for withdrawals. LoadMoreModule adds
 * the library's paging footer, so later pages are appended to the same list. Each listed branch
 * sets both visibility flags and the amount colour itself, because rows are recycled and any value
 * left unset keeps what the previous entry showed.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.AccointData;

public class AccountAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public AccountAdapter() {
        // A null data list starts the adapter empty; entries are supplied later through the
        // adapter's data methods.
        super(R.layout.item_account, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The cast is unchecked, so every item given to this adapter must be an AccointData.
        AccointData bean = (AccointData) item;
        // The date is set before the switch, so every entry shows it, even a types code with no
        // branch.
        helper.setText(R.id.tv_date, bean.getCreated_time());
        // Only codes 1–6 and 9–11 have branches; for any other code nothing but the date is
        // changed on the row.
        switch (bean.getTypes()) {
            case 1://挖矿
                String type = "";
                // For mining entries, litttypes 1, 2 and 3 map to three sub-labels. Any other
                // value gives an empty label, yet the detail view is still made visible below.
                int value = bean.getLitttypes();
                if (value == 1) {
                    type = "今日释放";
                } else if (value == 2) {
                    type = "今日线性释放";
                } else if (value == 3) {
                    type = "前置抵押";
                } else type = "";
                // Mining amounts get no sign prefix: a number of 1.5 shows as "1.5 FIL", and
                // tv_xian_xing_text is hidden.
                helper.setText(R.id.tv_balance_money, bean.getNumber() + " FIL")
                        .setText(R.id.tv_remaining_title, "挖矿收益")
                        .setImageResource(R.id.img_icon, R.mipmap.wakuang)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#363C44"))
                        .setGone(R.id.tv_item_detail_name, false)
                        .setGone(R.id.tv_xian_xing_text, true)
                        .setText(R.id.tv_item_detail_name, type);
                break;
            case 2://分红
                // Income entries prepend "+ ", so 0.25 shows as "+ 0.25 FIL". No sub-status
                // applies, so the detail label is hidden.
                helper.setText(R.id.tv_balance_money, new StringBuilder("+ ").append(bean.getNumber()).append(" FIL").toString())
                        .setText(R.id.tv_remaining_title, "分红收益")
                        .setImageResource(R.id.img_icon, R.mipmap.fenhong)
                        .setGone(R.id.tv_xian_xing_text, true)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#FF1E4FFF"))
                        .setGone(R.id.tv_item_detail_name, true);
                break;
            case 3://奖池
                helper.setText(R.id.tv_balance_money, new StringBuilder("+ ").append(bean.getNumber()).append(" FIL").toString())
                        .setText(R.id.tv_remaining_title, "矿池奖励")
                        .setImageResource(R.id.img_icon, R.mipmap.kuangchi)
                        .setGone(R.id.tv_xian_xing_text, true)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#FF1E4FFF"))
                        .setGone(R.id.tv_item_detail_name, true);
                break;
            case 4://提币
                // Withdrawal state 0 and 3 both show the pending label, 1 failure and 2 success;
                // any other value shows an empty label.
                int state = bean.getState();
                String statusName = "";
                if (state == 0 || state == 3) {
                    statusName = "申请中";
                } else if (state == 1) {
                    statusName = "失败";
                } else if (state == 2) {
                    statusName = "成功";
                } else {
                    statusName = "";
                }
                // The "- " prefix marks the amount as leaving the balance, for example "- 2 FIL",
                // drawn in a darker colour than income.
                helper.setText(R.id.tv_balance_money, new StringBuilder("- ").append(bean.getNumber()).append(" FIL").toString())
                        .setText(R.id.tv_remaining_title, "提币")
                        .setImageResource(R.id.img_icon, R.mipmap.tibi)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#FF122644"))
                        .setGone(R.id.tv_item_detail_name, false)
                        .setGone(R.id.tv_xian_xing_text, true)
                        .setText(R.id.tv_item_detail_name, statusName);
                break;
            case 5://太空赛
                // Codes 5 and 6 are the only branches that show tv_xian_xing_text, and they use a
                // fixed daily-release sub-label.
                helper.setText(R.id.tv_balance_money, new StringBuilder("+ ").append(bean.getNumber()).append(" FIL").toString())
                        .setText(R.id.tv_remaining_title, "太空赛收益")
                        .setImageResource(R.id.img_icon, R.mipmap.ic_sky)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#ff1e4fff"))
                        .setGone(R.id.tv_item_detail_name, false)
                        .setText(R.id.tv_item_detail_name, "每日释放")
                        .setGone(R.id.tv_xian_xing_text, false);
                break;
            case 6://质押
                helper.setText(R.id.tv_balance_money, new StringBuilder("+ ").append(bean.getNumber()).append(" FIL").toString())
                        .setText(R.id.tv_remaining_title, "质押币")
                        .setImageResource(R.id.img_icon, R.mipmap.ic_pledge_icon)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#ff1e4fff"))
                        .setGone(R.id.tv_item_detail_name, false)
                        .setText(R.id.tv_item_detail_name, "每日释放")
                        .setGone(R.id.tv_xian_xing_text, false);
                break;
            case 9://余额收益
                // This income branch keeps the "+ " prefix but uses the neutral colour and hides
                // both secondary views.
                helper.setText(R.id.tv_balance_money, new StringBuilder("+ ").append(bean.getNumber()).append(" FIL").toString())
                        .setText(R.id.tv_remaining_title, "余额收益")
                        .setImageResource(R.id.img_icon, R.mipmap.ic_yesy)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#363C44"))
                        .setGone(R.id.tv_item_detail_name, true)
                        .setGone(R.id.tv_xian_xing_text, true);
                break;
            case 10://锁仓
                // Codes 10 and 11 share one unsigned, neutral layout and differ only in title and
                // icon.
                helper.setText(R.id.tv_balance_money, bean.getNumber() + " FIL")
                        .setText(R.id.tv_remaining_title, "锁仓")
                        .setImageResource(R.id.img_icon, R.mipmap.ic_sc_img)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#363C44"))
                        .setGone(R.id.tv_item_detail_name, true)
                        .setGone(R.id.tv_xian_xing_text, true);
                break;
            case 11://解仓
                helper.setText(R.id.tv_balance_money, bean.getNumber() + " FIL")
                        .setText(R.id.tv_remaining_title, "解仓")
                        .setImageResource(R.id.img_icon, R.mipmap.ic_jc_img)
                        .setTextColor(R.id.tv_balance_money, Color.parseColor("#363C44"))
                        .setGone(R.id.tv_item_detail_name, true)
                        .setGone(R.id.tv_xian_xing_text, true);
                break;
        }
    }

}

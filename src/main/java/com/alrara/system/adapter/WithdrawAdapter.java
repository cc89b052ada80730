/*
 * Renders paged withdrawal records, choosing the amount colour and prefix, the label colour and
 * the status text from the numeric state: 1 succeeded, 0 pending, 2 failed.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.WithdrawData;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawData, BaseViewHolder> implements LoadMoreModule {
    public WithdrawAdapter() {
        super(R.layout.item_details_withdraw,null);
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawData item) {
        String text;
            // State 1 shows the amount in blue with a plus sign and a dark label; states 0 and 2
            // share a dark amount and an orange label and differ only in status text.
            if (item.getState() == 1){
                helper.setTextColor(R.id.tv_balance_money,Color.parseColor("#FF1361D6"))
                        .setTextColor(R.id.tv_name,Color.parseColor("#FF122644"))
                        .setText(R.id.tv_balance_money,"+ ￥" + item.getMoney());
                text = "提现成功";
            }else if (item.getState() == 0){
                helper.setTextColor(R.id.tv_balance_money,Color.parseColor("#FF122644"))
                        .setTextColor(R.id.tv_name,Color.parseColor("#FFFF8E21"))
                        .setText(R.id.tv_balance_money,"￥" + item.getMoney());

                text = "申请中";
            }else if (item.getState() == 2){
                helper.setTextColor(R.id.tv_balance_money,Color.parseColor("#FF122644"))
                        .setTextColor(R.id.tv_name,Color.parseColor("#FFFF8E21"))
                        .setText(R.id.tv_balance_money,"￥" + item.getMoney());

                text = "提现失败";
            }else {
                // Any other state returns early, so the name and time views are never set and a
                // recycled holder keeps the previous row's text and colours.
                return;
            }

        // Reached only for states 0, 1 and 2, after each of those branches has assigned text.
        helper.setText(R.id.tv_name,text)
                .setText(R.id.tv_time, item.getCreated_at());
    }
}

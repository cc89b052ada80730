/*
 * Binds renewal purchase records into a load-more list. Every row shows the amount with a ￥
 * prefix, a label, the quantity with a T suffix and the creation time. Only the label and the two
 * text colors depend on state.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.text.StringUtils;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.RenewData;

public class RenewAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public RenewAdapter() {
        super(R.layout.item_details_renew,null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        RenewData renewData = (RenewData) data;
        // State 1 means success and shows a blue amount with a dark label. State 0 means in
        // progress and every other state means failure, and both of those show a dark amount with
        // an orange label.
        if (renewData.getState() == 1){
            // The colors are ARGB hex strings, parsed again on each bind.
            holder.setTextColor(R.id.tv_balance_money, Color.parseColor("#FF1361D6"))
                    .setTextColor(R.id.tv_name,Color.parseColor("#FF122644"))
                    .setText(R.id.tv_balance_money,StringUtils.builderOf("￥").append(renewData.getAllmoney()).toString())
                    .setText(R.id.tv_name,"续购成功")
                    .setText(R.id.tv_remaining_num,new StringBuilder().append(renewData.getNum()).append("T").toString())
                    .setText(R.id.tv_time,renewData.getCreated_at());
        }else {
            if (renewData.getState() == 0){
                holder.setTextColor(R.id.tv_balance_money,Color.parseColor("#FF122644"))
                        .setTextColor(R.id.tv_name,Color.parseColor("#FFFF8E21"))
                        .setText(R.id.tv_balance_money,StringUtils.builderOf("￥").append(renewData.getAllmoney()).toString())
                        .setText(R.id.tv_name,"续购中")
                        .setText(R.id.tv_remaining_num,new StringBuilder().append(renewData.getNum()).append("T").toString())
                        .setText(R.id.tv_time,renewData.getCreated_at());
            }else {
                // Any state other than 0 and 1, including unexpected codes, ends up here and is
                // shown as a failure.
                holder.setTextColor(R.id.tv_balance_money,Color.parseColor("#FF122644"))
                        .setTextColor(R.id.tv_name,Color.parseColor("#FFFF8E21"))
                        .setText(R.id.tv_balance_money,StringUtils.builderOf("￥").append(renewData.getAllmoney()).toString())
                        .setText(R.id.tv_name,"续购失败")
                        .setText(R.id.tv_remaining_num,new StringBuilder().append(renewData.getNum()).append("T").toString())
                        .setText(R.id.tv_time,renewData.getCreated_at());
            }
        }
    }
}

/*
 * Binds order detail rows of a load-more list from FormInfo: money, term, name, quantity and trade
 * time, then a status label and color chosen by states 0 to 3.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.text.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.FormInfo;

public class OrderFormDetailedAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public OrderFormDetailedAdapter() {
        super(R.layout.item_order_detailed_view,null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        FormInfo info = (FormInfo) data;
        holder.setText(R.id.tv_shopping_price,StringUtils.builderOf("¥").append(info.getMoney()).toString())
                .setText(R.id.tv_shopping_year,info.getTimes()+holder.itemView.getContext().getResources().getString(R.string.shopping_year_desc))
                .setText(R.id.tv_shopping_title,info.getName())
                .setText(R.id.tv_shopping_num,StringUtils.builderOf("x").append(info.getNumber()).toString())
                .setText(R.id.tv_trade_time,info.getPay_time() ==null?info.getCreated_at():info.getPay_time());

        // Here state 2 reads as a successful trade and uses form_pay_suc, while OrderFormAdapter
        // gives it the paid color. State 1 uses the paid color, state 0 the pending color and
        // state 3 the closed color.
        if (info.getState() == 1){
            holder.setText(R.id.tv_trade_state,"已付款").setTextColor(R.id.tv_trade_state,holder.itemView.getContext().getResources().getColor(R.color.form_paid_color));
        }else {
            if (info.getState() == 2){
                holder.setText(R.id.tv_trade_state,"交易成功").setTextColor(R.id.tv_trade_state,holder.itemView.getContext().getResources().getColor(R.color.form_pay_suc));
            }else {
                if (info.getState() == 0){
                    holder.setText(R.id.tv_trade_state,"等待付款").setTextColor(R.id.tv_trade_state,holder.itemView.getContext().getResources().getColor(R.color.form_paying_color));
                }else {
                    if (info.getState() == 3){
                        holder.setText(R.id.tv_trade_state,"交易关闭").setTextColor(R.id.tv_trade_state,holder.itemView.getContext().getResources().getColor(R.color.form_close_color));
                    }
                }
            }
        }
    }
}

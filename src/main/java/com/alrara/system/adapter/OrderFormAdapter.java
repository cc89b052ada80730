/*
 * Renders one order per row of a load-more list. Each row shows the first product's title, term,
 * price, quantity and thumbnail, then a status label and color taken from the order state, then
 * the consignee and the total. Pay and cancel buttons appear only for unpaid orders. Pay opens the
 * payment screen, a row tap opens order details, and cancel goes to the presenter in listener.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.text.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.contract.OrderPresenter;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.FormInfo;
import com.alrara.system.shopping.OrderDetailActivity;
import com.alrara.system.shopping.PayOrderFormActivity;

public class OrderFormAdapter extends BaseQuickAdapter implements LoadMoreModule {

    /**
     * The constructor does not set this, so the owner must assign it before a cancel button is
     * tapped.
     */
    public OrderPresenter listener;
    public OrderFormAdapter() {
        super(R.layout.item_order_form_view,null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        final FormInfo info = (FormInfo) data;
        // Only the first product of the order is shown, so getPro() must hold at least one entry
        // or get(0) throws.
        holder.setText(R.id.tv_shopping_title,info.getPro().get(0).getTitle())
                .setText(R.id.tv_shopping_year,info.getPro().get(0).getTimes()+holder.itemView.getContext().getResources().getString(R.string.shopping_year_desc))
                .setText(R.id.tv_shopping_price, StringUtils.builderOf("¥").append(info.getPro().get(0).getPrice()).toString())
                .setText(R.id.tv_shopping_num, StringUtils.builderOf("x").append(info.getPro().get(0).getNumber()).toString());
        // The thumbnail path is appended to a fixed base URL prefix before Glide loads it.
        Glide.with(holder.itemView.getContext()).load(StringUtils.builderOf("http://shop.example//").append(info.getPro().get(0).getThumb()).toString()).apply(new RequestOptions()).into((ImageView) holder.getView(R.id.iv_shopping_img));
        String string = null;
        int color = 0;
        // Both buttons are hidden up front so that a recycled row that last showed an unpaid order
        // does not keep them, and only state 0 shows them again.
        holder.setGone(R.id.tv_pay,true).setGone(R.id.tv_cancel,true);
        // States 1 and 2 share the paid color, state 0 uses the pending color and state 3 uses the
        // closed color.
        if (info.getState() == 1){
            color = holder.itemView.getContext().getResources().getColor(R.color.form_paid_color);
            string = "已付款";
        }else {
            if (info.getState() == 0){
                color = holder.itemView.getContext().getResources().getColor(R.color.form_paying_color);
                string = "等待付款";
                holder.setGone(R.id.tv_pay,false).setGone(R.id.tv_cancel,false);
            }else {
                if (info.getState() == 2){
                    color = holder.itemView.getContext().getResources().getColor(R.color.form_paid_color);
                    string = "已完成";
                }else {
                    if (info.getState() == 3){
                        color = holder.itemView.getContext().getResources().getColor(R.color.form_close_color);
                        string = "交易关闭";
                    }
                }

            }

        }

        holder.setText(R.id.tv_pay_state,string).setTextColor(R.id.tv_pay_state,color);
        holder.setText(R.id.tv_user_name,"收货人:  "+info.getName());
        // This is the order total, not the per-item price bound above.
        holder.setText(R.id.tv_order_number,"¥"+info.getAllprice());

        holder.itemView.setOnClickListener(v->{
            Intent intent = new Intent(holder.itemView.getContext(),OrderDetailActivity.class);
            intent.putExtra("order_id",info.getId());
            holder.itemView.getContext().startActivity(intent);
        });
        holder.getView(R.id.tv_pay).setOnClickListener(v->{
            Intent intent = new Intent(holder.itemView.getContext(), PayOrderFormActivity.class);
            // The payment screen gets the id as a String, while the detail screen above gets it
            // without conversion.
            intent.putExtra("order_id",String.valueOf(info.getId()));
            intent.putExtra("order_money",info.getAllprice());
            holder.itemView.getContext().startActivity(intent);
        });
        holder.getView(R.id.tv_cancel).setOnClickListener(v->{
            listener.loadOrderAccount(info.getUserid(),info.getId());
        });
    }
}

/*
 * Shows product cards with a title, price, term and a thumbnail loaded by Glide, and opens
 * ShoppingDetailActivity with the product id on tap. Unlike the other list adapters here, it does
 * not add load-more support.
 */
package com.alrara.system.adapter;

import app.text.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.ShoppingData;
import com.alrara.system.shopping.ShoppingDetailActivity;

public class ShoppingAdapter extends BaseQuickAdapter {
    public ShoppingAdapter() {
        super(R.layout.item_details_shopping,null);
    }

    /**
     * Covers the discarded result of the option chain below, which is called only for its effect
     * on options.
     */
    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder holder, Object data) {
        ShoppingData shoppingData = (ShoppingData) data;
        holder.setText(R.id.tv_shopping_title,shoppingData.getTitle())
                .setText(R.id.tv_shopping_price,shoppingData.getPrice())
                .setText(R.id.tv_shopping_year,shoppingData.getTimes()+holder.itemView.getContext().getResources().getString(R.string.shopping_year_desc));
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // One default image serves as the placeholder while loading and as the error image on
        // failure. Fallback applies only to a null model, and the model here is always a built
        // string.
        options.placeholder(R.mipmap.ic_shop_def_bg).error(R.mipmap.ic_shop_def_bg).fallback(R.mipmap.ic_shop_def_bg);
        Glide.with(getContext()).load(StringUtils.builderOf("http://shop.example//").append(shoppingData.getThumb()).toString()).apply(options).into((ImageView) holder.getView(R.id.iv_shopping_img));
        holder.itemView.setOnClickListener(v->{
            Intent intent = new Intent(v.getContext(), ShoppingDetailActivity.class);
            intent.putExtra("shopping_id",shoppingData.getId());
            v.getContext().startActivity(intent);
        });
    }
}

/*
 * Shows one image per IDBean, loading whatever getAny returns as the Glide model into img_card.
 */
package com.alrara.system.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.IDBean;

public class CardAdapter extends BaseQuickAdapter {
    public CardAdapter() {
        super(R.layout.item_card, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object _item) {
        IDBean item = (IDBean) _item;
        ImageView imageView = ((ImageView) helper.getView(R.id.img_card));
        // One loading drawable covers all three cases: placeholder while loading, error on
        // failure, and fallback for a null model. The row is never left blank.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .fallback(R.drawable.loading);
        RequestManager manager = Glide.with(helper.itemView.getContext());
        Object any = item.getAny();
        // The builder is wildcard-typed because the model's type is only known at runtime.
        RequestBuilder<?> builder = manager.load(any);
        builder.apply(options)
                .into(imageView);
    }
}

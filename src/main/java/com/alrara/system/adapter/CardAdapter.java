package com.alrara.system.adapter;

import a.f.a.c;
import a.f.a.h_2;
import a.f.a.i_2;
import a.f.a.q.e_2;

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
        // getAny() is handed to the loader untyped. Its runtime type decides how the image is
        // fetched.
        IDBean item = (IDBean) _item;
        ImageView imageView = ((ImageView) helper.getView(R.id.img_card));
        // The same loading drawable is given to all three options.
        e_2 options = new e_2()
                .h(R.drawable.loading)
                .m(R.drawable.loading)
                .i(R.drawable.loading);
        i_2 manager = c.e(helper.itemView.getContext());
        Object any = item.getAny();
        h_2 builder = manager.j();
        builder.G = any;
        builder.J = true;
        builder.a(options)
                .E(imageView);
    }
}

/*
 * Renders a row of selectable type buttons from TypeBean items, switching each button's text
 * colour and background by the item's check flag.
 */
package com.alrara.system.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.TypeBean;

public class TypeMenuAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    public TypeMenuAdapter() {
        super(R.layout.item_type_btn,null);
    }

    @Override
    public void convert(BaseViewHolder helper, TypeBean item) {
        helper.setText(R.id.tv_btn,item.getTypeName());
        // Checked items get white text on the blue shape and unchecked items get dark text on the
        // white shape; both branches set both properties, so a recycled view never keeps the other
        // state's look.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_btn, Color.parseColor("#FFFFFFFF"))
                    .setBackgroundResource(R.id.tv_btn,R.drawable.shape_blue);
        }else {
            helper.setTextColor(R.id.tv_btn,Color.parseColor("#FF122644"))
                    .setBackgroundResource(R.id.tv_btn,R.drawable.shape_white);
        }

    }
}

/*
 * Binds each MenuBean to a row with its name and an icon drawn from the bean's drawable resource
 * id.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.MenuBean;

public class MenuAdapter extends BaseQuickAdapter {
    public MenuAdapter() {
        super(R.layout.item_menu, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object _item) {
        MenuBean item = (MenuBean) _item;
        // A trailing space is appended to the name; getIcon must be a drawable resource id.
        helper.setText(R.id.tv_name, item.getName() + " ")
                .setImageResource(R.id.img_icon, item.getIcon());
    }
}

/*
 * Renders selectable rows with a name suffixed by "T", a count and a checkbox that mirrors the
 * item's check flag. Taps on add, reduce and the row area are forwarded as child clicks, so the
 * listener, not this adapter, changes the count or the check state.
 */
package com.alrara.system.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.ChooseBugBean;

public class ChooseBugAdapter extends BaseQuickAdapter {

    public ChooseBugAdapter() {
        super(R.layout.item_xugou, null);
        //绑定该项点击事件
        addChildClickViewIds(R.id.img_add, R.id.img_reduce, R.id.view_choose);
    }

    @Override
    public void convert(BaseViewHolder helper, Object _item) {
        ChooseBugBean item = (ChooseBugBean) _item;
        // Appending "" turns the number into text; passing an int to setText would be read as a
        // string resource id.
        helper.setText(R.id.tv_name, item.getName() + "T")
                .setText(R.id.tv_remaining_num, item.getNum() + "");
        ((CheckBox) helper.getView(R.id.checkbox))
                .setChecked(item.getCheck());
    }
}

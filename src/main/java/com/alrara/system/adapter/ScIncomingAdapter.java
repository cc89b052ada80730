/*
 * Binds ScBean income rows into a load-more list, showing the total and number with a FIL suffix
 * and the period and finish time as given.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.ScBean;

public class ScIncomingAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public ScIncomingAdapter() {
        super(R.layout.item_sc_incoming,null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        ScBean bean = (ScBean) data;
        // No space is put between the amount and FIL, so a total of 3 is shown as "3FIL".
        holder.setText(R.id.tv_sc_num,(bean.getAllnumber()+"FIL"))
                .setText(R.id.tv_sc_zq,bean.getScdates())
                .setText(R.id.tv_sc_nh,bean.getNumber()+ "FIL")
                .setText(R.id.tv_sc_dq,bean.getFinish_time());
    }
}

/*
 * Lists ScBean lock-up entries in a load-more list and opens ScDetailActivity with the entry's id
 * when a row is tapped.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.text.StringUtils;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.ScBean;
import com.alrara.system.ui.ScDetailActivity;

public class ScListAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public ScListAdapter() {
        super(R.layout.item_suo_cang,null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        ScBean bean = (ScBean) data;
        holder.itemView.setOnClickListener(v->{
            Intent intent = new Intent(v.getContext(), ScDetailActivity.class);
            intent.putExtra("sc_id",bean.getId());
            v.getContext().startActivity(intent);
        });
        holder.setText(R.id.tv_sc_des,"锁仓"+bean.getId())
                .setText(R.id.tv_sc_num,(bean.getAllnumber()+"FIL"))
                .setText(R.id.tv_sc_zq,"6个月")
                .setText(R.id.tv_sc_nh, StringUtils.builderOf("").append(Math.round(Double.parseDouble(bean.getPercent())*10000)/100.0).append("%").toString())
                .setText(R.id.tv_sc_dq,bean.getEnd_time());
    }
}

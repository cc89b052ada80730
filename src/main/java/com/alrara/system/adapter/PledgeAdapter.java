/*
 * Shows pledge records in a load-more list using the space-race row layout. The row style is fixed
 * by the type given at construction.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.PledgeData;

public class PledgeAdapter  extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * Type 1 shows pledge totals and type 2 shows the linear-release view, while any other value
     * sets no fields.
     */
    public int type =0;
    public PledgeAdapter(int type) {
        super(R.layout.item_space_race_view,null);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        PledgeData prizeData = (PledgeData) data;
        if (type == 1){
            // Type 1 hides both daily-release views. Because type is set once per adapter, rows of
            // a type 2 adapter are never hidden and never need to be made visible again.
            holder.setText(R.id.tv_release_date,prizeData.getCreated_at())
                    .setText(R.id.tv_title_text,"质押币")
                    .setText(R.id.tv_balance_text,"缴纳质押币数量")
                    .setText(R.id.tv_space_balance_num,prizeData.getNumber()+" FIL")
                    .setGone(R.id.tv_day_release,true).setGone(R.id.tv_day_release_num,true);
        }else {
            if (type == 2){
                holder.setText(R.id.tv_release_date,prizeData.getCreated_at())
                        .setText(R.id.tv_title_text,"180线性释放")
                        .setText(R.id.tv_balance_text,"数量")
                        .setText(R.id.tv_space_balance_num,prizeData.getSynumber()+" FIL")
                        .setText(R.id.tv_day_release_num,prizeData.getNumber()+" FIL");
            }
        }

    }
}

/*
 * Shows space-race reward records using the same row layout and the same two type-driven styles as
 * PledgeAdapter, with dates taken from created_time.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.SpaceRaceData;

public class SpaceRaceAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * Fixed for each adapter: 1 is the total-reward style with the daily-release views hidden, and
     * 2 is the 180-day release style.
     */
    public int type =0;
    public SpaceRaceAdapter(int type) {
        super(R.layout.item_space_race_view,null);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        SpaceRaceData prizeData = (SpaceRaceData) data;
        // Any type other than 1 or 2 leaves the row's fields unset.
        if (type == 1){
            holder.setText(R.id.tv_release_date,prizeData.getCreated_time())
                    .setText(R.id.tv_title_text,"太空赛总奖励")
                    .setText(R.id.tv_balance_text,"奖励数量")
                    .setText(R.id.tv_space_balance_num,prizeData.getNumber()+" FIL")
                    .setGone(R.id.tv_day_release,true).setGone(R.id.tv_day_release_num,true);
        }else {
            if (type == 2){
                holder.setText(R.id.tv_release_date,prizeData.getCreated_time())
                        .setText(R.id.tv_title_text,"180天线性释放")
                        .setText(R.id.tv_balance_text,"余额")
                        .setText(R.id.tv_space_balance_num,prizeData.getSynumber()+" FIL")
                        .setText(R.id.tv_day_release_num,prizeData.getNumber()+" FIL");
            }
        }

    }
}

/*
 * Binds reward records into a load-more list, picking a name and icon by reward type and showing
 * the amount with a ¥ prefix and the creation time.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import app.text.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.RewardData;

public class RewardAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public RewardAdapter() {
        super(R.layout.item_reward,null);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        // convert casts each item to RewardData, so the list must hold only that type.
        RewardData rewardData = (RewardData) data;
        // Types 1, 4 and 2 each set a name and icon. Other types clear both, so a recycled view
        // keeps none of its previous ones. Amount and time are bound for every type.
        if (rewardData.getType() == 1){
            // Type 1 is the referral reward, type 4 the dividend and type 2 the agent reward, and
            // each pairs its label with a matching mipmap icon.
            holder.setText(R.id.tv_name,"推荐奖")
                    .setImageResource(R.id.img_icon,R.mipmap.tuijian);
        }else {
            if (rewardData.getType() ==4){
                holder.setText(R.id.tv_name,"分红奖")
                        .setImageResource(R.id.img_icon,R.mipmap.fenhong);
            }else {
                if (rewardData.getType() ==2){
                    holder.setText(R.id.tv_name,"代理奖")
                            .setImageResource(R.id.img_icon,R.mipmap.daili);
                }else {
                    holder.setText(R.id.tv_name,"")
                            .setImageDrawable(R.id.img_icon,null);
                }
            }
        }
        // The money value's string form follows the symbol directly, and the creation time is
        // shown exactly as received.
        holder.setText(R.id.tv_balance_money, StringUtils.builderOf("¥").append(rewardData.getMoney()).toString()).setText(R.id.tv_time,rewardData.getCreated_at());
    }
}

/*
 * Binds the item_sky_file_new card for the pledge coin and the space-race reward, and opens the
 * matching detail screen on tap. convert() fills texts and the background image per title inside
 * the switch, then sets the item icon once after it. onClick() picks the screen and a "type" extra
 * in the switch, then starts the activity after it.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.PledgeDetailsActivity;
import com.alrara.system.ui.SpaceRaceDetailsActivity;

public class PledgeSpaceProvider extends BaseItemProvider {

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sky_file_new;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {

        MainMultiEntity data = (MainMultiEntity) o;

        int resIdBg, resIdItem;

        switch (data.getTitle()) {
            case "质押币":
                resIdItem = R.mipmap.ic_zyb;
                resIdBg = R.mipmap.ic_zy;

                // For pledges, tv_balance_money shows the total pledge and tv_balance_num shows
                // the balance, both passed as returned with no "0" fallback.
                holder.setText(R.id.tv_name, data.getTitle())
                        .setText(R.id.tv_balance_money, data.getZyball())
                        .setText(R.id.tv_balance_num, data.getZybsy())
                        .setText(R.id.tv_release_num, data.getZybjrsf())
                        .setBackgroundResource(R.id.iv_sp_img, resIdBg)
                        .setText(R.id.tv_remaining_title, "总质押")
                        .setText(R.id.tv_personal_release_title, "每日线性释放");
                break;
            case "太空赛奖励":
                resIdItem = R.mipmap.ic_taikongsai;
                resIdBg = R.mipmap.ic_space_flg;

                String yesterdayNum;
                // Only yesterday's space-race reward falls back to "0" when null or empty. The
                // total and today's release are shown as returned.
                if (TextUtils.isEmpty(data.getYesterday_earnings())) {
                    yesterdayNum = "0";
                } else {
                    yesterdayNum = data.getYesterday_earnings();
                }
                holder.setText(R.id.tv_name, data.getTitle())
                        .setText(R.id.tv_balance_money, yesterdayNum)
                        .setText(R.id.tv_balance_num, data.getSytotal())
                        .setText(R.id.tv_release_num, data.getTodaysky())
                        .setBackgroundResource(R.id.iv_sp_img, resIdBg)
                        .setText(R.id.tv_remaining_title, "总奖励")
                        .setText(R.id.tv_personal_release_title, "每日释放");

                break;
            default:
                // Returning here also skips the item icon below, so an unknown title leaves the
                // reused views unchanged.
                return;
        }

        // Both known cases assign resIdItem, which is why it can be used after the switch.
        holder.setBackgroundResource(R.id.iv_item_img, resIdItem);

    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, Object data, int position) {
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        MainMultiEntity multiEntity = (MainMultiEntity) data;
        Intent intent;
        // Every case that reaches the putExtra below overwrites this 0, with 6 for pledges and 5
        // for the space race. Unknown titles return without starting anything.
        int type = 0;
        switch (multiEntity.getTitle()) {
            case "质押币":
                intent = new Intent(getContext(), PledgeDetailsActivity.class);
                type = 6;
                break;
            case "太空赛奖励":
                intent = new Intent(getContext(), SpaceRaceDetailsActivity.class);
                type = 5;
                break;
            default:
                return;
        }
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }
}

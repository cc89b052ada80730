/*
 * Binds the two-figure item_ore_gas card for pool rewards and Gas fees, and opens each card's
 * detail screen on tap. convert() prepares both numbers with a "0" fallback, picks the icon and
 * labels by title and writes them in one chain. onClick() routes by the same two titles.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.AccountDetailsActivity;
import com.alrara.system.ui.GasFeeDetailsActivity;

public class OreGasProvider extends BaseItemProvider {

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ore_gas;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {

        MainMultiEntity data = (MainMultiEntity) o;

        String yesterdayEarnings, allEarnings;

        // Null or empty earnings become "0". Both values are prepared before the title check, even
        // when the title is then rejected.
        if (TextUtils.isEmpty(data.getYesterday_earnings())) {
            yesterdayEarnings = "0";
        } else {
            yesterdayEarnings = data.getYesterday_earnings();
        }
        if (TextUtils.isEmpty(data.getAll_earnings())) {
            allEarnings = "0";
        } else {
            allEarnings = data.getAll_earnings();
        }

        int resId;
        String titleYesterday, titleAll;
        // Both cases set resId and both labels. The default return is what lets the compiler treat
        // them as assigned before the holder call.
        switch (data.getTitle()) {
            case "矿池奖励":
                resId = R.mipmap.ic_jiangli;
                titleYesterday = "昨日收益";
                titleAll = "总收益";
                break;
            case "Gas费":
                resId = R.mipmap.ic_gas;
                titleYesterday = "日封块增量";
                titleAll = "日消耗Gas费";
                break;
            default:
                // An unknown title returns before any text or icon is set, so a reused holder
                // keeps the previous card's content.
                return;
        }
        holder.setBackgroundResource(R.id.iv_item_img, resId)
                .setText(R.id.tv_name, data.getTitle())
                .setText(R.id.tv_item_des_one, titleYesterday)
                .setText(R.id.tv_item_num_one, yesterdayEarnings)
                .setText(R.id.tv_item_des_two, titleAll)
                .setText(R.id.tv_item_num_two, allEarnings);
    }

    /**
     * Child clicks do nothing for this card.
     */
    @Override
    public void onChildClick(BaseViewHolder helper, View view, Object data, int position) {
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        MainMultiEntity multiEntity = (MainMultiEntity) data;
        Intent intent;
        switch (multiEntity.getTitle()) {
            case "Gas费":
                intent = new Intent(getContext(), GasFeeDetailsActivity.class);
                getContext().startActivity(intent);
                break;
            case "矿池奖励":
                intent = new Intent(getContext(), AccountDetailsActivity.class);
                // Type 3 is the same extra MainMultiProvider sends for this title, and Gas fees
                // again get no extra.
                intent.putExtra("type", 3);
                getContext().startActivity(intent);
                break;
            default:

                break;
        }
    }

}

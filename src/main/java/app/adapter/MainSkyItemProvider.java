/*
 * Supplies one row type for a BaseItemProvider-based multi-type list. convert() fills four text
 * views from the entity's title, yesterday earnings, today and total values. A row tap starts the
 * details screen with a type extra of 5.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.SpaceRaceDetailsActivity;

/**
 * Binds a MainMultiEntity row to item_sky_file; getItemViewType() always returns 4 and onClick() opens
 * SpaceRaceDetailsActivity.
 */
public class MainSkyItemProvider extends BaseItemProvider<MainMultiEntity> {


    @Override
    public int getItemViewType() {
        // The adapter routes a row to this provider when the row's item type equals this value.
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sky_file;
    }

    @Override
    public void convert(BaseViewHolder helper, MainMultiEntity item) {
        // A null or empty yesterday-earnings string is shown as "0". The other three fields are
        // passed to the views as they are.
        String yesterdayValue = !TextUtils.isEmpty(item.getYesterday_earnings()) ? item.getYesterday_earnings() : "0";
        helper.setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_balance_money,yesterdayValue)
                .setText(R.id.tv_release_num,item.getTodaysky())
                .setText(R.id.tv_balance_num,item.getSytotal());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, MainMultiEntity data, int position) {
        // The row's data and position are not used, so every row opens the same screen.
        Intent intent = new Intent(getContext(), SpaceRaceDetailsActivity.class);
        intent.putExtra("type", 5);
        getContext().startActivity(intent);
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, MainMultiEntity data, int position) {

    }
}

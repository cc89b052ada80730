/*
 * Binds the list row of view type 2 with four counts, and opens the account details screen when
 * the row is clicked.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.AccountDetailsActivity;

public class IncomeViewProvider extends BaseItemProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mining_income;
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        // Every click sends the same request, with extra type 1, whatever the clicked item or
        // position.
        Intent intent = new Intent(this.getContext(), AccountDetailsActivity.class);
        intent.putExtra("type", 1);
        this.getContext().startActivity(intent);
    }

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        MainMultiEntity item = (MainMultiEntity) data;
        // The three fb counts fall back to "0" when null or empty. getFb() must be non-null, and
        // getAllfb() is only checked for "", so it must not return null.
        helper.setText(R.id.tv_income_num, (item.getFb().getCtotalnum() == null || item.getFb().getCtotalnum().equals("")) ? String.valueOf(0) : item.getFb().getCtotalnum())
                .setText(R.id.tv_remaining_num, (item.getFb().getTgnum() == null || item.getFb().getTgnum().equals("")) ? String.valueOf(0) : item.getFb().getTgnum())
                .setText(R.id.tv_before_num, (item.getFb().getWknum() == null || item.getFb().getWknum().equals("")) ? String.valueOf(0) : item.getFb().getWknum())
                .setText(R.id.tv_today_num, item.getAllfb().equals("") ? String.valueOf(0) : item.getAllfb());
    }
}

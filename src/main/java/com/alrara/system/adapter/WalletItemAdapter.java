/*
 * Fills each item_wallet_detail row with a WalletItem's name and number, passing both straight to
 * setText without formatting, so any display formatting must already be in the values.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.WalletItem;

public class WalletItemAdapter extends BaseQuickAdapter<WalletItem, BaseViewHolder> {

    public WalletItemAdapter() {
        super(R.layout.item_wallet_detail,null);
    }

    @Override
    public void convert(BaseViewHolder helper, WalletItem item) {
        helper.setText(R.id.tv_wallet_item_name,item.getName())
                .setText(R.id.tv_wallet_item_num,item.getNum());
    }
}

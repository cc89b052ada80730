/*
 * Binds each Gas record to a row showing fknum with a "T" suffix, allfiles with a "FIL" suffix and
 * its creation time; LoadMoreModule adds paging.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.Gas;

public class GasFeeAdapter extends BaseQuickAdapter implements LoadMoreModule {
    public GasFeeAdapter() {
        super(R.layout.item_gas_fee, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object _bean) {
        Gas bean = (Gas) _bean;
        // String concatenation turns the numeric fields into text.
        helper.setText(R.id.tv_gas_rfz, bean.getFknum() + " T")
                .setText(R.id.tv_gas_rxh, bean.getAllfiles() + " FIL")
                .setText(R.id.tv_gas_time, bean.getCreated_time());
    }
}

/*
 * Builds a multi-section list from mixed entities. Each entity's getType picks one of six
 * registered providers, among them ChartViewProvider, which MainAdapter also uses.
 */
package com.alrara.system.adapter;

import app.adapter.ChartViewProvider;
import app.adapter.IncomeViewProvider;
import app.adapter.OreGasProvider;
import app.adapter.PledgeSpaceProvider;
import app.adapter.PromoteRewardProvider;
import app.adapter.WalletListProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.alrara.system.bean.MainMultiEntity;

import java.util.List;

public class MainCattleAdapter extends BaseProviderMultiAdapter<MainMultiEntity> {
    public MainCattleAdapter() {
        super();
        addItemProvider(new PromoteRewardProvider());
        addItemProvider(new WalletListProvider());
        addItemProvider(new IncomeViewProvider());
        addItemProvider(new PledgeSpaceProvider());
        addItemProvider(new OreGasProvider());
        addItemProvider(new ChartViewProvider());
    }

    @Override
    public int getItemType(List<? extends MainMultiEntity> data, int position) {
        // The returned code must match the itemType of one of the six providers registered above.
        return data.get(position).getType();
    }
}

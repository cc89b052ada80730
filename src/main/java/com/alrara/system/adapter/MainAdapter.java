/*
 * Builds the home list from mixed entities. Each entity's getType selects which of the three
 * registered providers creates and binds its row.
 */
package com.alrara.system.adapter;

import app.adapter.ChartViewProvider;
import app.adapter.MainMultiProvider;
import app.adapter.MainSkyItemProvider;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.alrara.system.bean.MainMultiEntity;

import java.util.List;

public class MainAdapter extends BaseProviderMultiAdapter<MainMultiEntity> {


    public MainAdapter() {
        super();
        addItemProvider(new MainMultiProvider());
        addItemProvider(new ChartViewProvider());
        addItemProvider(new MainSkyItemProvider());
    }

    @Override
    public int getItemType(List<? extends MainMultiEntity> data, int position) {
        // The returned type must equal the itemType of one of the registered providers.
        return data.get(position).getType();
    }
}

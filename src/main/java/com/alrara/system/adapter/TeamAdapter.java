/*
 * Binds team member Data rows into item_team, showing each member's name, a level label and the
 * team total with a T suffix.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.Data;

public class TeamAdapter extends BaseQuickAdapter<Data, BaseViewHolder> implements LoadMoreModule {

    public TeamAdapter() {
        super(R.layout.item_team,null);
    }

    @Override
    public void convert(BaseViewHolder helper, Data item) {
        String levelName;
        // An empty level or "0" falls back to the fixed ordinary-user label, and any other level
        // shows getLevelname() as supplied; the empty check runs first so equals is never called
        // on a null level.
        if (TextUtils.isEmpty(item.getLevel()) || item.getLevel().equals("0")){
            levelName = "普通用户";
        }else {
            levelName = item.getLevelname();
        }
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_level,levelName)
                .setText(R.id.tv_all_grade,item.getTeamall() + " T");
    }
}

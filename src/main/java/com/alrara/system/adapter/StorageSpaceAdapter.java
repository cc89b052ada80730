/*
 * Binds each Orderlist row of a paged list into item_storage_space, showing the amount with a T
 * suffix and cutting the purchase and end timestamps down from full date-time text to just the
 * date part. Each timestamp is parsed and reformatted on its own, so one bad value blanks only its
 * own field.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.Orderlist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageSpaceAdapter extends BaseQuickAdapter<Orderlist, BaseViewHolder> implements LoadMoreModule {
    public StorageSpaceAdapter() {
        super(R.layout.item_storage_space,null);
    }

    @Override
    public void convert(BaseViewHolder helper, Orderlist item) {

            String bug_time = item.getBuy_time();
            String end_time = item.getEnd_time();

        String bug_times = "";
        String end_times = "";

        // An empty purchase time skips parsing entirely and leaves bug_times as the empty string,
        // so the view shows nothing rather than failing.
        if (!TextUtils.isEmpty(bug_time)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // time stays null when the text does not match the full date-time pattern; the null
            // check below then keeps bug_times empty, and the parse error is only printed, not
            // rethrown.
            Date time = null;
                try {
                    time = sdf.parse(bug_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
                if (time != null) {
                    bug_times = sdfs.format(time);
                }
        }

        // Same handling as the purchase time: empty or unparseable end times show as blank text.
        if (!TextUtils.isEmpty(end_time)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date time = null;
            try {
                time = sdf.parse(end_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd");
            if (time != null) {
                end_times = sdfs.format(time);
            }
        }

            // The amount gets a T suffix by plain string concatenation, while both dates are
            // already reduced to yyyy-MM-dd or empty.
            helper.setText(R.id.tv_t_num, item.getCcnum() + "T")
                    .setText(R.id.tv_bug_date, bug_times)
                    .setText(R.id.tv_date, end_times);

    }
}

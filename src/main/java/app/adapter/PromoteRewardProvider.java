package app.adapter;

import a.a.a.a.a.c.a_2;
import app.idcard.SharedPrefs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.PromoteDetailsActivity;
import com.alrara.system.ui.WithdrawActivity;

import java.util.ArrayList;

public class PromoteRewardProvider extends a_2 {

    /**
     * e() acts only when the clicked view is tv_submoney, the one id in arrChild. A new clickable
     * child needs its id both here and in e().
     */
    public PromoteRewardProvider() {
        // register the child views that receive child clicks
        Integer[] arrChild = new Integer[]{R.id.tv_submoney};
        for (int id : arrChild) {
            ((ArrayList) b_5.getValue()).add(id);
        }
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public int d() {
        return R.layout.item_promotion_reward;
    }

    @Override
    public void a(BaseViewHolder holder, Object o) {

        MainMultiEntity data = (MainMultiEntity) o;

        String yesterdayEarnings;

        // A null or empty yesterday figure shows "0".
        if (TextUtils.isEmpty(data.getYesterday_earnings())) {
            yesterdayEarnings = "0";
        } else {
            yesterdayEarnings = data.getYesterday_earnings();
        }

        // The flag is read on every bind so a reused holder follows the stored choice. True hides
        // tv_fh and tv_balance_money and shows tv_hide_money, the same mapping EyeToggleListener
        // writes.
        boolean isClosed = SharedPrefs.getInstance(b()).getBoolean("user_eye_close");
        if (isClosed) {
            holder.setGone(R.id.tv_fh, true)
                    .setGone(R.id.tv_balance_money, true)
                    .setGone(R.id.tv_hide_money, false);
        } else {
            holder.setGone(R.id.tv_fh, false)
                    .setGone(R.id.tv_balance_money, false)
                    .setGone(R.id.tv_hide_money, true);
        }

        holder.setText(R.id.tv_name, data.getTitle())
                .setText(R.id.tv_balance_money, yesterdayEarnings);
        // A new listener, tied to this holder, is set on every bind and replaces the earlier one.
        holder.itemView.findViewById(R.id.iv_z_eye_img).setOnClickListener(new EyeToggleListener(PromoteRewardProvider.this, holder));
    }

    @Override
    public void e(BaseViewHolder helper, View view, Object data, int position) {
        MainMultiEntity multiEntity = (MainMultiEntity) data;
        if (view.getId() == R.id.tv_submoney) {
            Intent intent = new Intent(b(), WithdrawActivity.class);
            b().startActivity(intent);
        }
    }

    @Override
    public void f(BaseViewHolder helper, View view, Object data, int position) {
        MainMultiEntity multiEntity = (MainMultiEntity) data;
        Intent intent = new Intent(b(), PromoteDetailsActivity.class);
        b().startActivity(intent);
    }
}

/*
 * Binds the promotion reward card, masking or showing its amount according to the stored
 * "user_eye_close" flag. Tapping tv_submoney opens the withdraw screen, and tapping the rest of
 * the card opens the promotion details. Each convert() reads the flag again and installs a fresh
 * EyeToggleListener on the eye icon, which flips the flag and redraws this holder.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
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

public class PromoteRewardProvider extends BaseItemProvider {

    /**
     * onChildClick() acts only when the clicked view is tv_submoney, the one id in arrChild. A new clickable
     * child needs its id both here and in onChildClick().
     */
    public PromoteRewardProvider() {
        // register the child views that receive child clicks
        Integer[] arrChild = new Integer[]{R.id.tv_submoney};
        for (int id : arrChild) {
            addChildClickViewIds(id);
        }
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_promotion_reward;
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {

        MainMultiEntity data = (MainMultiEntity) o;

        String yesterdayEarnings;

        if (TextUtils.isEmpty(data.getYesterday_earnings())) {
            yesterdayEarnings = "0";
        } else {
            yesterdayEarnings = data.getYesterday_earnings();
        }

        // True hides the amount and tv_fh and shows tv_hide_money, and false does the reverse.
        boolean isClosed = SharedPrefs.getInstance(getContext()).getBoolean("user_eye_close");
        if (isClosed) {
            holder.setGone(R.id.tv_fh, true)
                    .setGone(R.id.tv_balance_money, true)
                    .setGone(R.id.tv_hide_money, false);
        } else {
            holder.setGone(R.id.tv_fh, false)
                    .setGone(R.id.tv_balance_money, false)
                    .setGone(R.id.tv_hide_money, true);
        }

        // The amount text is set even while it is hidden, so a tap on the eye reveals the current
        // value without a rebind. Empty earnings show "0".
        holder.setText(R.id.tv_name, data.getTitle())
                .setText(R.id.tv_balance_money, yesterdayEarnings);
        // setOnClickListener replaces the listener left by any earlier bind of this recycled view,
        // so the listener refers to the holder now showing this item.
        holder.itemView.findViewById(R.id.iv_z_eye_img).setOnClickListener(new EyeToggleListener(PromoteRewardProvider.this, holder));
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, Object data, int position) {
        if (view.getId() == R.id.tv_submoney) {
            Intent intent = new Intent(getContext(), WithdrawActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, Object data, int position) {
        Intent intent = new Intent(getContext(), PromoteDetailsActivity.class);
        getContext().startActivity(intent);
    }
}

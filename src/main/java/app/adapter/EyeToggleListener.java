/*
 * Flips the stored masking flag for the promotion card when its eye icon is tapped, and redraws
 * that card's views at once instead of waiting for a rebind. PromoteRewardProvider creates one
 * listener per bind. It passes itself, which supplies the Context, and the holder whose views
 * change.
 */
package app.adapter;

import app.idcard.SharedPrefs;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;

/**
 * Toggles the amount masking on one promotion card. The new state is stored under
 * "user_eye_close", the same key PromoteRewardProvider.convert() reads on each bind.
 */
public class EyeToggleListener implements View.OnClickListener {

    public final PromoteRewardProvider provider;
    public final BaseViewHolder holder;

    public EyeToggleListener(PromoteRewardProvider provider, BaseViewHolder holder) {
        this.provider = provider;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.setGone(R.id.tv_fh, false)
                .setGone(R.id.tv_balance_money, false)
                .setGone(R.id.tv_hide_money, true);

        // The flag is read before it is flipped, so each branch shows the state being switched to.
        // For example, a stored true (masked) shows the amounts with ic_z_yan and is then saved as
        // false.
        boolean isClosed = SharedPrefs.getInstance(provider.getContext()).getBoolean("user_eye_close");
        int resId;

        if (isClosed) {
            resId = R.mipmap.ic_z_yan;

            holder.setGone(R.id.tv_fh, false)
                    .setGone(R.id.tv_balance_money, false)
                    .setGone(R.id.tv_hide_money, true);
        } else {
            resId = R.mipmap.ic_bi_yan;

            holder.setGone(R.id.tv_fh, true)
                    .setGone(R.id.tv_balance_money, true)
                    .setGone(R.id.tv_hide_money, false);
        }
        holder.setBackgroundResource(R.id.iv_z_eye_img, resId);
        SharedPrefs.getInstance(provider.getContext())
                .putBoolean("user_eye_close", !isClosed);
    }
}

/*
 * Builds a four-tab bottom bar from a layout and switches tabs on tap. Each tab's click first sets
 * every icon to its dimmed variant through resetIcons, then gives the tapped tab its highlighted
 * icon, then asks the registered listener to show that tab. The listener must be set, and must be
 * a HomeActivity, before the first tap.
 */
package com.alrara.system.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alrara.system.R;
import com.alrara.system.ui.HomeActivity;

public class BottomNavView extends RelativeLayout {

    public RelativeLayout homeLayout;
    public RelativeLayout consultingLayout;
    public RelativeLayout shopLayout;
    public RelativeLayout mineLayout;
    public OnItemClickListener itemClickListener;
    public ImageView homeImage, consultingImage, shopImage, mineImage;

    public BottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_nav, this, true);
        homeImage = findViewById(R.id.iv_home_img);
        // Only the home icon gets its highlighted image at start, so home shows as the selected
        // tab; the other three keep whatever the layout gives them.
        homeImage.setBackgroundResource(R.mipmap.ic_y_home_nomal);
        consultingImage = findViewById(R.id.iv_consulting_img);
        shopImage = findViewById(R.id.iv_shop_img);
        mineImage = findViewById(R.id.iv_mine_img);

        homeLayout = findViewById(R.id.rl_home);
        consultingLayout = findViewById(R.id.rl_consulting);
        shopLayout = findViewById(R.id.rl_shop);
        mineLayout = findViewById(R.id.rl_mine);

        // With a null listener the switchTab call throws, and a listener that is not a
        // HomeActivity makes the cast throw.
        homeLayout.setOnClickListener(view -> {
            resetIcons();
            homeImage.setBackgroundResource(R.mipmap.ic_y_home_nomal);
            ((HomeActivity) itemClickListener).switchTab(1);
        });

        consultingLayout.setOnClickListener(view -> {
            resetIcons();
            consultingImage.setBackgroundResource(R.mipmap.ic_y_consult_nomal);
            ((HomeActivity) itemClickListener).switchTab(2);
        });

        shopLayout.setOnClickListener(view -> {
            resetIcons();
            shopImage.setBackgroundResource(R.mipmap.ic_y_shop_nomal);
            ((HomeActivity) itemClickListener).switchTab(3);
        });
        mineLayout.setOnClickListener(view -> {
            resetIcons();
            mineImage.setBackgroundResource(R.mipmap.ic_y_mine_nomal);
            ((HomeActivity) itemClickListener).switchTab(4);
        });
    }

    /**
     * Puts all four icons back to their dimmed images; the click handlers call this before
     * highlighting one, so exactly one icon is highlighted afterwards.
     */
    public final void resetIcons() {
        homeImage.setBackgroundResource(R.mipmap.ic_y_home_nomal_d);
        consultingImage.setBackgroundResource(R.mipmap.ic_y_consult_nomal_d);
        shopImage.setBackgroundResource(R.mipmap.ic_y_shop_nomal_d);
        mineImage.setBackgroundResource(R.mipmap.ic_y_mine_nomal_d);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The click handlers only ever use it through a cast to HomeActivity.
     */
    public interface OnItemClickListener {
        /** Shows tab 1 to 4 (home, news, shop, mine). */
        void switchTab(int position);

    }
}

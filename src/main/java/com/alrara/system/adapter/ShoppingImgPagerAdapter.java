/*
 * Feeds a ViewPager with product images from imageUrls and fakes an endless loop when there is
 * more than one. Each page is inflated, added to the container and returned as its own key.
 * isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package com.alrara.system.adapter;

import app.text.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.alrara.system.R;

public class ShoppingImgPagerAdapter extends PagerAdapter {

    /**
     * Must be set before the pager asks for pages, and each entry is a path appended to a fixed
     * base URL.
     */
    public String[] imageUrls;
    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    // More than one image pages endlessly
    @Override
    public int getCount() {
        if (imageUrls == null || imageUrls.length ==0){return 0;}
        if (imageUrls.length == 1){return 1;}
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }



    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View inflate = View.inflate(container.getContext(), R.layout.item_img_vp, null);

        ImageView imageView = inflate.findViewById(R.id.iv_img);
        CardView cardView = inflate.findViewById(R.id.cv_container);
        // Radius and elevation are set to zero so images fill the page flat.
        cardView.setRadius(0);
        cardView.setCardElevation(0);
        // Maps the virtual position back to a real image. For example, with 3 URLs, position 7
        // shows index 1.
        int newPosition = position%imageUrls.length;
        Glide.with(imageView.getContext()).load(StringUtils.builderOf("http://shop.example//").append(imageUrls[newPosition]).toString()).apply(new RequestOptions()).into(imageView);

        container.addView(inflate);

        return inflate;
    }
}

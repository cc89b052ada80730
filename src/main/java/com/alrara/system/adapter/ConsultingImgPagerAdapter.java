/*
 * Feeds a banner carousel to a ViewPager. setBannerData stores the list and a flat-card flag, then
 * refreshes. With two or more banners the page count is multiplied and each position is mapped
 * back by modulo, so swiping appears to loop. Each page loads its banner thumbnail, and a tap
 * opens an article or a video according to the banner's btypes. Pages are added to and removed
 * from the container by the instantiate and destroy pair.
 */
package com.alrara.system.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.alrara.system.R;
import com.alrara.system.bean.Banner;
import com.alrara.system.ui.ConsultingDetailActivity;
import com.alrara.system.ui.VideoActivity;

import java.util.List;

public class ConsultingImgPagerAdapter extends PagerAdapter {
    public List<Banner> banners;
    public int flatCards;

    /**
     * Both fields are replaced together before notifyDataSetChanged, so newly built pages see the
     * matching list and flag.
     */
    public void setBannerData(List<Banner> datas, int flats) {
        banners = datas;
        flatCards = flats;
        notifyDataSetChanged();
    }

    /**
     * For example, 3 banners give 300 pages; a single banner gives 1 page, so it cannot be swiped;
     * an empty or null list gives 0.
     */
    @Override
    public int getCount() {
        //多于一张时放大页数以实现循环轮播
        if (banners == null || banners.size() == 0) return 0;
        else if (banners.size() == 1) return 1;
        else return banners.size() * 100;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = View.inflate(container.getContext(), R.layout.item_img_vp, null);
        ImageView img = view.findViewById(R.id.iv_img);
        // Maps the virtual page back to a banner: position 7 with 3 banners gives index 1.
        final int real = position % banners.size();
        Glide.with(img.getContext())
                .load("http://media.example//" + banners.get(real).getThumb())
                .apply(new RequestOptions())
                .into(img);
        // btypes 1 opens the detail screen only when urls is non-empty, and 2 opens the video only
        // when videos is non-empty; otherwise the tap does nothing.
        img.setOnClickListener(v -> {
            int btypes = banners.get(real).getBtypes();
            String urls = banners.get(real).getUrls();
            String videos = banners.get(real).getVideos();
            Intent intent = null;
            if (btypes == 1) {
                if (urls != null && !urls.equals("")) {
                    intent = new Intent(v.getContext(), ConsultingDetailActivity.class);
                    // The banner's url travels with its id, so the detail screen gets both.
                    intent.putExtra("consulting_id", banners.get(real).getId());
                    intent.putExtra("consulting_banner_url", urls);
                    v.getContext().startActivity(intent);
                }
            }
            if (btypes == 2) {
                if (videos != null && !videos.equals("")) {
                    intent = new Intent(v.getContext(), VideoActivity.class);
                    intent.putExtra("video_id", banners.get(real).getId());
                    intent.putExtra("video_url", videos);
                    v.getContext().startActivity(intent);
                }
            }
        });
        // flatCards 1 removes the card's corner radius; any other value keeps the layout's radius.
        if (flatCards == 1) {
            CardView cvContainer = view.findViewById(R.id.cv_container);
            cvContainer.setRadius(0f);
        }
        // The inflated page is added to the container and returned, so isViewFromObject can match
        // it by identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}

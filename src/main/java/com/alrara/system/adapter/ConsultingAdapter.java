/*
 * Binds article entries to list rows and routes taps by the entry's types code. Code 1 opens
 * ConsultingDetailActivity with the article id. Code 2 first notifies the optional host, then
 * opens VideoActivity with the id and the video URL. Thumbnails are loaded by prefixing a fixed
 * media host to getThumb. LoadMoreModule adds paging.
 */
package com.alrara.system.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.ConsultingData;
import com.alrara.system.ui.ConsultingDetailActivity;
import com.alrara.system.ui.VideoActivity;
import com.alrara.system.ui.fragment.ConsultingFragment;

public class ConsultingAdapter extends BaseQuickAdapter implements LoadMoreModule {

    /**
     * Optional host callback; when set it must be a ConsultingFragment, because the video branch
     * casts it to that class.
     */
    public ConsultingHost callback;

    public ConsultingAdapter() {
        super(R.layout.item_consulting_view, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ConsultingData home = (ConsultingData) item;
        helper.setText(R.id.tv_consulting_title, home.getTitle())
                .setText(R.id.tv_consulting_content, home.getDes())
                .setText(R.id.tv_consulting_time, home.getCreated_ats())
                .setText(R.id.tv_read_count, String.valueOf(home.getViews()));
        // Kept final so the click lambda can read the same code later.
        final int types = home.getTypes();
        // Only 1 hides and 2 shows the play icon; other codes leave it unchanged, and taps on such
        // rows start nothing.
        switch (types) {
            case 1://图文
                helper.setGone(R.id.iv_play_view, true);
                break;
            case 2://视频
                helper.setGone(R.id.iv_play_view, false);
                break;
        }
        // The thumbnail URL is the fixed prefix plus the thumb path; the empty RequestOptions adds
        // no transformation.
        Glide.with(helper.itemView.getContext())
                .load("http://media.example//" + home.getThumb())
                .apply(new RequestOptions())
                .into((ImageView) helper.getView(R.id.iv_consulting));

        // The listener is set again on every bind, replacing the old one, so a recycled row opens
        // its current entry.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = null;
            switch (types) {
                case 1:
                    intent = new Intent(helper.itemView.getContext(), ConsultingDetailActivity.class);
                    intent.putExtra("consulting_id", home.getId());
                    helper.itemView.getContext().startActivity(intent);
                    break;
                case 2:
                    // The host is told before VideoActivity starts, as the interface comment
                    // promises.
                    if (callback != null) ((ConsultingFragment) callback)
                            .onDataClicked(home);
                    intent = new Intent(v.getContext(), VideoActivity.class);
                    intent.putExtra("video_id", home.getId());
                    intent.putExtra("video_url", home.getVideos());
                    v.getContext().startActivity(intent);
                    break;
            }
        });
    }

    public interface ConsultingHost {
        /** A video row was tapped (before VideoActivity starts). */
        void onDataClicked(ConsultingData data);
    }
}

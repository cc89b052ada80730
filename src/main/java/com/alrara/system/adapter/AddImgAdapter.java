/*
 * Drives an image-picker grid where each item is a path string. The sentinel "1" draws the
 * add-image drawable and hides the delete icon. Any other string is loaded through Glide with a
 * centre crop and 8dp rounded corners. Delete taps reach the host through the child-click listener
 * registered in the constructor.
 */
package com.alrara.system.adapter;

import app.common.android.view.metrics.DimenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;

public class AddImgAdapter extends BaseQuickAdapter {
    public AddImgAdapter() {
        super(R.layout.item_image, null);
        // Registering img_delete routes taps on the delete icon to the host's child-click
        // listener; the add tile hides that icon, so such taps only come from real images.
        addChildClickViewIds(R.id.img_delete);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        RequestBuilder<Drawable> load = null;
        String path = (String) item;
        // Items must be non-null Strings; a null path would throw here.
        if (path.equals("1")) {//添加图片按钮
            helper.setGone(R.id.img_delete, true);
            load = Glide.with(getContext()).load(R.drawable.vector_drawable_add_img);
        } else {//不是 '1' 为加载图片
            helper.setGone(R.id.img_delete, false);
            RequestOptions options = new RequestOptions()
                    .centerCrop();
            // transform replaces the centerCrop set just above, so CenterCrop is passed again
            // first and the corners are then rounded on the cropped bitmap.
            options = options.transform(new CenterCrop(), new GranularRoundedCorners(
                    DimenUtils.dp2px(getContext(), 8f),
                    DimenUtils.dp2px(getContext(), 8f),
                    DimenUtils.dp2px(getContext(), 8f),
                    DimenUtils.dp2px(getContext(), 8f)));
            RequestBuilder<Drawable> builder = Glide.with(getContext()).load(path);
            load = builder.apply(options);
        }
        load.into((ImageView) helper.getView(R.id.img_add));
    }
}

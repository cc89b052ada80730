package com.alrara.system.adapter;

import app.common.android.view.metrics.DimenUtils;
import a.f.a.c;
import a.f.a.h_2;
import a.f.a.m.p.b.g_2;
import a.f.a.m.p.b.k;
import a.f.a.q.e_2;
import a.k.a_2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;

/**
 * Each item is an image path. The literal "1" is a marker for the add-picture tile rather than a
 * file.
 */
public class AddImgAdapter extends BaseQuickAdapter {
    public AddImgAdapter() {
        super(R.layout.item_image, null);
        // Taps on the delete icon reach the owner through the base adapter's child-click listener,
        // not the item click.
        addChildClickViewIds(R.id.img_delete);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        h_2 load = null;
        String path = (String) item;
        // Both branches set the delete icon's visibility, so a recycled holder never keeps the
        // previous item's state.
        if (path.equals("1")) {//添加图片按钮
            helper.setGone(R.id.img_delete, true);
            load = c.e(getContext()).m(R.drawable.vector_drawable_add_img);
        } else {//不是 '1' 为加载图片
            helper.setGone(R.id.img_delete, false);
            e_2 options = (e_2) new e_2()
                    .w(k.b, new g_2());
            // The same corner value is passed for all four corners.
            options = options.u(new a_2(getContext(),
                    DimenUtils.dp2px(getContext(), 8f),
                    DimenUtils.dp2px(getContext(), 8f),
                    DimenUtils.dp2px(getContext(), 8f),
                    DimenUtils.dp2px(getContext(), 8f)), true);
            h_2 builder = c.e(getContext()).j();
            builder.G = path;
            builder.J = true;
            load = builder.a(options);
        }
        load.E((ImageView) helper.getView(R.id.img_add));
    }
}

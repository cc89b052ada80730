package app.view.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import app.util.ToastHelper;

/**
 * The app's image-picker presenter: loads picked images with Glide and shows the picker's tips
 * as toasts.
 */
public class ImagePickConfig implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean isThumbnail) {
        Glide.with(view.getContext()).load(item.getPath()).override(size).into((ImageView) view);
    }

    @Override
    public void tip(Context context, String msg) {
        ToastHelper.show(context, msg);
    }
}

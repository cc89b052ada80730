/*
 * Implements the image picker's presenter interface so that the picker's tips show as the app's
 * usual toasts.
 */
package app.view.util;

import android.content.Context;

import com.ypx.imagepicker.presenter.IPickerPresenter;

import app.util.ToastHelper;

/**
 * The app's image-picker presenter: shows the picker's tips as toasts.
 */
public class ImagePickConfig implements IPickerPresenter {

    @Override
    public void tip(Context context, String msg) {
        // Uses the context the picker passes in.
        ToastHelper.show(context, msg);
    }
}

/*
 * Compression callback for choosing a profile picture, reached through an AvatarPicker that
 * exposes the person settings activity. onStart shows a non-cancellable LoadingDialog in
 * activity.progressDialog. onSuccess and onError then do the same work on the UI thread. They
 * close the picker dialog if it is showing, load the first item's filtered path into the avatar
 * view with a circular crop, and pass that same path to activity.uploadAvatar.
 */
package app.ui.callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.idcard.ImageCompressor;
import app.view.util.LoadingDialog;

import com.alrara.system.ui.PersonSettingActivity;
import com.alrara.system.ui.PersonSettingActivity.AvatarPicker;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class PersonAvatarPickListener implements ImageCompressor.CompressListener
{
    public final AvatarPicker picker;

    public PersonAvatarPickListener(AvatarPicker picker)
    {
        this.picker = picker;
    }

    @Override
    public void onStart()
    {
        picker.activity.progressDialog = new LoadingDialog(picker.activity.context, "正在处理图片.....");
        picker.activity.progressDialog.setCanceledOnTouchOutside(false);
        picker.activity.progressDialog.setCancelable(false);
        picker.activity.progressDialog.show();
    }

    @Override
    public void onSuccess(ArrayList<ImageItem> imageItems)
    {
        picker.activity.runOnUiThread(() ->
        {
            // The dismiss is guarded by isShowing, so a dialog that is already closed is left
            // alone.
            if (PersonSettingActivity.dialogOf(picker.activity).isShowing())
                PersonSettingActivity.dialogOf(picker.activity).dismiss();

            // show the picked image as the avatar, then upload it
            RequestOptions options = RequestOptions.circleCropTransform();
            // The preview is set from the local file before uploadAvatar is called, so the new
            // avatar shows before the upload finishes. An empty list throws
            // IndexOutOfBoundsException inside this UI-thread task.
            Glide.with(picker.activity)
                    .load(imageItems.get(0).getImageFilterPath())
                    .apply(options).into(PersonSettingActivity.avatarImageOf(picker.activity));

            // The upload uses getImageFilterPath, the same path as the preview, not the item's
            // plain path.
            picker.activity.uploadAvatar(imageItems.get(0).getImageFilterPath());
        });
    }

    @Override
    public void onError(ArrayList<ImageItem> imageItems, String error)
    {
        // On error the preview and the upload still run, so a failed compression still uses the
        // first item's filtered path.
        picker.activity.runOnUiThread(() ->
        {
            if (PersonSettingActivity.dialogOf(picker.activity).isShowing())
                PersonSettingActivity.dialogOf(picker.activity).dismiss();

            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(picker.activity)
                    .load(imageItems.get(0).getImageFilterPath())
                    .apply(options).into(PersonSettingActivity.avatarImageOf(picker.activity));

            picker.activity.uploadAvatar(imageItems.get(0).getImageFilterPath());
        });
    }
}

/*
 * Compression callback that fills the authentication screen's selected card with the first
 * compressed image's path. onStart shows a non-cancellable LoadingDialog held in
 * activity.progressDialog. onSuccess and onError each set that path on activity.cards at
 * selectedPosition. Each then refreshes that row of activity.cardAdapter and dismisses the dialog
 * on the UI thread, so onStart must have run first.
 */
package app.ui.callback;

import app.idcard.ImageCompressor;
import app.view.util.LoadingDialog;

import com.alrara.system.ui.AuthenticationActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class AuthImagePickListener implements ImageCompressor.CompressListener
{
    public final AuthenticationActivity activity;

    public AuthImagePickListener(AuthenticationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart()
    {
        activity.progressDialog = new LoadingDialog(activity.context, "正在处理图片.....");
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(ArrayList<ImageItem> imageItems)
    {
        // selectedPosition is read when the callback runs, so the card selected at that moment
        // receives the path.
        final String any = imageItems.get(0).path;
        activity.cards.get(activity.selectedPosition).setAny(any);
        activity.runOnUiThread(() ->
        {
            activity.cardAdapter.notifyItemChanged(activity.selectedPosition);
            activity.progressDialog.dismiss();
        });
    }

    @Override
    public void onError(ArrayList<ImageItem> imageItems, String error)
    {
        // The error path stores the path too, so a failed compression still fills the card.
        final String any = imageItems.get(0).path;
        activity.cards.get(activity.selectedPosition).setAny(any);
        activity.runOnUiThread(() ->
        {
            activity.cardAdapter.notifyItemChanged(activity.selectedPosition);
            activity.progressDialog.dismiss();
        });
    }
}

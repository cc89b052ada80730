/*
 * Compression callback for the authentication screen that puts the first compressed image's path
 * into the selected card and refreshes that card's row. onStart opens a non-cancellable
 * LoadingDialog and stores it in activity.progressDialog. onSuccess and onError both write
 * imageItems.get(0).path into activity.cards at selectedPosition. Each then notifies the supplied
 * adapter and dismisses that dialog on the UI thread, so onStart has to run before either of them.
 */
package app.ui.callback;

import app.idcard.ImageCompressor;
import app.view.util.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrara.system.ui.AuthenticationActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class AdapterImagePickListener implements ImageCompressor.CompressListener
{
    public final AuthenticationActivity activity;
    /**
     * This adapter is given to the constructor, not read from the activity, and only its row at
     * selectedPosition is notified.
     */
    public final BaseQuickAdapter adapter;

    public AdapterImagePickListener(AuthenticationActivity activity, BaseQuickAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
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
        // Only the first item is used; an empty list throws IndexOutOfBoundsException here.
        final String any = imageItems.get(0).path;
        activity.cards.get(activity.selectedPosition).setAny(any);
        // runOnUiThread puts the adapter refresh and the dialog dismissal on the main thread,
        // where Android view work must run.
        activity.runOnUiThread(() ->
        {
            adapter.notifyItemChanged(activity.selectedPosition);
            activity.progressDialog.dismiss();
        });
    }

    @Override
    public void onError(ArrayList<ImageItem> imageItems, String error)
    {
        // An error is handled like success: the first item's path is still stored in the card.
        final String any = imageItems.get(0).path;
        activity.cards.get(activity.selectedPosition).setAny(any);
        activity.runOnUiThread(() ->
        {
            adapter.notifyItemChanged(activity.selectedPosition);
            activity.progressDialog.dismiss();
        });
    }
}

/*
 * Compression callback for the declaration form that appends compressed image paths to
 * activity.imgPaths, which feeds activity.imgAdapter. onStart shows a non-cancellable
 * LoadingDialog in activity.progressDialog. onSuccess and onError run the same steps: add at most
 * five paths from the list, and drop the first entry when the list then holds exactly six. After
 * that they refresh the adapter and dismiss the dialog on the UI thread.
 */
package app.ui.callback;

import app.idcard.ImageCompressor;
import app.view.util.LoadingDialog;

import com.alrara.system.ui.DeclarationFormActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class DeclarationImagePickListener implements ImageCompressor.CompressListener
{
    public final DeclarationFormActivity activity;

    public DeclarationImagePickListener(DeclarationFormActivity activity)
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
        // take at most five images from one selection
        int itemSize = imageItems.size();
        // The cap is 5, so if 7 items arrive, only the first 5 are added.
        if (imageItems.size() > 5) itemSize = 5;
        for (int i = 0; i < itemSize; i++)
        {
            ImageItem imageItem = imageItems.get(i);
            activity.imgPaths.add(imageItem.path);
        }
        // The trim applies only at a size of exactly 6: for example 3 stored plus 3 new gives 6,
        // index 0 is removed, and 5 remain.
        if (activity.imgPaths.size() == 6)
            activity.imgPaths.remove(0);
        activity.runOnUiThread(() ->
        {
            // notifyDataSetChanged redraws the whole grid, since paths were both added and
            // removed.
            activity.imgAdapter.notifyDataSetChanged();
            activity.progressDialog.dismiss();
        });
    }

    @Override
    public void onError(ArrayList<ImageItem> imageItems, String error)
    {
        // An error is handled exactly as success: the same capped paths are added and the same
        // trim applies.
        int itemSize = imageItems.size();
        if (imageItems.size() > 5) itemSize = 5;
        for (int i = 0; i < itemSize; i++)
        {
            ImageItem imageItem = imageItems.get(i);
            activity.imgPaths.add(imageItem.path);
        }
        if (activity.imgPaths.size() == 6)
            activity.imgPaths.remove(0);
        activity.runOnUiThread(() ->
        {
            activity.imgAdapter.notifyDataSetChanged();
            activity.progressDialog.dismiss();
        });
    }
}

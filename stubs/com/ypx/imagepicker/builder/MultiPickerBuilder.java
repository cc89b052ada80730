// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.SelectMode;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Settings of one pick, then pick() or crop(). Both open the system picker (ACTION_GET_CONTENT for
 * the allowed types), copy each chosen file into the app's cache directory and hand back one
 * ImageItem per file, at most maxCount. Settings of the library's own picker screen (grid,
 * preview, camera, original, pre-selection) have no system equivalent: they are accepted and
 * ignored. The activity must be a FragmentActivity.
 */
public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
    private int maxCount = 9;
    private int selectMode = SelectMode.MODE_MULTI;
    private int cropRatioX = 1;
    private int cropRatioY = 1;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    /** The types offered; replaces the current set. */
    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = EnumSet.noneOf(MimeType.class);
        this.mimeTypes.addAll(mimeTypes);
        return this;
    }

    /** Removes these types from those offered. */
    public MultiPickerBuilder filterMimeTypes(MimeType... mimeTypes) {
        for (MimeType type : mimeTypes) {
            this.mimeTypes.remove(type);
        }
        return this;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** SelectMode.MODE_SINGLE returns one item whatever maxCount is. */
    public MultiPickerBuilder setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    /** Width to height of the crop(); 1:1 unless set. */
    public MultiPickerBuilder setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
        return this;
    }

    /** Ignored: the system picker offers its own camera entry or none. */
    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    /** Ignored: the crop is saved in the app's cache directory. */
    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        return this;
    }

    /** Ignored: no crop screen. */
    public MultiPickerBuilder cropRectMinMargin(int margin) {
        return this;
    }

    /** Keeps the 1:1 ratio; the saved crop stays square (no circle mask). */
    public MultiPickerBuilder cropAsCircle() {
        return setCropRatio(1, 1);
    }

    /** Ignored: no crop screen. */
    public MultiPickerBuilder cropStyle(int style) {
        return this;
    }

    /** Ignored: no crop screen. */
    public MultiPickerBuilder cropGapBackgroundColor(int color) {
        return this;
    }

    /** Ignored: no picker grid. */
    public MultiPickerBuilder setColumnCount(int columnCount) {
        return this;
    }

    /** Ignored: no preview screen. */
    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    /** Ignored: no preview screen. */
    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        return this;
    }

    /** Ignored: the system picker decides. */
    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        return this;
    }

    /** Ignored: the system picker decides. */
    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean singleType) {
        return this;
    }

    /** Ignored: a system pick always completes on choosing. */
    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        return this;
    }

    /** Ignored: files are always copied as they are. */
    public MultiPickerBuilder setOriginal(boolean showOriginal) {
        return this;
    }

    /** Ignored: files are always copied as they are. */
    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    /** Ignored: the system picker cannot pre-select; only the new choice comes back. */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> lastImageList) {
        return this;
    }

    /** Ignored: the system picker cannot hide items. */
    public MultiPickerBuilder setShieldList(ArrayList<ImageItem> shieldList) {
        return this;
    }

    /** Lets the user choose images; listener gets them unless the user cancels. */
    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        start(activity, false, listener);
    }

    /**
     * Lets the user choose one image (videos are not offered) and crops its centre to the crop
     * ratio; the item's path is the full image and its cropUrl the cropped JPEG.
     */
    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        filterMimeTypes(MimeType.ofVideo().toArray(new MimeType[0]));
        maxCount = 1;
        selectMode = SelectMode.MODE_SINGLE;
        start(activity, true, listener);
    }

    private void start(Activity activity, boolean crop, OnImagePickCompleteListener listener) {
        if (mimeTypes.isEmpty()) {
            presenter.tip(activity, "没有可选择的文件类型");
            return;
        }
        String[] names = new String[mimeTypes.size()];
        boolean images = true;
        boolean videos = true;
        int i = 0;
        for (MimeType type : mimeTypes) {
            names[i++] = type.getMimeTypeName();
            images &= type.getMimeTypeName().startsWith("image/");
            videos &= type.getMimeTypeName().startsWith("video/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(images ? "image/*" : videos ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, names);
        int limit = selectMode == SelectMode.MODE_SINGLE ? 1 : Math.max(1, maxCount);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        SystemPickFragment.start((FragmentActivity) activity, intent, data -> {
            ArrayList<ImageItem> items = new ArrayList<>();
            for (Uri uri : urisOf(data)) {
                // The system picker sets no limit on how many files are chosen, so choices past
                // limit are dropped here in the order they come back; the library's own picker
                // stops the user at maxCount instead.
                if (items.size() == limit) break;
                ImageItem item = copyToCache(activity, uri, items.size());
                if (item == null) continue;
                // The crop is cut from the image centre without any crop screen, whereas the
                // library lets the user move and size the crop frame before it is saved.
                if (crop) item.setCropUrl(cropCentre(activity, item.path));
                items.add(item);
            }
            if (!items.isEmpty()) listener.onImagePickComplete(items);
        });
    }

    private static List<Uri> urisOf(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Copies the chosen file into cache/picker, keeping its extension; null when it cannot be read. */
    private static ImageItem copyToCache(Activity activity, Uri uri, int index) {
        ContentResolver resolver = activity.getContentResolver();
        String extension = null;
        String type = resolver.getType(uri);
        if (type != null) extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (TextUtils.isEmpty(extension)) extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (TextUtils.isEmpty(extension)) extension = "jpg";
        File dir = new File(activity.getCacheDir(), "picker");
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + index + "." + extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        ImageItem item = new ImageItem();
        item.path = target.getPath();
        return item;
    }

    /** Saves the centre of the image at path, cut to the crop ratio, as a JPEG; null if it does not decode. */
    private String cropCentre(Activity activity, String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();
        if ((long) width * cropRatioY > (long) height * cropRatioX) {
            width = (int) ((long) height * cropRatioX / cropRatioY);
        } else {
            height = (int) ((long) width * cropRatioY / cropRatioX);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        File target = new File(new File(activity.getCacheDir(), "picker"), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return target.getPath();
    }
}

/*
 * Compresses the images of picked items with Luban on a background thread and rewrites each item's
 * path to point at its compressed file. compress reports onStart on the calling thread and then
 * starts a new thread for compressList. onSuccess and onError therefore arrive on that worker
 * thread, not on the UI thread. Items are changed in place, and the same list is passed back in
 * both callbacks.
 */
package app.idcard;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ypx.imagepicker.bean.ImageItem;

import top.zibin.luban.Luban;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressor {
    /**
     * getInstance creates this lazily, checking it twice, the second time under the class lock.
     */
    public static ImageCompressor instance;

    public static ImageCompressor getInstance() {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor();
                }
            }
        }
        return instance;
    }

    public interface CompressListener {
        void onStart();                                      // 压缩开始
        void onSuccess(ArrayList<ImageItem> files);          // 压缩成功
        void onError(ArrayList<ImageItem> files, String e);  // 压缩失败
    }

    public void compress(Context context, ArrayList<ImageItem> images, CompressListener listener) {
        listener.onStart();
        new Thread(() -> compressList(images, listener, context)).start();
    }

    public void compressList(ArrayList<ImageItem> images, CompressListener listener, Context context) {
        try {
            ArrayList<String> pathList = new ArrayList<>();
            for (ImageItem image : images) {
                // Items with an empty path are left out. If none remain, the list goes to onSuccess
                // unchanged.
                if (TextUtils.isEmpty(image.path)) continue;
                pathList.add(image.path);
            }

            if (pathList.isEmpty()) {
                listener.onSuccess(images);
                return;
            }
            Luban.Builder builder = Luban.with(context).load(pathList);

            // Luban leaves files below this size threshold uncompressed.
            builder.ignoreBy(100);
            builder.setTargetDir(this.getCacheDirectory(context));
            // Paths ending in .gif or .mp4, matched without regard to case, are excluded from
            // compression.
            builder.filter(f -> !TextUtils.isEmpty(f) && (!f.toLowerCase().endsWith(".gif") && !f.toLowerCase().endsWith(".mp4")));
            // This compresses synchronously and can throw, which is why it runs on the worker
            // thread and inside the try.
            List<File> result = builder.get();
            int size = images.size();
            int next = 0;
            for (int i = 0; i < size; i++) {
                ImageItem media = images.get(i);
                // Items are skipped by the same test used to build pathList, which keeps next in
                // step with the result list.
                if (TextUtils.isEmpty(media.path)) continue;
                File output = result.get(next++);
                // Each item with a path gets the path of the next file in the result, which holds
                // one file per path in pathList, in the same order.
                media.path = output.getPath();
            }
            listener.onSuccess(images);
        } catch (final Exception e) {
            e.printStackTrace();
            Log.e("ImageCompressor", "error ?> " + e.getMessage());
            listener.onError(images, e.getMessage());
        }
    }

    /**
     * 兼容Android Q
     */
    public final String getCacheDirectory(Context context) {
        String cacheFilePath;
        // Before Android Q, files go under the shared external storage root. From Q on, they go
        // under the app's private files directory. The returned path ends with a slash.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            cacheFilePath = Environment.getExternalStorageDirectory() + "/Luban/image/";
        } else {
            cacheFilePath = context.getFilesDir() + "/Luban/image/";
        }
        File file = new File(cacheFilePath);
        file.mkdirs();

        return cacheFilePath;
    }
}

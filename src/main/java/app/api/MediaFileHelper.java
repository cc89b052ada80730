/*
 * Reads a MediaStore row's file path (DATA column) and display name through a lazily created
 * shared instance. MediaDownloadTask uses the path to request a media scan for a saved picture.
 */
package app.api;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片文件操作
 */
public class MediaFileHelper {

    public static MediaFileHelper instance;

    public static MediaFileHelper getInstance() {
        // The instance is created on the first call, inside a lock on the class.
        if (instance == null) {
            synchronized (MediaFileHelper.class) {
                if (instance == null) {
                    instance = new MediaFileHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 通过uri获取文件的绝对路径和文件名
     */
    public String[] queryFileInfo(Uri uri, Context context) {
        // A null Uri gives null without querying.
        if (uri == null) {
            return null;
        }
        // Result index 0 is the DATA path and index 1 is the display name. Only the cursor's first
        // row is read.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
        String fileName = cursor.getString(cursor.getColumnIndex(projection[1]));
        cursor.close();
        return new String[]{imagePath, fileName};

    }
}

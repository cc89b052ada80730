/*
 * Scan-completion callback for a picture saved by MediaDownloadTask; it logs the scanned path at
 * error level under the task's namer tag.
 */
package app.api;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final MediaDownloadTask task;

    public MediaScanListener(MediaDownloadTask task) {

        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.e(task.namer.tag, "PATH:" + path);
    }
}

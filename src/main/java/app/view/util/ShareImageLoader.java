/*
 * Downloads an image from a URL and stores the decoded bitmap in the share dialog's qrBitmap
 * field. It blocks on network I/O, so it has to run on a worker thread, since Android rejects
 * network calls on the main thread.
 */
package app.view.util;

import android.graphics.BitmapFactory;

import com.alrara.system.weight.ShareDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareImageLoader implements Runnable {
    public final String url;
    public final ShareDialog dialog;

    public ShareImageLoader(ShareDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void run() {
        URL remoteURL = null;
        try {
            remoteURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL leaves remoteURL null, so the run ends without touching the dialog.
        if (remoteURL == null) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) remoteURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null when the data is not a decodable image, so qrBitmap can
            // end up null.
            dialog.qrBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

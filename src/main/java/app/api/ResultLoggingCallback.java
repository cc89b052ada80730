package app.api;

import android.net.Uri;
import android.util.Log;

/**
 * Reports 1 with the Uri or -1 with null, and logs errors from b() under namer.tag.
 */
public class ResultLoggingCallback implements d.a.g_2<Uri> {

    public final DownloadNamer namer;
    public final ProgressCallback listener;

    public ResultLoggingCallback(DownloadNamer namer,ProgressCallback listener) {
        this.namer = namer;
        this.listener = listener;
    }

    @Override
    public void e(d.a.k.b_2 disposable) {

    }

    @Override
    public void g(Uri uri) {

        if (uri != null && listener != null) {

            listener.onProgress(1, uri, 0, 0, 0);
        } else {

            listener.onProgress(-1, null, 0, 0, 0);
        }
    }

    @Override
    public void b(Throwable throwable) {

        // Only the message is logged; the listener is not told of the error.
        Log.e(namer.tag, "错误信息:" + throwable.getMessage());
    }

    @Override
    public void a() {

    }

}

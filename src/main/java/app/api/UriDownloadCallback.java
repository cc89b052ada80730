package app.api;

import android.net.Uri;

public class UriDownloadCallback implements d.a.g_2<Uri>{
    
    public final ProgressCallback listener;
    
    public UriDownloadCallback(DownloadNamer namer, ProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    public void e(d.a.k.b_2 disposable) {

    }

    @Override
    public void g(Uri uri) {

        // Status 1 carries the resulting Uri; otherwise -1 is sent with null.
        if (uri != null && listener != null) {

            listener.onProgress(1, uri, 0, 0, 0);
        } else {

            listener.onProgress(-1, null, 0, 0, 0);
        }
    }

    @Override
    public void b(Throwable throwable) {

    }

    @Override
    public void a() {

    }
}

/*
 * Reports the Uri emitted by a MediaStore download to a ProgressCallback: status 1 with the Uri
 * when it is non-null, and -1 with null when it is null or the stream errors.
 */
package app.api;

import android.net.Uri;

public class UriDownloadCallback implements io.reactivex.Observer<Uri>{
    
    public final ProgressCallback listener;
    
    public UriDownloadCallback(DownloadNamer namer, ProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Uri uri) {

        // Progress fields stay zero because only the outcome is reported. Without a listener
        // nothing happens.
        if (uri != null && listener != null) {

            listener.onProgress(1, uri, 0, 0, 0);
        } else if (listener != null) {

            listener.onProgress(-1, null, 0, 0, 0);
        }
    }

    @Override
    public void onError(Throwable throwable) {

        if (listener != null) listener.onProgress(-1, null, 0, 0, 0);
    }

    @Override
    public void onComplete() {

    }
}

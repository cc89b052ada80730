package app.api;

import android.net.Uri;
import android.util.Log;

/**
 * Reports 1 with the Uri or -1 with null, and logs errors from onError() under namer.tag.
 */
public class ResultLoggingCallback implements io.reactivex.Observer<Uri> {

    public final DownloadNamer namer;
    public final ProgressCallback listener;

    public ResultLoggingCallback(DownloadNamer namer,ProgressCallback listener) {
        this.namer = namer;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Uri uri) {

        if (uri != null && listener != null) {

            listener.onProgress(1, uri, 0, 0, 0);
        } else if (listener != null) {

            listener.onProgress(-1, null, 0, 0, 0);
        }
    }

    @Override
    public void onError(Throwable throwable) {

        // The message is logged and the listener gets -1 with null.
        Log.e(namer.tag, "错误信息:" + throwable.getMessage());
        if (listener != null) listener.onProgress(-1, null, 0, 0, 0);
    }

    @Override
    public void onComplete() {

    }

}

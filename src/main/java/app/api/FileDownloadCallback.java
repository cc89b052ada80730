/*
 * Turns the single File emitted by a download into a ProgressCallback report: status 1 with the
 * file when it is non-null, and -1 with null when it is null or the stream errors.
 */
package app.api;

import java.io.File;

public class FileDownloadCallback implements io.reactivex.Observer<File>{

    public final ProgressCallback listener;

    public FileDownloadCallback(DownloadNamer namer, ProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(File file) {

        // Progress values are zero because only the final outcome is reported here. Without a
        // listener nothing happens.
        if (file != null && listener != null) {

            listener.onProgress(1, file, 0, 0, 0);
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

package app.api;

import java.io.File;

public class FileDownloadCallback implements d.a.g_2<File>{

    public final ProgressCallback listener;

    public FileDownloadCallback(DownloadNamer namer, ProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    public void e(d.a.k.b_2 disposable) {

    }

    @Override
    public void g(File file) {

        // Status 1 carries the downloaded file; otherwise -1 is sent with null.
        if (file != null && listener != null) {

            listener.onProgress(1, file, 0, 0, 0);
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

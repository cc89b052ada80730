/*
 * Fetches url over HttpURLConnection with a 30-second connect timeout, as an RxJava map step that
 * ignores its input string. The file name comes from Content-Disposition, else the connection
 * URL's last path segment. When namer.isEmpty accepts that name as empty, a timestamp plus the
 * URL's extension is used, and namer.getMimeType supplies the row's MIME type. Each 1024-byte
 * chunk written reports status 0 and a percentage to the listener.
 */
package app.api;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Writes url into MediaStore.Downloads and returns the inserted Uri; URL and IO errors are logged
 * and null is returned, after removing a row inserted so far.
 */
public class MediaStoreDownloadTask implements io.reactivex.functions.Function<String, Uri> {

    public final Context context;
    public final String url;
    public final DownloadNamer namer;
    public final ProgressCallback listener;

    public MediaStoreDownloadTask(DownloadNamer namer, String url, Context context, ProgressCallback listener){

        this.namer = namer;
        this.url = url;
        this.context = context;
        this.listener = listener;
    }

    /**
     * MediaStore.Downloads exists only from Android Q, so callers must check the SDK level before
     * using this task.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public Uri apply(String s) {

        Uri downloadUri = null;
        try {

            URL downloadURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downloadURL.openConnection();
            conn.setConnectTimeout(30000);
            // For an error status getInputStream() throws IOException before any insert. The catch
            // below then has no row to delete and returns null.
            InputStream inputStream = conn.getInputStream();

            long currentTimeMillis = System.currentTimeMillis();

            String filename = null;
            //获取文件名
            int responseCode = conn.getResponseCode();
            // Everything after the URL's last dot, e.g. "doc.pdf" gives "pdf". A URL with no dot
            // yields the whole URL.
            String fileType = url.substring(url.lastIndexOf(".") + 1);

            if (responseCode == HttpURLConnection.HTTP_OK) {

                String disposition = conn.getHeaderField("Content-Disposition");

                // Everything after the first "filename=" is URL-decoded as UTF-8 and stripped of
                // double quotes.
                if (disposition != null && disposition.contains("filename=")) {
                    //获取服务器传送过来的文件名称
                    String fileName = disposition.substring(disposition.indexOf("filename=") + 9);
                    //通过URLDecoder.decode(fileName,"UTF-8")解码方式解码，得到真正的文件名
                    filename = URLDecoder.decode(fileName, "UTF-8").replaceAll("\"", "");

                } else {
                    URL URL = conn.getURL();
                    String file = URL.getFile();
                    // The last path segment of the connection URL, query included, e.g. "/f/a.zip"
                    // gives "a.zip".
                    filename = file.substring(file.lastIndexOf("/") + 1);

                }
            }

            if(namer.isEmpty(filename)){

                // The current millisecond count, a dot and the URL's extension.
                filename = currentTimeMillis + "." + fileType;
            }
            ContentValues values = new ContentValues();

            values.put(MediaStore.Downloads.DISPLAY_NAME,filename);
            values.put(MediaStore.Downloads.MIME_TYPE,namer.getMimeType(filename));
            // DATE_TAKEN holds the save time in milliseconds.
            values.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis());
            downloadUri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

            BufferedInputStream bis = new BufferedInputStream(inputStream);

            OutputStream out = context.getContentResolver().openOutputStream(downloadUri);
            if (null != out) {
                byte[] bytes = new byte[1024];
                int len;
                long total = 0;
                long contentLength = conn.getContentLength();
                while ((len = bis.read(bytes)) != -1) {

                    out.write(bytes, 0, len);
                    total += len;
                    // Percent is total * 100 / contentLength, e.g. 512 of 2048 bytes gives 25;
                    // status 0 marks progress.
                    // An unknown length (-1) gives 0.
                    if (listener != null)
                        listener.onProgress(0, null, contentLength > 0 ? (int) (total * 100 / contentLength) : 0, total, contentLength);
                }

            }

            out.flush();
            bis.close();

            inputStream.close();
            out.close();

        } catch (MalformedURLException e) {
            // Malformed URL and encoding errors arise before the insert. They are only logged, and
            // null is returned.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
            // The row holds no complete file: it is removed and null is returned.
            if (downloadUri != null) context.getContentResolver().delete(downloadUri, null, null);
            downloadUri = null;
        }
        return downloadUri;
    }
}

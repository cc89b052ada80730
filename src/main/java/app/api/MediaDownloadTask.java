/*
 * Downloads url into the MediaStore collection chosen by directoryType (Pictures, Movies or Music)
 * and returns the inserted content Uri, as an RxJava map step that ignores its input. The name
 * comes from Content-Disposition, else the URL path, else a timestamp plus extension when
 * namer.isEmpty says so. namer.getMimeType sets the MIME type. The body is streamed into the new
 * row with status-0 progress reports. For pictures, MediaFileHelper reads back the row's path and
 * a media scan is requested. Failures are logged and give null.
 */
package app.api;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class MediaDownloadTask implements io.reactivex.functions.Function<String, Uri> {

    public final Context context;
    public final String url;
    public final String directoryType;
    public final DownloadNamer namer;
    public final ProgressCallback listener;

    public MediaDownloadTask(DownloadNamer namer, String url, String directoryType, Context context, ProgressCallback listener) {
        this.namer = namer;
        this.url = url;
        this.directoryType = directoryType;
        this.context = context;
        this.listener = listener;
    }

    public Uri apply(String reluriString) {

        Uri imageUri = null;
        try {

            URL downloadURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downloadURL.openConnection();
            conn.setConnectTimeout(30000);
            // For an error status getInputStream() throws IOException. No row exists yet, so the
            // catch below only logs it and null is returned.
            InputStream inputStream = conn.getInputStream();

            long currentTimeMillis = System.currentTimeMillis();

            String filename = null;
            //获取文件名
            int responseCode = conn.getResponseCode();
            // Everything after the URL's last dot, e.g. "b.mp4" gives "mp4". A URL without a dot
            // yields the whole URL.
            String fileType = url.substring(url.lastIndexOf(".") + 1);

            if (responseCode == HttpURLConnection.HTTP_OK) {

                String disposition = conn.getHeaderField("Content-Disposition");

                if (disposition != null && disposition.contains("filename=")) {
                    //获取服务器传送过来的文件名称
                    String fileName = disposition.substring(disposition.indexOf("filename=") + 9);
                    //通过URLDecoder.decode(fileName,"UTF-8")解码方式解码，得到真正的文件名
                    filename = URLDecoder.decode(fileName, "UTF-8").replaceAll("\"", "");

                } else {
                    URL URL = conn.getURL();
                    String file = URL.getFile();
                    // Without a filename in the header, the connection URL's last path segment is used,
                    // including any query.
                    filename = file.substring(file.lastIndexOf("/") + 1);

                }
            }

            if(namer.isEmpty(filename)){

                // The current millisecond count, a dot and the URL's extension.
                filename = currentTimeMillis + "." + fileType;
            }
            ContentValues values = new ContentValues();

            // directoryType must equal one of three Environment constants. Any other value leaves
            // imageUri null, so the check below closes the stream and returns null with nothing
            // saved.
            if (directoryType.equals(Environment.DIRECTORY_PICTURES)) {

                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,filename);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE,namer.getMimeType(filename));
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }else if (directoryType.equals(Environment.DIRECTORY_MOVIES)) {

                values.put(MediaStore.Video.Media.MIME_TYPE, namer.getMimeType(filename));
                values.put(MediaStore.Video.Media.DISPLAY_NAME,filename);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                imageUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else if (directoryType.equals(Environment.DIRECTORY_MUSIC)) {

                values.put(MediaStore.Audio.Media.MIME_TYPE, namer.getMimeType(filename));
                values.put(MediaStore.Audio.Media.DISPLAY_NAME,filename);
                // Audio rows get DATE_TAKEN only on Android Q and later. Picture and video rows
                // always get it, in milliseconds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());
                }
                imageUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (imageUri == null) {
                inputStream.close();
                return null;
            }

            BufferedInputStream bis = new BufferedInputStream(inputStream);

            OutputStream out = context.getContentResolver().openOutputStream(imageUri);
            if (null != out) {
                byte[] bytes = new byte[1024];
                int len;
                long total = 0;
                long contentLength = conn.getContentLength();
                while ((len = bis.read(bytes)) != -1) {

                    out.write(bytes, 0, len);
                    total += len;
                    // Percent is total * 100 / contentLength in long arithmetic, e.g. 512 of 2048
                    // bytes gives 25; status 0 marks an in-progress update.
                    // An unknown length (-1) gives 0.
                    if (listener != null)
                        listener.onProgress(0, null, contentLength > 0 ? (int) (total * 100 / contentLength) : 0, total, contentLength);
                }

            }
            // Only pictures are sent to the media scanner. The path is read back from the row's
            // DATA column and the MIME type is fixed as image/jpeg. scanFile runs asynchronously,
            // and MediaScanListener only logs the scanned path.
            if (directoryType.equals(Environment.DIRECTORY_PICTURES)) {
                String[] info = MediaFileHelper.getInstance().queryFileInfo(imageUri, context);
                //告诉图库更新
                MediaScannerConnection.scanFile(context,
                        new String[]{info[0]},
                        new String[]{"image/jpeg"},
                        new MediaScanListener(this));
            }

            out.flush();
            bis.close();

            inputStream.close();
            out.close();

        } catch (MalformedURLException e) {
            // Both this and the encoding error arise before any row is inserted (at new URL and
            // URLDecoder.decode). They are only logged, and null is returned.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
            // The row holds no complete file: it is removed and null is returned.
            if (imageUri != null) context.getContentResolver().delete(imageUri, null, null);
            imageUri = null;
        }
        return imageUri;
    }
}

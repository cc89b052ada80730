/*
 * Downloads url into the public Downloads directory and returns the File, as an RxJava map step
 * that ignores its input string. The name is taken from the Content-Disposition header, else from
 * the last path segment of the connection URL. If namer.isEmpty accepts it as empty, a timestamp
 * plus the URL's extension is used. Each chunk copied reports status 0 with a percentage to the
 * listener. Exceptions leave apply() and reach the stream's observer.
 */
package app.api;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class FileDownloadTask implements io.reactivex.functions.Function<String, File>{

    public final String url;
    public final DownloadNamer namer;
    public final ProgressCallback listener;

    public FileDownloadTask(DownloadNamer namer,String url, ProgressCallback listener) {
        this.namer = namer;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public File apply(String s) throws Exception {

        URL inputURL = new URL(this.url);
        HttpURLConnection conn = (HttpURLConnection) inputURL.openConnection();
        conn.setConnectTimeout(30000);
        // The input stream is opened before the response code is read. For an error status,
        // getInputStream() throws, and the exception leaves apply().
        InputStream inputStream = conn.getInputStream();
        long currentTimeMillis = System.currentTimeMillis();
        String filename = null;
        //获取文件名
        int responseCode = conn.getResponseCode();
        String fileType = url.substring(url.lastIndexOf(".") + 1);

        if (responseCode == HttpURLConnection.HTTP_OK) {

            String disposition = conn.getHeaderField("Content-Disposition");

            // The name is everything after the first "filename=". For example, attachment;
            // filename="a%20b.pdf" is URL-decoded and stripped of quotes to give a b.pdf.
            if (disposition != null && disposition.contains("filename=")) {
                //获取服务器传送过来的文件名称
                String fileName = disposition.substring(disposition.indexOf("filename=") + 9);
                //通过URLDecoder.decode(fileName,"UTF-8")解码方式解码，得到真正的文件名
                filename = URLDecoder.decode(fileName, "UTF-8").replaceAll("\"", "");

            } else {
                URL URL = conn.getURL();
                String file = URL.getFile();
                // "/files/a.zip" gives "a.zip". A path ending in "/" gives an empty name.
                filename = file.substring(file.lastIndexOf("/") + 1);

            }
        }

        if (namer.isEmpty(filename)) {

            // The current millisecond count, a dot and the extension, e.g. the count followed by
            // ".apk".
            filename = currentTimeMillis + "." + fileType;
        }
        //外部存储已挂载或不可移除时使用公共下载目录
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() : null;
        //通过sd卡目录的名字创建该目录
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String directoryName = dir.getAbsolutePath();

        //创建文件名
        File file = new File(directoryName, filename);
        // The canonical path must stay inside the download directory. A header name such as "../x"
        // is refused with an IOException before anything is written.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + filename);
        }
        //如果file的父文件夹不存在就创建父文件夹
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        //创建该文件
        if (!file.exists())
            file.createNewFile();

        // FileOutputStream without append truncates an existing file, so a download with the same
        // name overwrites it.
        FileOutputStream fos = new FileOutputStream(file);

        BufferedInputStream bis = new BufferedInputStream(inputStream);

        //定义字节数保存从服务器读取的内容
        byte[] buffer = new byte[1024];
        //定义读取的字节数
        int temp;
        long total = 0;
        long contentLength = conn.getContentLength();
        //写入本地文件
        while ((temp = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, temp);
            total += temp;
            // Percent is total * 100 / contentLength, e.g. 512 of 2048 bytes gives 25; status 0
            // marks progress.
            // An unknown length (-1) gives 0.
            if (listener != null)
                listener.onProgress(0, null, contentLength > 0 ? (int) (total * 100 / contentLength) : 0, total, contentLength);
        }
        fos.close();
        bis.close();
        //返回file对象
        return file;
    }
}

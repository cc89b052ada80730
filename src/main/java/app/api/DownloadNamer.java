/*
 * Naming helpers for the download code: a shared log tag, a null-or-empty check through TextUtils,
 * and a MIME type looked up from a file name's extension through Android's MimeTypeMap.
 */
package app.api;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * Naming helpers shared by the download tasks: the log tag, an empty check for file names and the
 * MIME type of a file name, taken from its extension.
 */
public class DownloadNamer {

    public static DownloadNamer instance;

    /** Log tag of the downloads. */
    public String tag = "DownloadNamer";

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The MIME type for fileName's extension, e.g. "image/png" for "a.png"; image/jpeg if unknown. */
    public String getMimeType(String fileName) {
        // Takes everything after the last dot, lower-cased, so "A.PNG" gives "png"; with no dot,
        // lastIndexOf is -1, so the whole name is used as the extension.
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "image/jpeg";
    }
}

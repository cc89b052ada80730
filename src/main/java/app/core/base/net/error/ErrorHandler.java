/*
 * Maps a failed request's throwable to user-facing text, testing the most specific types first:
 * HTTP status, then timeout, connection, TLS, parsing, and other I/O failures. After those it uses
 * the throwable's own message, and last a fixed unknown-error text.
 */
package app.core.base.net.error;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns a failed request's Throwable into the short text the screens show to the user. The one
 * place every presenter gets its error message from.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static String getMessage(Throwable e) {
        if (e instanceof HttpException) {
            // A 503 gives the server-error text with its code, a 404 gets its own text, and any
            // other code, such as 401, gets the generic failure text with the code.
            int code = ((HttpException) e).code();
            if (code >= 500) {
                return "服务器错误(" + code + ")，请稍后重试";
            }
            if (code == 404) {
                return "请求的地址不存在(404)";
            }
            return "请求失败(" + code + ")";
        }
        // SocketTimeoutException is an InterruptedIOException, and every type tested here is an
        // IOException, so these checks must come before the IOException fallback.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof SSLException) {
            return "安全连接失败";
        }
        // EOFException and JsonEncodingException are IOExceptions too; testing them here keeps
        // truncated or malformed bodies from showing as network errors.
        if (e instanceof JsonDataException || e instanceof JsonEncodingException
                || e instanceof EOFException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络异常，请检查网络";
        }
        // A null throwable, or one whose message is null or empty, falls through to the
        // unknown-error text.
        if (e != null && e.getMessage() != null && !e.getMessage().isEmpty()) {
            return e.getMessage();
        }
        return "未知错误";
    }
}

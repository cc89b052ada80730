/*
 * Callback with status, a result object, percentage, and current and total size.
 */
package app.api;

public interface ProgressCallback {
    void onProgress(int status, Object result, int percentage, long currentSize, long totalSize);
}

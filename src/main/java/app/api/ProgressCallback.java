package app.api;

public interface ProgressCallback {
    void onProgress(int tag, Object taskTag, int percentage, long currentSize, long totalSize);
}

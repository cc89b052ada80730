/*
 * Holds the storage read/write permissions to request and a grant/deny callback.
 */
package app.api;

import android.Manifest;

/**
 * 权限管理用的
 */
public class PermissionConstants {
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionListener {
        void onGranted();
        void onDenied();
    }
}

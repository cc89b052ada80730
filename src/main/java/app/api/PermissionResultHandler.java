/*
 * Maps a Boolean permission result to the listener: true calls onGranted and false calls onDenied.
 * A null listener makes either outcome do nothing.
 */
package app.api;

import io.reactivex.functions.Consumer;

public class PermissionResultHandler implements Consumer<Boolean> {
    public final PermissionConstants.PermissionListener listener;

    @Override
    public void accept(Boolean granted) {
        // A null Boolean throws NullPointerException when it is unboxed here.
        if (granted) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            if (listener != null) {
                listener.onDenied();
            }
        }
    }

    public PermissionResultHandler(PermissionConstants permissionConstants, PermissionConstants.PermissionListener listener) {
        this.listener = listener;
    }
}

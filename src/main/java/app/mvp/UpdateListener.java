/*
 * Single-method callback invoked to signal an update.
 */
package app.mvp;

public interface UpdateListener {
    void onUpdate();
}

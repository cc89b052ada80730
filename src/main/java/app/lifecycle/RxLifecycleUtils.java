/*
 * Disposes an RxJava Disposable when a screen ends; a null or already disposed one is left alone,
 * so the call may be repeated.
 */
package app.lifecycle;

import io.reactivex.disposables.Disposable;

/**
 * Ends a screen's own subscriptions when the screen goes away.
 */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /** Disposes {@code disposable}, held by {@code owner}, unless that was done already. */
    public static void dispose(Disposable disposable, Object owner) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

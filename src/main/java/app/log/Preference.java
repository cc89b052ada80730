/*
 * Reads a preference value through a Kotlin-style getValue. Every call reads the whole
 * "app_preference" file from the application context, so it always reflects the latest stored
 * value.
 */
package app.log;

import android.content.Context;

import app.global.AppGlobals;

import kotlin.reflect.KProperty;

/**
 * Kotlin-style property delegate over the app's SharedPreferences: the value stored under
 * {@code name}, or {@code defaultValue} when none is stored.
 */
public class Preference<T> {
    private final String name;
    private final T defaultValue;

    public Preference(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The stored value; the property only names the delegate, as in Kotlin. */
    @SuppressWarnings("unchecked")
    public T getValue(KProperty<?> property) {
        // getAll() returns every stored entry; only the entry under name is used, and a missing
        // key gives null.
        Object stored = AppGlobals.application.getSharedPreferences("app_preference", Context.MODE_PRIVATE).getAll().get(name);
        // The cast is unchecked because T is erased, so a stored value of another type fails only
        // where the caller uses it as T.
        return stored == null ? defaultValue : (T) stored;
    }
}

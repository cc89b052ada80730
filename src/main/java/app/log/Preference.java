package app.log;

import android.content.Context;
import android.content.SharedPreferences;

import app.global.AppGlobals;

import kotlin.reflect.KProperty;

/**
 * Kotlin-style property delegate over the app's SharedPreferences: the value stored under
 * {@code name}, or {@code defaultValue} when none is stored. The type of the default (String,
 * Integer, Long, Boolean or Float) decides how the value is read and written.
 */
public class Preference<T> {
    /** SharedPreferences file the delegates read and write. */
    public static final String FILE_NAME = "app_preference";

    private final String name;
    private final T defaultValue;

    public Preference(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The stored value; the property only names the delegate, as in Kotlin. */
    public T getValue(KProperty<?> property) {
        return find(name, defaultValue);
    }

    public T getValue(Object thisRef, KProperty<?> property) {
        return getValue(property);
    }

    public void setValue(KProperty<?> property, T value) {
        put(name, value);
    }

    public void setValue(Object thisRef, KProperty<?> property, T value) {
        setValue(property, value);
    }

    private static SharedPreferences prefs() {
        return AppGlobals.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    private static <U> U find(String name, U def) {
        SharedPreferences sp = prefs();
        Object res;
        if (def instanceof Long) {
            res = sp.getLong(name, (Long) def);
        } else if (def instanceof Integer) {
            res = sp.getInt(name, (Integer) def);
        } else if (def instanceof Boolean) {
            res = sp.getBoolean(name, (Boolean) def);
        } else if (def instanceof Float) {
            res = sp.getFloat(name, (Float) def);
        } else if (def instanceof String || def == null) {
            res = sp.getString(name, (String) def);
        } else {
            throw new IllegalArgumentException("This type can not be saved into Preferences");
        }
        return (U) res;
    }

    private static <U> void put(String name, U value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof String || value == null) {
            editor.putString(name, (String) value);
        } else {
            throw new IllegalArgumentException("This type can not be saved into Preferences");
        }
        editor.apply();
    }
}

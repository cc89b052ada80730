/*
 * Wraps the private preferences file SharedData behind a single process-wide instance. All state
 * is static. The constructor stores the application context, the preferences and one shared
 * Editor. Every put reuses that Editor and applies it at once, so writes are asynchronous and need
 * no commit.
 */
package app.idcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.content.SharedPreferencesCompat;

public class SharedPrefs {

    public static String fileName = "SharedData";
    public static SharedPrefs instance = null;
    public static Context context = null;
    public static SharedPreferences preferences = null;
    public static SharedPreferences.Editor editor = null;
    public static SharedPreferencesCompat.EditorCompat editorCompat = SharedPreferencesCompat.EditorCompat.getInstance();

    public SharedPrefs(Context context) {
        SharedPrefs.context = context.getApplicationContext();
        SharedPrefs.preferences = SharedPrefs.context.getSharedPreferences("SharedData", Context.MODE_PRIVATE);
        SharedPrefs.editor = preferences.edit();

        SharedPrefs.fileName = "SharedData";
        Log.i("SharedPreferencesUtils", "SharedPreferencesUtils: " + fileName);
    }

    public static SharedPrefs getInstance(Context context) {
        // This class only ever sets fileName to SharedData, so a new instance is built here only
        // when none exists yet.
        if (instance == null || !fileName.equals("SharedData")) {
            instance = new SharedPrefs(context);
        }
        return instance;
    }

    public SharedPrefs put(String key, Object value) {
        // The runtime type picks the typed setter. Any other type, such as Double, is stored as
        // its toString text and must be read back as a string.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        editorCompat.apply(editor);
        // Returns the static instance, as putBoolean does, while putInt returns this.
        return instance;
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false here, and as 0 in getInt.
        return preferences.getBoolean(key, false);
    }

    public SharedPrefs putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    public SharedPrefs putInt(String key, int value) {
        editor.putInt(key, value);
        editorCompat.apply(editor);
        return this;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}

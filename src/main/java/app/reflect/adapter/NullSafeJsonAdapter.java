/*
 * A Moshi JsonAdapter decorator that handles null itself and gives every other value to delegate,
 * so delegate never sees a null. outer is used only to name this adapter in toString.
 */
package app.reflect.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Wraps an adapter so that JSON null reads as null and null writes as JSON null; the first argument
 * is the adapter this one stands for, the second the one that does the work.
 */
public class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
    public final JsonAdapter<T> outer;
    public final JsonAdapter<T> delegate;

    public NullSafeJsonAdapter(JsonAdapter<T> outer, JsonAdapter<T> delegate) {
        this.outer = outer;
        this.delegate = delegate;
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull() consumes the null token, which leaves the reader at the next value, and
            // it returns null.
            return reader.nextNull();
        }
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException {
        if (value == null) {
            // Writes an explicit JSON null, so the delegate's toJson is never called with null.
            writer.nullValue();
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override
    public String toString() {
        // For example, an outer adapter printing as "JsonAdapter(Foo)" makes this one print as
        // "JsonAdapter(Foo).nullSafe()".
        return outer + ".nullSafe()";
    }
}

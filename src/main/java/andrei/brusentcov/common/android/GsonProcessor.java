/*
 * Thin Gson wrapper for converting objects to and from JSON; every method maps a null input
 * straight to null without calling Gson.
 */
package andrei.brusentcov.common.android;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonProcessor {

    private Gson gson = new Gson();

    public Object GsonDeserialize(String data, Type t) {
        return data == null ? null : gson.fromJson(data, t);
    }

    public Object GsonDeserialize(Reader data, Type t) {
        return data == null ? null : gson.fromJson(data, t);
    }

    public String GsonSerialize(Object data) {
        return data == null ? null : gson.toJson(data);
    }

}

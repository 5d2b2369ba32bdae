/*
 * Stores JSON-serialized objects and plain ints in a private SharedPreferences file, with
 * GsonProcessor converting in both directions.
 */
package andrei.brusentcov.common.android;

import andrei.brusentcov.common.IStorageProvider;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Type;

public class AndroidStorageProvider implements  IStorageProvider {

    private final GsonProcessor gsonProcessor = new GsonProcessor();
    public final Context context;
    private final SharedPreferences settings;
    public AndroidStorageProvider(Context context, String preferencesName) {
        this.context = context;
        settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * The key is removed before writing, so a null object still clears the old entry while the
     * method returns false; commit writes synchronously.
     */
    public boolean put(String key, Object data){
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.remove(key);

        String strData = gsonProcessor.GsonSerialize(data);
        if (strData == null){
            prefEditor.commit();
            return false;
        }

        prefEditor.putString(key, strData);
        prefEditor.commit();
        return true;
    }
    /**
     * A missing key yields a null string, which GsonProcessor turns into a null result.
     */
    public Object get(String key, Type t) {
        String strData = settings.getString(key, null);
        return gsonProcessor.GsonDeserialize(strData, t);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.remove(key);
        prefEditor.putInt(key , value);
        prefEditor.commit();
    }

    /**
     * Returns 0 when the key has never been stored.
     */
    public int getInt(String key) {
        return settings.getInt(key  , 0);
    }

}

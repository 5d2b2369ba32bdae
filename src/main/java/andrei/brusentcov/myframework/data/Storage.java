/*
 * Loads and saves one object of a given class through AndroidStorageProvider, keyed by the class
 * name. When nothing is stored, a new instance comes from the no-argument constructor. When that
 * also fails, IllegalStateException is thrown, so a load never leaves the data null.
 */
package andrei.brusentcov.myframework.data;

import andrei.brusentcov.common.android.AndroidStorageProvider;

import android.content.Context;

public class Storage<Data> {
    public final AndroidStorageProvider androidStorageProvider;
    private final Class<Data> dataType;
    private Data data;

    public Storage(Context context, String appPreferensesName, Class<Data> dataType) {
        this.androidStorageProvider = new AndroidStorageProvider(context, appPreferensesName);
        this.dataType = dataType;
    }

    public void LoadData() {
        data = loadData();
    }

    public Data GetData() {
        if (data == null)
            LoadData();

        return data;
    }

    private Data loadData() {
        Data result = (Data) androidStorageProvider.get(dataType.getName(), dataType);

        if (result == null)
            try {
                result = dataType.newInstance();
            } catch (Exception exception) {
            }

        if (result == null)
            throw new IllegalStateException();

        return result;
    }

    public void SaveData() {
        // The key is the runtime class name of the loaded data, which matches the load key only
        // when that class is exactly dataType. Data must have been loaded first.
        androidStorageProvider.put(data.getClass().getName(), data);
    }
}

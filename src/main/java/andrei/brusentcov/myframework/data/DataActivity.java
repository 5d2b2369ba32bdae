/*
 * Base activity that keeps one typed data object in a Storage. It creates and loads the storage on
 * create and reloads it on restart. On resume it starts the data's time tracker, and on pause it
 * stops the tracker and saves, so the tracked time is stored on every pause. Audio keys go to
 * ActivityHelper before default key handling.
 */
package andrei.brusentcov.myframework.data;

import andrei.brusentcov.common.android.maybe.ActivityHelper;
import andrei.brusentcov.myframework.social.BaseGameActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

public abstract class DataActivity<Data extends DataClassBase>
        extends BaseGameActivity {

    protected Storage<Data> storage;
    public Handler h = new Handler();

    public abstract Class<Data> GetDataType();

    public String GetDataPrefsName() {
        return getPackageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The storage is made only once per instance, and onRestart, onResume and onPause rely on
        // it existing.
        if (storage == null) {
            storage = new Storage<Data>(this, GetDataPrefsName(), GetDataType());
            storage.LoadData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        storage.LoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        storage.GetData().getTimeTracker().StartTrcking();
    }

    @Override
    protected void onPause() {
        super.onPause();
        storage.GetData().getTimeTracker().StopTrcking();
        storage.SaveData();
    }

    protected ViewGroup GetRootView() {
        // Returns the first child of the content frame, which is the root of the layout passed to
        // setContentView.
        return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ActivityHelper.ProcessAudioKeys(keyCode, event, this))
            return true;

        return super.onKeyDown(keyCode, event);
    }
}

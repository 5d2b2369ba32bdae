package andrei.brusentcov.common.android;

import android.app.Activity;

import java.io.File;

public class AndroidFilesHelper {
    /**
     * The app's own private files directory.
     */
    public static File GetAppDirectory(Activity activity) {
        return activity.getFilesDir();
    }
}

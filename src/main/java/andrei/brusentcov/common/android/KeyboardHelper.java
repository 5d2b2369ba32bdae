/*
 * Hides or shows the soft keyboard through the system InputMethodManager for a given EditText.
 */
package andrei.brusentcov.common.android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    public static void Hide(Context c, EditText et) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, which a field not yet attached to a window does
        // not have.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public static void Show(Context c, EditText et) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        imm.showSoftInput(et, 0);
    }
}

package andrei.brusentcov.common.android.localisation;

import java.util.Locale;

public class LanguageCodes {
    /**
     * The phone's language code, such as "ru" or "en".
     */
    public static String GetPhoneLanguage() {
        return Locale.getDefault().getLanguage();
    }
}

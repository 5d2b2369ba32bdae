/*
 * Process-wide static holders for the analytics tracker and AdMob provider, plus flags that stay
 * false until the application sets them.
 */
package andrei.brusentcov.common.android.env;

import andrei.brusentcov.common.android.providers.admob.AdmobProviderHolder;
import andrei.brusentcov.common.android.providers.analytics.AnalyticsTrackerHolder;

public class Env {
    public static AnalyticsTrackerHolder AnalyticsTrackerHolder = new AnalyticsTrackerHolder();
    public static AdmobProviderHolder AdMobHolder = new AdmobProviderHolder();
    public static boolean IsFreeVersion;
    public static boolean IsAnotherMarket;
}

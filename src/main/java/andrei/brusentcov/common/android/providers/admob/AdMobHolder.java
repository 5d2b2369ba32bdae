/*
 * Same provider holder as AdmobProviderHolder, with no members of its own.
 */
package andrei.brusentcov.common.android.providers.admob;

public class AdMobHolder extends AdmobProviderHolder {
}

/*
 * Holds app data; CanRate returns true only on its first call and false afterwards, by setting
 * wasRated.
 */
package andrei.brusentcov.nuclearwar.data;

import andrei.brusentcov.myframework.data.DataClassBase;

public class AppData extends DataClassBase {
	public boolean CanRate() {
		boolean result = true;
		if (!wasRated) {
			wasRated = true;
		} else {
			result = false;
		}
		return result;
	}

	public boolean wasRated;

}

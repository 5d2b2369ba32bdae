/*
 * Analytics contract: initialise with a context, then record named views and events with a
 * category.
 */
package andrei.brusentcov.common.android.providers.analytics;

import android.content.Context;

public interface IAnalyticsTracker {	
	public void Init(Context context);
	public void TrackView(String ViewName);
	public void TrackEvent(String cathegory,String Event);			
}

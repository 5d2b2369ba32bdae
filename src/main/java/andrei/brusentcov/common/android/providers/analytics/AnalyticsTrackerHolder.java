/*
 * Holds an optional IAnalyticsTracker, set or replaced through Set, and forwards Init, TrackView
 * and TrackEvent to it. While no tracker is held, each of these calls does nothing, so tracking
 * code can run before a tracker is configured.
 */
package andrei.brusentcov.common.android.providers.analytics;

import android.content.Context;

public class AnalyticsTrackerHolder implements IAnalyticsTracker {
		IAnalyticsTracker tracker;
		
		
		public IAnalyticsTracker Get(){
			return tracker;
		}
		
		public void Set(IAnalyticsTracker analyticsTracker){
			this.tracker=analyticsTracker;
		}
		
		@Override
		public void Init(Context context) {			
			if(HasObject()){
				tracker.Init(context);
			}
		}

		public boolean HasObject(){
			return tracker!=null;
		}
		
		@Override
		public void TrackEvent(String cathegory,String Event) {
			if (HasObject()) {
				tracker.TrackEvent(cathegory,Event);
			}
		}

		@Override
		public void TrackView(String ViewName) {
			if (HasObject()) {
				tracker.TrackView(ViewName);
			}

		}
}

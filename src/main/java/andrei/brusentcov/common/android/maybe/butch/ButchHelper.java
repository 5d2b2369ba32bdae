/*
 * Hides a set of activity views by id, passing a visibility action to ButchOperation, which finds
 * each view and applies the action.
 */
package andrei.brusentcov.common.android.maybe.butch;

import andrei.brusentcov.common.IRunnable;

import android.app.Activity;
import android.view.View;

public class ButchHelper {	
	public static void HideAll(Activity activity,int... Ids){
		IRunnable<View> run=new IRunnable<View>() {				
			@Override
			public void run(View t) {
				t.setVisibility(View.GONE);				
			}
		};
		ButchOperation<View> op=  new ButchOperation<View>(Ids, activity,run);
		op.Run();
	}
}

/*
 * Looks up views from an activity by id once, at construction, then applies one callback to each
 * view in id order whenever Run is called.
 */
package andrei.brusentcov.common.android.maybe.butch;

import andrei.brusentcov.common.IRunnable;

import android.app.Activity;

import java.util.ArrayList;

public class ButchOperation<T> {
	final ArrayList<T> views=new ArrayList<T>();
	final IRunnable<T> runnable;

	public ButchOperation(int[] Ids, Activity activity,IRunnable<T> runnable){
		this.runnable=runnable;
		for(int id:Ids){
			// The cast is unchecked, and an id that is not found adds null, which Run passes to
			// the callback as is.
			views.add((T) activity.findViewById(id));
		}
	}		

	public void Run(){	
		for(T t: views){
			runnable.run(t);
		}
		
	}
}

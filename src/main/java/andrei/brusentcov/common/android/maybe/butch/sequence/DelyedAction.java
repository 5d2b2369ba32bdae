/*
 * Runs a chain of delayed actions: a start callback runs at once, each action is posted after its
 * own delay counted from the previous one, and an end callback runs right after the last action.
 */
package andrei.brusentcov.common.android.maybe.butch.sequence;

import android.os.Handler;

import java.util.ArrayList;

public class DelyedAction {
	public final Runnable Action;
	public final int Delay;
	
	public DelyedAction(Runnable action,int delay){
		this.Action=action;
		this.Delay=delay;
	}
	
	public static void Run(final Runnable before,final Runnable after,final ArrayList<DelyedAction> actions){		
		before.run();		
		// A Handler created this way uses the calling thread's Looper, so every action and the end
		// callback run on that thread.
		final Handler handler=new Handler();
		Run(actions,0,handler,after);
	}
	
	/**
	 * The list must hold at least one action, since index 0 is read at once. Delays add up: with
	 * delays 100 and 200, the actions run at about 100 ms and 300 ms.
	 */
	public static void Run(final ArrayList<DelyedAction> actions,final int index,final Handler handler,final Runnable after ){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				actions.get(index).Action.run();
				if(actions.size()==index+1){	
					after.run();
					return;
				}else{
					Run(actions,index+1,handler,after);
				}					
			}
		}, actions.get(index).Delay);
	}
}

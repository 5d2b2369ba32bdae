/*
 * Runs an action up to times times, catching any Throwable, and returns true at the first run that
 * completes.
 */
package andrei.brusentcov.common.maybe;

public class TryHelper {	

	private final Runnable Action;
		
	public TryHelper(Runnable a){
		this.Action=a;			
	}
	
	public boolean TryExecute(int times){		
		for(int i=0;i<times;i++){
			try{
				Action.run();				
				return true;				
			}catch(Throwable e){
				// failed attempt, try again
			}		
		}
		
		return false;
	}
}

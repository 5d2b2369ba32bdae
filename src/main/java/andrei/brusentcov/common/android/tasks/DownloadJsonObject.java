/*
 * Fetches a URL in the background, turns the JSON text into an object of the given class with
 * GsonProcessor, and passes it to the provider's run, or calls runOnError. When the work starts, a
 * timeout is posted on a Handler. If no object is ready when it fires, the task is cancelled,
 * which also ends in runOnError.
 */
package andrei.brusentcov.common.android.tasks;

import andrei.brusentcov.common.android.ConnectionHelper;
import andrei.brusentcov.common.android.DownloadHelper;
import andrei.brusentcov.common.android.GsonProcessor;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

public class DownloadJsonObject<T> extends
		AsyncTask<Void,Void, andrei.brusentcov.common.android.Result<T>>{

	final GsonProcessor processor= new GsonProcessor();
	/**
	 * Set to true by a successful download or by the timer. The timer cancels the task only if
	 * this is still false when it fires.
	 */
	volatile boolean isReady;
	volatile boolean executed;
	/**
	 * Created with the task, so it binds to the Looper of the constructing thread, and the timeout
	 * runs on that thread.
	 */
	final Handler handler=new Handler();	
	final Context context;
	final String url;
	final int timeout;
	final Class<T> type;	
	final IDownloadJsonProvider<T> runnable;
	
	public DownloadJsonObject(Context context,String url,int timeout,Class<T> type ,IDownloadJsonProvider<T> runnable){
		this.context=context;
		this.url=url;
		this.timeout=timeout;
		this.type=type;
		this.runnable=runnable;		
	}
	
	@Override
	protected andrei.brusentcov.common.android.Result<T> doInBackground(Void... params) {
		// The timer starts when the background work begins, not at construction. postDelayed reads
		// the timeout in milliseconds.
		Expiration(timeout);		
		andrei.brusentcov.common.android.Result<T> returnObject=new andrei.brusentcov.common.android.Result<T>();
						
		if(!executed){
			isReady=false;
						
			if(ConnectionHelper.isNetworkConnected(context.getApplicationContext())){
				andrei.brusentcov.common.android.Result<String> jsonText = DownloadHelper.GetFile(url);

				if(jsonText.IsOK()){
					T obj = (T) processor.GsonDeserialize(jsonText.GetObject(),type);	
					returnObject.SetObject(obj);
					isReady=true;		
					executed=true;
				}							
			}			
		}
		
		return returnObject;
	}

	@Override
	protected void onPostExecute(andrei.brusentcov.common.android.Result<T> result) {
		// With no network or a failed download, the Result is returned as created, and this branch
		// on IsOK picks the callback.
		if (result.IsOK()) {			
			runnable.run(result.GetObject());
		} else {
			runnable.runOnError();
		}
	}
	
	@Override
	protected void onCancelled() {	
		runnable.runOnError();
	}
	
	private void Expiration(int delay){		
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {				
				if(!isReady){
					cancel(true);
				}				
				isReady=true;		
				executed=true;
			}
		},delay);		
	}		

	public boolean IsReady(){
		return isReady;
	}
	
	public boolean IsExecuted(){
		return executed;
	}
}

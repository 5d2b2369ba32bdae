/*
 * Callbacks for DownloadJsonObject: run gets the parsed object, runOnError covers failure and
 * cancel.
 */
package andrei.brusentcov.common.android.tasks;

public interface IDownloadJsonProvider<T>{
	public void run(T result);
	public void runOnError();
}

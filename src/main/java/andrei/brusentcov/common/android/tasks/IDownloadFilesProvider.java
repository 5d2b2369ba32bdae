/*
 * Callbacks for DownloadFilesTask: Run after every file succeeds, RunOnError on failure or cancel.
 */
package andrei.brusentcov.common.android.tasks;

public interface IDownloadFilesProvider {
	public void Run();
	public void RunOnError();
}

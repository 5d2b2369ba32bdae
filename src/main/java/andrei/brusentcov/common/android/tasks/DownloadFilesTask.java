/*
 * Downloads files into the app directory on a background thread while a progress dialog shows the
 * overall percentage. onPreExecute shows the dialog. doInBackground fetches the files in array
 * order through DownloadFile, which publishes progress to onProgressUpdate. onPostExecute or
 * onCancelled then dismisses the dialog and calls the provider: Run when every file succeeded,
 * RunOnError otherwise.
 */
package andrei.brusentcov.common.android.tasks;

import andrei.brusentcov.common.android.AndroidFilesHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFilesTask extends AsyncTask<FileInfo, Integer, Boolean> {
	private final Activity activity;
	private final IDownloadFilesProvider provider;
	private ProgressDialog mProgressDialog;
	
	public DownloadFilesTask(Activity activity,IDownloadFilesProvider provider){
		this.activity=activity;		
		this.provider=provider;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(activity);
		mProgressDialog.setMessage("Downloading files..");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the dialog stays until onPostExecute or onCancelled dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	protected Boolean doInBackground(FileInfo... files) {
		boolean isOk=true;
		
		// Each file gets an equal integer share of 100, so with 3 files the share is 33 and the
		// bar ends at 99.
		int percent=100/files.length;
		
		for(int i=0;i<files.length;i++){
			// The first file that fails ends the loop with false, and files after it are not
			// fetched.
			isOk=isOk&&DownloadFile(files[i].Url,files[i].Name,i*percent,percent);
			
			if(!isOk){
				return false;
			}
		}
		
		return isOk;
	}
	
	/**
	 * complete is the progress earned by earlier files and percent is this file's share. Any
	 * exception from connecting, reading, writing or closing is caught and reported as false.
	 */
	private boolean DownloadFile(String theUrl,String fileName,int complete,int percent){
		boolean success=false;
		
		try {
			URL url = new URL(theUrl);
			URLConnection conexion = url.openConnection();
			conexion.connect();
			
			// URLConnection gives -1 when the server sends no length. The bytes themselves come
			// from a separate stream opened by openStream below.
			int lenghtOfFile = conexion.getContentLength();
			
			InputStream is = null;
			FileOutputStream fos = null;

			File dir = AndroidFilesHelper.GetAppDirectory(activity);

			// FileOutputStream truncates an existing file, so a file with the same name is
			// overwritten.
			File destinationFile = new File(dir, fileName);
			try {
				is = url.openStream();			
				fos = new FileOutputStream(destinationFile);
				byte data[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = is.read(data)) != -1) {
					total += count;				
					
					// Maps bytes read into this file's share, offset by earlier files: file 2 of 3
					// at half done gives 33+16=49. An unknown length adds nothing.
					int progress=complete+(lenghtOfFile>0?(int)(total*percent/lenghtOfFile):0);
					this.publishProgress(progress);
					fos.write(data, 0, count);
				}
			} finally {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			}
			success = true;
		} catch (Exception e) {			
			success= false;
		}
		
		return success;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		mProgressDialog.setProgress(values[0]);
	}

	@Override
	protected void onCancelled() {
		// onPostExecute does not run after a cancel, so the dialog is dismissed here.
		try{
			mProgressDialog.dismiss();
			mProgressDialog=null;
		}catch(Exception e){
			
		}
		provider.RunOnError();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		try{
			mProgressDialog.dismiss();
			mProgressDialog=null;
		}catch(Exception e){
			
		}
		if(result){
			provider.Run();
		}else{
			provider.RunOnError();
		}		
	}
}

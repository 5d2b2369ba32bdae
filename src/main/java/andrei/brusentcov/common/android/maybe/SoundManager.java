/*
 * Plays sounds on one reusable MediaPlayer, keeping finished and paused flags alongside the
 * player's own isPlaying. Loading resets the player and prepares synchronously; PlayResSound also
 * starts playback, while SetFileResource only loads.
 */
package andrei.brusentcov.common.android.maybe;

import andrei.brusentcov.common.IDisposable;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class SoundManager implements IDisposable {
	
	private boolean isFinished=false;
	private boolean isPaused=false;
	private int duration=0;
	
	public final MediaPlayer mediaPlayer;
	
	public SoundManager() {
		mediaPlayer = new MediaPlayer();
	    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Natural completion sets isFinished, so IsPlaying turns false.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				isFinished=true;
			}});
	}

	public void PlayResSound(int res, Activity context){
		// Any load or start error is swallowed, leaving the flags and duration from the previous
		// sound.
		try {
			mediaPlayer.reset();
			// Builds an android.resource URI from the package name and the numeric raw resource
			// id.
			mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/raw/"+res));
			mediaPlayer.prepare();
			isFinished=false;
			isPaused=false;
			duration=mediaPlayer.getDuration();
			mediaPlayer.start();
		} catch (Throwable e) {
		}
	}
	
	public void SetFileResource(File file){
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.prepare();
			isFinished=false;
			isPaused=false;
			duration=mediaPlayer.getDuration();
		} catch (Throwable e) {
		}
	}

    public boolean IsPlaying(){
        return !isFinished && !isPaused && mediaPlayer.isPlaying();
    }
	
	public boolean IsFinished(){
		return isFinished;
	}
	
	public boolean IsPaused(){
		return isPaused;
	}

	public int GetDuration(){
		return duration;
	}

    public int GetPosition()
    {
        return IsPlaying() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void Pause()
    {
        if (IsPlaying()) {
            mediaPlayer.pause();
            isPaused = true;
        }
    }

    public void Resume()
    {
        // Resumes only past position 1 ms, so a freshly loaded sound at position 0 is not started
        // here.
        if (mediaPlayer.getCurrentPosition() > 1)
        {
            isPaused = false;
            mediaPlayer.start();
        }
    }

    public void Stop()
    {
        if (IsPlaying()) {
            // Reset returns the player to idle, so a later play must load again.
            mediaPlayer.reset();
            isPaused = false;
            isFinished = true;
        }
    }
	@Override
	public void Dispose() {
		Stop();
		// After release the player cannot be reused.
		mediaPlayer.release();
	}
}

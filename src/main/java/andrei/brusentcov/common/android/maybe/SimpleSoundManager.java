package andrei.brusentcov.common.android.maybe;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw resource at a time and calls onFinish when it completes.
 */
public class SimpleSoundManager{
    private MediaPlayer mp = null;
    private final Context c;
	 private final Runnable onFinish;
    public SimpleSoundManager(Context c, Runnable onFinish) {
		   this.c = c;
		   this.onFinish = onFinish;
	 }

    /**
     * True from PlayRaw until completion, because only the completion handler clears mp.
     */
    public boolean isPlaying(){
		   return mp !=null;
	 }

    public void PlayRaw(int rawId) {
        // A sound still playing is released, so only the newest one finishes.
        if (mp != null)
            mp.release();
        mp = MediaPlayer.create(c, rawId);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	           public void onCompletion(MediaPlayer arg0) {
                // onFinish runs before the player is released and cleared; a sound that it starts
                // keeps playing.
                onFinish.run();
                if (mp == arg0) {
                    mp.release();
                    mp = null;
                }
	           }
		   });
		   mp.start();
    }
}

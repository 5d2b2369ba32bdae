/*
 * Wraps Android text-to-speech for one locale: the constructor creates the engine, whose
 * asynchronous onInit callback runs Init to enable speech only if the locale is available. Any
 * exception during setup marks it initialised but disabled, so IsInitialised tells callers the
 * outcome is known.
 */
package andrei.brusentcov.common.android;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TTSManager implements TextToSpeech.OnInitListener {
    private final Locale Locale;
    private TextToSpeech tts;
    private boolean isEnable=false;
    private boolean isInit=false;

    public TTSManager(Activity a, Locale locale) {
        this.Locale = locale;
        try{
            tts = new TextToSpeech(a, this);
            // Rate 0.7 and pitch 1.4 are relative to the normal value of 1.0.
            tts.setSpeechRate((float)0.7);
            tts.setPitch((float)1.4);
        }catch (Throwable e){
            isInit =true;
            isEnable =false;
        }

    }

    /**
     * Does nothing until Init enables speech; QUEUE_FLUSH drops any utterance still queued.
     */
    public void SayIt(String text) {
        if (isEnable)
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public boolean IsEnabled(){
        return isEnable;
    }

    public boolean IsInitialised(){
        return isInit;
    }

    public void Init(){
        // Language, country or variant availability enables speech; missing or unsupported data
        // leaves it disabled.
        isEnable = tts.isLanguageAvailable(Locale) >= TextToSpeech.LANG_AVAILABLE;
        if (isEnable)
            tts.setLanguage(Locale);
        isInit =true;
    }

    public void onInit(int status) {
        try {
            Init();
        }catch (Throwable e){
            isInit =true;
            isEnable =false;
        }
    }

    public void Dispose() {
        tts.stop();
        tts.shutdown();
    }
}

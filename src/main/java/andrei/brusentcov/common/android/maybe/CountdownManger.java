/*
 * Counts down from a total, calling ICountdown once per step with a delay between steps, posted on
 * a Handler of the constructing thread.
 */
package andrei.brusentcov.common.android.maybe;

import android.os.Handler;

public class CountdownManger {

    Handler handler;
    int timer;
    int interval;
    private final ICountdown countdownProvider;

    public CountdownManger(ICountdown countdown){
        this.countdownProvider = countdown;
        handler = new Handler();
    }

    public void Start(int total, int interval){
        if(timer != 0) throw  new IllegalStateException();
        timer = total;
        this.interval = interval;
        countdownProvider.OnReset();
        Iteration();
    }

    /**
     * With total 3: OnIteration(3) now, then 2 and 1 after each interval, then OnStop; timer is
     * back to zero once the last step is posted, which allows a new Start.
     */
    private void Iteration(){
        if(timer == 0)
            countdownProvider.OnStop();
        else {
            countdownProvider.OnIteration(timer);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Iteration();
                }
            }, interval);
            timer--;
        }
    }

}

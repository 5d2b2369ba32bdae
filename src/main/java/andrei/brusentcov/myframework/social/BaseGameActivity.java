package andrei.brusentcov.myframework.social;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * An activity with a games client: connects it on start when asked to, disconnects it on stop.
 */
public abstract class BaseGameActivity extends Activity {

    private GameHelper gameHelper;
    // Set from a subclass constructor, before onCreate.
    private boolean connectOnStart;

    public abstract GameHelper.GameHelperListener GetListener();

    public void SetConnectOnstart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameHelper = new GameHelper(GetListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (connectOnStart)
            gameHelper.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.disconnect();
    }

    public void enableDebugLog(boolean enabled) {
        gameHelper.enableDebugLog(enabled);
    }

    public void signOut() {
        gameHelper.signOut();
    }

    public GoogleApiClient getApiClient() {
        return gameHelper.getApiClient();
    }
}

/*
 * Wraps one games client and reports sign-in results to a listener. connect asks the client to
 * connect and, in the same call, picks the listener callback from the state the client reports
 * right afterwards. disconnect and signOut both only disconnect the client. Each step is written
 * to the debug log only after enableDebugLog(true).
 */
package andrei.brusentcov.myframework.social;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the games client: connects and disconnects it, signs out, and tells the listener whether
 * sign-in succeeded.
 */
public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private final GameHelperListener listener;
    private boolean debugLog;

    public GameHelper(GameHelperListener listener) {
        this.listener = listener;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void connect() {
        log("connecting");
        apiClient.connect();
        // Each connect gives exactly one of the two callbacks, chosen by whether the client
        // reports itself connected right after connect returns.
        if (apiClient.isConnected()) {
            log("sign-in succeeded");
            listener.onSignInSucceeded();
        } else {
            log("sign-in failed");
            listener.onSignInFailed();
        }
    }

    public void disconnect() {
        log("disconnecting");
        apiClient.disconnect();
    }

    public void signOut() {
        log("signing out");
        apiClient.disconnect();
    }

    private void log(String message) {
        if (debugLog)
            Log.d("GameHelper", message);
    }
}

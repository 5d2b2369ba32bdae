// Stand-in for the Play services client: plays a device with a signed-in account, so connect succeeds.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}

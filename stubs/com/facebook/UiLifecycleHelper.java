// Stand-in for the Facebook SDK's lifecycle helper: keeps the dialog call it tracks.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    public FacebookDialog.PendingCall pendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    // No share dialog runs here, so no result comes back for a tracked call.
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        this.pendingCall = pendingCall;
    }
}

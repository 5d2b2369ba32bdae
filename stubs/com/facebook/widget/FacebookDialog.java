// Stand-in for the Facebook SDK's share dialog: present() gives the call with what it shares.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

public class FacebookDialog {
    private final PendingCall call;

    private FacebookDialog(PendingCall call) {
        this.call = call;
    }

    /**
     * present() starts nothing here and just returns the call, unlike the SDK, which launches the
     * Facebook share dialog.
     */
    public PendingCall present() {
        return call;
    }

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        public final String name, link, picture;

        PendingCall(String name, String link, String picture) {
            this.name = name;
            this.link = link;
            this.picture = picture;
        }
    }

    public static class ShareDialogBuilder {
        private String name, link, picture;

        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog(new PendingCall(name, link, picture));
        }
    }
}

// Stand-in for the Facebook SDK's session; only its status callback type is used.
package com.facebook;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}

// Stand-in for the Play Games achievements API: keeps the unlocked ids so that they can be read.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashSet;
import java.util.Set;

public class Games {
    public static class Achievements {
        public static final Set<String> unlocked = new LinkedHashSet<String>();

        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }
    }
}

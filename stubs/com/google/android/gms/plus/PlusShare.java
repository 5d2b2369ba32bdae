// Stand-in for the Google+ share builder: gives a plain ACTION_SEND intent.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {
    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri url) {
            // The link goes into a plain "url" extra here, not the key the real builder uses.
            intent.putExtra("url", url.toString());
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}

// Stand-in for the VK SDK's activity lifecycle helper: no VK screens run here.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

public class VKUIHelper {
    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

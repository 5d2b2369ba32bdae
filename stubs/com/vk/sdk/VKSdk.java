// Stand-in for the VK SDK: plays a device with a signed-in VK account, so the session wakes up.
package com.vk.sdk;

public class VKSdk {
    private static VKSdkListener listener;
    private static String appId;

    public static void initialize(VKSdkListener sdkListener, String vkAppId) {
        listener = sdkListener;
        appId = vkAppId;
    }

    public static boolean wakeUpSession() {
        return listener != null && appId != null;
    }

    public static void authorize(String... scope) {
        listener.onReceiveNewToken(new VKAccessToken());
    }
}

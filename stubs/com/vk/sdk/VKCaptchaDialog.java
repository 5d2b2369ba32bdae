// Stand-in for the VK SDK's captcha dialog: no captcha is asked here.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public class VKCaptchaDialog {
    public VKCaptchaDialog(VKError error) {
    }

    public void show() {
    }
}

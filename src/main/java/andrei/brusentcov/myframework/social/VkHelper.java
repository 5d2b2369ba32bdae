/*
 * Posts a text to the user's VK wall, with at most one post under way at a time. A message is
 * dropped when a post with the same hash has already succeeded in this process. Each call
 * initializes the SDK with a listener and then either posts at once through an awakened session or
 * starts authorization with the wall scope. The listener posts once a token arrives. The static
 * state is shared by every activity that calls it.
 */
package andrei.brusentcov.myframework.social;

import andrei.brusentcov.common.android.localisation.LanguageCodes;

import android.widget.Toast;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCaptchaDialog;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKWallPostResult;

import java.util.ArrayList;

public class VkHelper {
    private static ArrayList<Integer> postedMessages = new ArrayList<Integer>();
    private static boolean inProgress = false;

    public static boolean CanUseVk() {
        // VK is chosen only when the phone language code starts with "ru".
        return LanguageCodes.GetPhoneLanguage().startsWith("ru");
    }

    private static final String[] sMyScope = new String[]{
            "wall",
    };

    public static void PostMessage(final SocialActivity activity, final String message) {
        // The check is by hash code, so a different message with an equal hash is also skipped.
        if (postedMessages.contains(message.hashCode()))
            return;

        // A second request made while one is under way is dropped, not queued.
        if (inProgress)
            return;

        // Cleared in the post request's onComplete and onError, or when access is denied.
        inProgress = true;

        String appId = activity.getResources().getString(R.string.vk_app_id);
        VKSdk.initialize(new VKSdkListener() {
            @Override
            public void onCaptchaError(VKError captchaError) {
                // A captcha error shows the SDK's captcha dialog.
                new VKCaptchaDialog(captchaError).show();
            }

            @Override
            public void onTokenExpired(VKAccessToken expiredToken) {
                // An expired token starts authorization again with the same scope.
                VKSdk.authorize(sMyScope);
            }

            @Override
            public void onAccessDenied(VKError authorizationError) {
                inProgress = false;
            }

            @Override
            public void onReceiveNewToken(VKAccessToken newToken) {
                // A new token and an accepted user token both lead to the same post of the
                // message.
                PostMessageVk(activity, message);
            }

            @Override
            public void onAcceptUserToken(VKAccessToken token) {
                PostMessageVk(activity, message);
            }
        }, appId);

        // With a live session the post goes out at once. Otherwise authorization starts, and the
        // listener posts once the token arrives.
        if (VKSdk.wakeUpSession()) {
            PostMessageVk(activity, message);
        } else {
            VKSdk.authorize(sMyScope);
        }
    }

    /**
     * Builds a wall post request with the message as its only parameter. Success records the
     * message hash, clears the busy flag and shows a long toast on the activity. An error only
     * clears the flag, so the same message can be tried again.
     */
    private static void PostMessageVk(final SocialActivity activity, final String message) {
        VKParameters params = new VKParameters();

        params.put("message", message);
        VKRequest post = VKApi.wall().post(params);
        post.setModelClass(VKWallPostResult.class);
        post.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                postedMessages.add(message.hashCode());
                inProgress = false;
                Toast.makeText(activity, "Запись добавлена на вашу страницу", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(VKError error) {
                inProgress = false;
            }
        });
    }
}

/*
 * Adds sign-in and sign-out bars, sharing and a +1 button on top of DataActivity. When buttons are
 * wanted, setContentView wraps the given layout in a base layout that holds the bars. Sharing and
 * lifecycle forwarding go to the VK helpers when the phone language is Russian, and to the
 * Facebook UiLifecycleHelper otherwise. The Facebook helper is created only in that second case,
 * so each call on it repeats the same CanUseVk check. Sign-in results from the game helper
 * listener switch which bar is visible.
 */
package andrei.brusentcov.myframework.social;

import andrei.brusentcov.myframework.data.DataActivity;
import andrei.brusentcov.myframework.data.DataClassBase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.plus.PlusOneButton;
import com.vk.sdk.VKUIHelper;

public abstract class SocialActivity<Data extends DataClassBase> extends DataActivity<Data> {

    protected abstract boolean NeedToShowButtons();
    protected abstract boolean ConnectOnStart();

    GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
        @Override
        public void onSignInFailed() {
            showSignInBar();
        }

        @Override
        public void onSignInSucceeded() {
            showSignOutBar();
        }
    };

    @Override
    public GameHelper.GameHelperListener GetListener() {
        return listener;
    }

    public SocialActivity() {
        // ConnectOnStart runs during construction, before any subclass field initializers, so an
        // override must not read the subclass's own fields.
        SetConnectOnstart(ConnectOnStart());
    }

    protected int PLUS_ONE_REQUEST_CODE = 0;

    @Override
    public void setContentView(int layoutResID) {
        if (!NeedToShowButtons()) {
            super.setContentView(layoutResID);
            return;
        }

        // The base layout is used, and the requested layout is inflated into its rlContent
        // container to fill it.
        super.setContentView(R.layout.activity_social_base);
        RelativeLayout content = (RelativeLayout) findViewById(R.id.rlContent);
        View child = getLayoutInflater().inflate(layoutResID, null);
        child.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        content.addView(child);

        final Activity activity = this;

        findViewById(R.id.button_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing in starts a fresh instance of the same activity class and finishes this
                // one.
                startActivity(new Intent(activity, activity.getClass()));
                finish();
            }
        });

        findViewById(R.id.button_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sign out.
                signOut();

                // show sign-in button, hide the sign-out button
                showSignInBar();
            }
        });
    }

    private void showSignInBar() {
        if (!NeedToShowButtons())
            return;

        findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_bar).setVisibility(View.GONE);
    }

    private void showSignOutBar() {
        if (!NeedToShowButtons())
            return;

        findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
        findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
    }


    boolean areButtonsEnabled = true;

    public void Post(String name, String link, String picture) {
        // On the VK path, name and link are posted together as plain text and the picture is not
        // used.
        if (VkHelper.CanUseVk()) {
            VkHelper.PostMessage(this, name + " " + link);
            return;
        }

        if (link == null)
            return;

        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
                .setName(name)
                .setLink(link)
                .setPicture(picture)
                .build();
        // The pending call is tracked so that the dialog's result comes back through uiHelper in
        // onActivityResult.
        uiHelper.trackPendingDialogCall(shareDialog.present());
    }

    private UiLifecycleHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableDebugLog(true);

        if (!VkHelper.CanUseVk()) {
            // The session status callback is empty; the helper is kept only for the share dialog
            // and lifecycle forwarding.
            uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
                @Override
                public void call(Session session, SessionState state, Exception exception) {

                }
            });
            uiHelper.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (VkHelper.CanUseVk())
            VKUIHelper.onResume(this);
        else
            uiHelper.onResume();

        // The +1 button appears only in layouts that contain it. It is set up on every resume with
        // the URL from resources and PLUS_ONE_REQUEST_CODE.
        PlusOneButton mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        if (mPlusOneButton != null) {
            mPlusOneButton.initialize(getResources().getString(R.string.plus_one_button_url)
                    , PLUS_ONE_REQUEST_CODE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!VkHelper.CanUseVk())
            uiHelper.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!VkHelper.CanUseVk())
            uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (VkHelper.CanUseVk())
            VKUIHelper.onDestroy(this);
        else
            uiHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each result goes to the SDK helper chosen by language, and the Facebook dialog callbacks
        // do nothing.
        if (VkHelper.CanUseVk())
            VKUIHelper.onActivityResult(requestCode, resultCode, data);
        else
            uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
                @Override
                public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                    // noop
                }

                @Override
                public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                    // noop
                }
            });

        // An OK result for request code 9001 restarts the activity the same way the sign-in button
        // does.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, getClass()));
            finish();
        }
    }
}

// Stand-in for the VK SDK's request: the signed-in account's post completes, and its parameters are
// kept in sent.
package com.vk.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class VKRequest {
    public static final List<VKParameters> sent = new ArrayList<VKParameters>();
    private final VKParameters parameters;

    VKRequest(VKParameters parameters) {
        this.parameters = parameters;
    }

    public void setModelClass(Class<?> modelClass) {
    }

    public void executeWithListener(VKRequestListener listener) {
        sent.add(parameters);
        listener.onComplete(new VKResponse());
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}

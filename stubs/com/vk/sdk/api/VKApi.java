// Stand-in for the VK SDK's API methods: only the wall post.
package com.vk.sdk.api;

public class VKApi {
    public static Wall wall() {
        return new Wall();
    }

    public static class Wall {
        public VKRequest post(VKParameters parameters) {
            return new VKRequest(parameters);
        }
    }
}

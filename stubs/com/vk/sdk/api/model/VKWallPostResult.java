// Stand-in for the VK SDK's wall post result model.
package com.vk.sdk.api.model;

public class VKWallPostResult {
}

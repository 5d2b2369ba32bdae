// Stand-in for the VK SDK's response.
package com.vk.sdk.api;

public class VKResponse {
}

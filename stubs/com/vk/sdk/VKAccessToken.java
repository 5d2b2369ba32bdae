// Stand-in for the VK SDK's access token.
package com.vk.sdk;

public class VKAccessToken {
}

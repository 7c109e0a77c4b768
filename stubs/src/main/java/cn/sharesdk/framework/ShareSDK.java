// Stand-in for ShareSDK (cn.sharesdk; sign-in and share service, not served).
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : new Platform(name);
    }
}

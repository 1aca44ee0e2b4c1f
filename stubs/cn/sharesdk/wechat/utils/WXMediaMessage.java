// Stand-in for the ShareSDK WeChat helpers (cn.sharesdk.wechat.utils): the share service is not rebuilt; WeChat intents are handled by the WeChat OpenSDK in the subclass, so this base passes nothing on by itself.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}

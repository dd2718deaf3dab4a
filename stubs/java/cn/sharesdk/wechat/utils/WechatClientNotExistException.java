/* Stand-in for the share and social sign-in SDK: no WeChat client is installed. */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}

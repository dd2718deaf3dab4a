/* Stand-in for the share and social sign-in SDK: no QQ client is installed. */
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Exception {
}

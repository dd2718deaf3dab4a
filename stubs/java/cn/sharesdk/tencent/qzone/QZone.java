/* Stand-in for the share and social sign-in SDK: the QZone platform, whose client is not installed here. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    protected Throwable clientNotExist() {
        return new cn.sharesdk.tencent.qq.QQClientNotExistException();
    }
}

/* Stand-in for the share and social sign-in SDK: the QQ platform, whose client is not installed here. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    protected Throwable clientNotExist() {
        return new QQClientNotExistException();
    }
}

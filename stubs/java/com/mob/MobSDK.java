/* Stand-in for the share and social sign-in SDK's entry point: nothing to set up on this device. */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}

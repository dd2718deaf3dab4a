/* Part of the backend stand-in: the paths that http/RetrofitSerVice calls, each answered from the state. */
package backend;

import com.alibaba.fastjson.JSONObject;

final class Routes {

    static void register(final BackendServer s) {
        s.route("/Edition/version", call -> {
            JSONObject version = new JSONObject();
            version.put("versionCode", s.versionCode);
            version.put("url", s.url() + "/files/update.apk");
            version.put("content", s.seed.getJSONObject("version").getString("content"));
            return version;
        });
        s.route("/member/user/detail", call -> s.profile(call.user()));
    }
}

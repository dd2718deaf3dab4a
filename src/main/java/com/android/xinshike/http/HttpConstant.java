/*
 * Holds server addresses; HOST starts empty until changeConfig sets it to the official host, which
 * must happen before RetrofitSerVice.getInstance reads it.
 */
package com.android.xinshike.http;

public class HttpConstant {
    private static final String TEST_HOST = "http://a.test.example";
    private static final String OFFICIAL_HOST = "https://app.official.example";
    public static String HOST = "";

    public static String IMAGEHOST="http://cdn.images.example/";

    public static void changeConfig(){
        HOST = OFFICIAL_HOST;
    }
}

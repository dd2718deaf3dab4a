/*
 * Turns each server endpoint into an RxJava Observable. A lazily created singleton builds one
 * Retrofit proxy of XinShiKeApi over an OkHttp client with a cookie jar and a 10 second connect
 * timeout, using HttpConstant.HOST as read at construction. Each endpoint method builds a fresh
 * common-parameter map (timestamp, device model, IMEI, plus the session when a user is stored),
 * pairs it with endpoint fields, and passes the call through toSubscribe, which runs it on the io
 * scheduler, optionally delays the result, and delivers on the Android main thread. HttpResultFunc
 * then unwraps the HttpResult envelope into its data or throws ApiException.
 */
package com.android.xinshike.http;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.App;
import com.android.xinshike.entity.HttpResult;
import com.android.xinshike.entity.User;
import com.android.xinshike.http.convert.FastjsonConverterFactory;
import com.android.xinshike.http.cookie.CookieManger;
import com.android.xinshike.util.StringUtils;
import com.android.xinshike.util.SystemTool;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class RetrofitSerVice {

    /**
     * Set up once in the constructor with the RxJava call adapter, fastjson converter, base URL
     * and client; createMyService builds the Retrofit instance from it.
     */
    private Retrofit.Builder retrofitBuilder;
     String CLIENT_KET_PASSWORD = "KEYSTORE_PASSWORD";// 证书的密码

    /**
     * Proxy used by every request; set during construction and never replaced, so the endpoint
     * methods read it without a null check.
     */
    private XinShiKeApi api;
    /**
     * Held statically, so the service and its cookie jar live as long as the process; created only
     * by getInstance.
     */
    private static RetrofitSerVice instance;


    /**
     * Private so getInstance controls creation. HttpConstant.HOST is read once here, so it must
     * already hold the server address; changing HOST later does not move an existing instance.
     */
    private RetrofitSerVice(Context context) {
        retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(FastjsonConverterFactory.create())
                .baseUrl(HttpConstant.HOST);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The jar receives the application context, so the long-lived singleton does not keep the
        // caller's activity or service.
        builder.cookieJar(new CookieManger(context.getApplicationContext()));// 这里设置了自动接收和存储返回的cookie信息，并在之后所有请求中自动带上有效的cookie信息

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // The client must be attached before createMyService builds Retrofit; without it Retrofit
        // would use a plain OkHttpClient with no cookie jar or custom timeout.
        retrofitBuilder.client(builder.build());
        // Builds api eagerly; the endpoint methods use the api field directly and never call
        // createMyService, so they depend on this call.
        createMyService();

    }

    private InputStream trustedCertificatesInputStream(Context context) throws IOException {

        AssetManager assetManager = context.getAssets();
        String fileName = "k2017.pem";
        try {
            return assetManager.open(fileName);
        } catch (IOException e) {
            throw e;
        }
    }


    private SSLContext trustManagerForCertificates(InputStream keyFileInputStream) throws GeneralSecurityException, IOException
    {

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // 证书
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(keyFileInputStream);

        if (certificates.isEmpty()) // 如果证书为空
        {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        else
        // 证书不为空
        {
            char[] keyPassword = CLIENT_KET_PASSWORD.toCharArray();
            KeyStore keyStore = newEmptyKeyStore(keyPassword);
            int index = 0;
            for (Certificate certificate : certificates)
            {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificate);
            }

            // 使用证书创建KeyManagerFactory
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, keyPassword);

            // 使用证书创建TrustManagerFactory
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager))
            {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            else
            {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                // KeyManagers数组包含客户端证书，TrustManagers数组包含了要信任的服务器端证书
                sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null);
                return sslContext;
            }
        }
    }

    private KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException
    {
        try
        {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream inputStream = null; // By convention, 'null' creates an empty key store.
            keyStore.load(inputStream, password);
            return keyStore;
        }
        catch (IOException e)
        {
            throw new AssertionError(e);
        }
    }

    /**
     * 生成请求api
     */
    public XinShiKeApi createMyService() {
        // Builds the proxy only on the first call; later calls return the same object, so all
        // callers share one client.
        if (api == null) {
            Retrofit retrofit = retrofitBuilder.build();
            api = retrofit.create(XinShiKeApi.class);
        }
        return api;
    }


    /**
     * Only the first caller's context is used, and only through its application context; later
     * context arguments are ignored once instance exists.
     */
    public static RetrofitSerVice getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitSerVice(context);
        }

        return instance;
    }


    /**
     * 生成公共请求参数  timestamp 毫秒数 作为参数
     *
     * @param context
     * @return
     */
    public static Map<String, String> generateCommonParams(Context context) {
        // A new map is made on every call, so endpoint methods may add or remove keys without
        // touching other requests. These entries go into the query string, not the form body.
        Map<String, String> commonParamsMap = new HashMap<>();
        // Taken when the endpoint method runs, not when the Observable is subscribed, so a late
        // subscription sends an older timestamp.
        long time = System.currentTimeMillis();
        String imei = SystemTool.getPhoneIMEI(context);
        commonParamsMap.put("timestamp", "" + time);
        commonParamsMap.put("device", Build.MODEL);
        commonParamsMap.put("devicetype", "client");
        commonParamsMap.put("imei", imei);
        // The cast requires the application object to be App; any other application class throws
        // ClassCastException here.
        App thisApp = (App) context.getApplicationContext();
        User user = thisApp.getCurrentUser();
        // With no stored user the map has four keys; a logged-in user adds xskapp_session as a
        // fifth, which loginWx and loginQQ remove again.
        if (user != null) {
            commonParamsMap.put("xskapp_session", user.getXskapp_session());
        }

        return commonParamsMap;
    }


    /**
     * Zero-delay shorthand for endpoints whose result should be delivered as soon as it arrives.
     */
    private Observable toSubscribe(Observable o) {
        return toSubscribe(o, 0);
    }
    /**
     * The Retrofit Observable is cold, so the request is sent only when the caller subscribes.
     * delay shifts when each result is emitted, not when the request starts; for example getBank
     * passes 800, so a response arriving after 300 ms reaches the subscriber at about 1100 ms.
     */
    private Observable toSubscribe(Observable o, long delayMillis) {

        // subscribeOn(io) keeps the network call off the main thread, unsubscribeOn(io) moves
        // cancellation of the call there too, and observeOn comes last so the HttpResultFunc map
        // that callers append runs on the main thread.
        return o.delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Unwraps the server envelope for every endpoint method: status 200 yields the data field, any
     * other status becomes an ApiException that reaches the subscriber's onError.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            // Only exactly 200 counts as success; a 201 or 0 is treated as failure.
            if (httpResult.getStatus() != 200) {
                // A String payload is passed as a third argument: status 401 with message m and
                // data "x" gives ApiException(401, m, "x"). A null or JSONObject payload fails
                // instanceof and takes the two-argument form, dropping the data.
                if(httpResult.getData()instanceof String){
                    throw new ApiException(httpResult.getStatus(), httpResult.getMsg(),httpResult.getData()+"");
                }
                throw new ApiException(httpResult.getStatus(), httpResult.getMsg());
            }
            // On success a null data field is emitted as null rather than raising an error.
            return httpResult.getData();
        }
    }

    /**
     * 微信登录
     * @param context
     * @param params
     * @return
     */
    public Observable<JSONObject> loginWx(Context context,HashMap<String,String> params){
        // The static helper is called through this; the map is fresh, so the removal below affects
        // only this request.
        Map<String, String> commmParams = this.generateCommonParams(context);
        // Login requests go out without a session even when a user is already stored.
        commmParams.remove("xskapp_session");
        // Paths begin with '/', so Retrofit resolves them from the root of the base URL rather
        // than appending to any base path.
        String url="/login/wechat";
        // postRequest decodes data as a JSONObject, matching the Observable<JSONObject> this
        // method returns.
        return toSubscribe(api.postRequest(url,commmParams,params)).map(new HttpResultFunc());
    }

    /**
     * qq登录
     * @param context
     * @param params
     * @return
     */
    public Observable<JSONObject> loginQQ(Context context,HashMap<String,String> params){
        // Same flow as loginWx with a different path: session removed, JSONObject data, no delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        commmParams.remove("xskapp_session");
        String url="/login/qq";
        return toSubscribe(api.postRequest(url,commmParams,params)).map(new HttpResultFunc());
    }

    /**
     * 添加淘宝账号
     * @param context
     * @param params
     * @return
     */
    public Observable<String> addTBAccount(Context context,HashMap<String,String> params){
        // Unlike the login methods, the session stays in the query parameters here.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/wnumber/add";
        // When StringUtils.isEmpty reports wnumber_id as not empty the request goes to the edit
        // path, otherwise to add; params is sent unchanged as the form body either way.
        if(!StringUtils.isEmpty(params.get("wnumber_id"))){
            url="/member/wnumber/edit";
        }
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }

    //获取轮播图 公告
    public Observable<String> getBannerGonggao(Context context){
        // GET endpoint: only the common parameters are sent, all in the query string.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/portal/index";
        return toSubscribe(api.getRequestForString(url,commmParams)).map(new HttpResultFunc());
    }


    //获取所有最新浏览任务
    public Observable<String> getSuperDayTask(Context context, int page){
        Map<String, String> commmParams = this.generateCommonParams(context);
        // GET requests have no form body, so the page number joins the common query parameters;
        // page 2 is sent as page=2.
        commmParams.put("page",""+page);
        String url="/superdaytask/index";
        return toSubscribe(api.getRequestForString(url,commmParams)).map(new HttpResultFunc());
    }


    //获取所有最新淘宝任务
    public Observable<String> getDayTask(Context context, int page){
        // Same as getSuperDayTask apart from the path.
        Map<String, String> commmParams = this.generateCommonParams(context);
        commmParams.put("page",""+page);
        String url="/daytask/index";
        return toSubscribe(api.getRequestForString(url,commmParams)).map(new HttpResultFunc());
    }

    //获取淘宝账号列表
    public Observable<String> getTaobaoList(Context context){
        // GET with the common parameters only; the path's capital W is sent exactly as written.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/Wnumber/index";
        return toSubscribe(api.getRequestForString(url,commmParams)).map(new HttpResultFunc());
    }

    //淘宝账号删除

    public Observable<String> deleteTaobaoAccount(Context context, String wid){
        // Builds its own one-entry body from wid; the 800 ms delay holds back the result after the
        // server answers.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("wid",wid);
        String url="/user/wnumber/delete";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }
    /**
     * 获取手机验证码
     */
    public Observable<String> getCode(Context context,String mobile){
        // The mobile number goes in the form body while the session, if any, stays in the query;
        // the result is not delayed.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        String url="/member/mobile/sendCode";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }


    /**
     * 登录获取验证码
     */
    public Observable<String> sendCode(Context context,String mobile){
        // Same body as getCode but a different path; unlike loginWx and loginQQ it keeps any
        // stored session.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        String url="/login/sendcode";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }

    /**
     * 注册/
     * @param context
     * @param mobile
     * @param password
     * @param code
     * @return
     */
    public Observable<String> register(Context context,String mobile,String password,String code){
        // Three form fields go in the body; the 100 ms delay postpones only the emitted result.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("password",password);
        params.put("code",code);
        String url="/login/mobile_register";
        return toSubscribe(api.postRequestForString(url,commmParams,params),100).map(new HttpResultFunc());
    }

    /**
     * Same three fields and 100 ms delay as register, sent to the password-change path.
     */
    public Observable<String> forgetPwd(Context context,String mobile,String password,String code){
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("password",password);
        params.put("code",code);
        String url="/login/modifyPassword";
        return toSubscribe(api.postRequestForString(url,commmParams,params),100).map(new HttpResultFunc());
    }

    /**
     * 登录
     * @param context
     * @param mobile
     * @param password
     * @return
     */
    public Observable<String> login(Context context,String mobile,String password){
        // Credentials travel as form fields in the POST body, while the common values stay in the
        // query.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("password",password);
        String url="/login/mobile_login";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }


    /**
     * 提现-银行卡-发送验证码
     * @param context
     * @return
     */
    public Observable<String> getCodeForBank(Context context){
        // Sends an empty form body, so the server receives only the common query parameters.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/member/withdraw/sendCode";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }

    /**
     *【提现】绑定银行卡 -获取支持银行卡接口
     * @param context
     * @return
     */
    public Observable<String> getBank(Context context){
        // POST with an empty body and an 800 ms delay on the result.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/common/bank_list";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }



    /**
     * 绑定手机号码
     * @param context
     * @return
     */
    public Observable<String> bindPhone(Context context,String mobile,String captcha){
        // Body carries mobile and captcha; result delayed by 800 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("captcha",captcha);
        String url="/user/mobile/bind";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 我的
     * @param context
     * @return
     */
    public Observable<String> getMyInfo(Context context){
        // Empty body and no delay; the user is identified only through the session in the common
        // parameters.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/member/user/index";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }

    /**
     * 提现-我的佣金-绑定银行卡
     * @param context
     * @return
     */
    public Observable<String> getCashInfo(Context context){
        // Empty-body POST whose result is held for 800 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/member/withdraw/index";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }


    /**
     * 提现-确认提现
     * @param context
     * @return
     */
    public Observable<String> withdrawalsGold(Context context, HashMap<String,String> params){
        // The caller's params map is sent as the form body as is; nothing is added to it here.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/Withdraw/become";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 确认绑定银行卡
     * @param context
     * @return
     */
    public Observable<String> bindBankCard(Context context, HashMap<String,String> params){
        // Caller-built body; result delayed by 500 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/withdraw/bankCard";
        return toSubscribe(api.postRequestForString(url,commmParams,params),500).map(new HttpResultFunc());
    }


    /**
     * 获取账单明细
     * @param context
     * @return
     */
    public Observable<String> getMoneyDetail(Context context,int page){
        // Unlike the GET list methods, page goes into the POST body here rather than the query.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("page",""+page);
        String url="/member/gold/record";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 获取提现记录
     * @param context
     * @return
     */
    public Observable<String> getCashRecord(Context context,int page){
        // Paged like getMoneyDetail: page in the form body and an 800 ms delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("page",""+page);
        String url="/member/withdraw/record";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 获取最新公告列表
     * @param context
     * @return
     */
    public Observable<String> getNoticeList(Context context,int page){
        // Paged POST with the same body shape as getHelpList but a different path.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("page",""+page);
        String url="/help/getHelpList";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }
    /**
     * 获取帮助列表
     * @param context
     * @return
     */
    public Observable<String> getHelpList(Context context,int page){
        // Page number in the body and an 800 ms delay on the result.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("page",""+page);
        String url="/help/getList";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 根据公告id获取公告详情内容
     * @param context
     * @return
     */
    public Observable<String> getNoticeDetail(Context context,String id){
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        // String concatenation turns a null id into the text "null" instead of failing.
        params.put("help_id",""+id);
        String url="/help/getHelp";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }



    /**
     * 个人资料--修改/
     * @param context
     * @return
     */
    public Observable<String> savePersonalData(Context context,HashMap<String,String> params){
        // The caller's map becomes the form body unchanged; result delayed by 800 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/user/edit";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 我的一转任务列表
     * @param context
     * @return
     */
    public Observable<String> getMyTaskList(Context context,HashMap<String,String> params){
        // Any body fields come from the caller's params; result delayed by 800 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/daytask/index";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }
    /**
     * 我的浏览任务 列表
     * @param context
     * @return
     */
    public Observable<String> getMySuperList(Context context,HashMap<String,String> params){
        // Same shape as getMyTaskList, sent to the superdaytask path.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/superdaytask/index";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }


    /**
     * 我的任务详情
     * @param context
     * @return
     */
    public Observable<String> getMyTaskDetail(Context context,String id){
        // The id is the only body field; result delayed by 800 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("id",id);
        String url="/member/TbAccount/showTaskDetail";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }



    /**
     * 放弃一转任务
     * @param context
     * @return
     */
    public Observable<String> giveUp(Context context,String taskId){
        // The task id is sent under task_list_id; result delayed by 600 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("task_list_id",taskId);
        String url="/daytask/giveUp";
        return toSubscribe(api.postRequestForString(url,commmParams,params),600).map(new HttpResultFunc());
    }

    /**
     * 放弃浏览任务
     * @param context
     * @return
     */
    public Observable<String> giveUpSuperTask(Context context,String taskId){
        // Same field as giveUp but the superdaytask path and a 700 ms delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("task_list_id",taskId);
        String url="/superdaytask/giveUp";
        return toSubscribe(api.postRequestForString(url,commmParams,params),700).map(new HttpResultFunc());
    }



    /**
     * 任务详情
     * @param context
     * @return
     */
    public Observable<String> getTaskDetail(Context context,HashMap<String,String> params){
        // Caller-provided body; 600 ms delay on the result.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/daytask/detail";
        return toSubscribe(api.postRequestForString(url,commmParams,params),600).map(new HttpResultFunc());
    }


    /**
     * 浏览任务详情 -1 对方浏览要求 -2浏览详情 -3访问任务详情
     * @param context
     * @return
     */
    public Observable<String> getSuperDetail(Context context,HashMap<String,String> params,String type){
        // url starts empty but each branch below overwrites it.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="";
        // type "1" picks opponent, "2" picks detail, anything else including null picks visit; the
        // constant-first equals keeps a null type from throwing.
        if("1".equals(type)){
            url="/member/superdaytask/opponent";
        }else if("2".equals(type)){
            url="/member/superdaytask/detail";
        }else{
            url="/member/superdaytask/visit";
        }
        // All three detail paths share the same body and the 500 ms delay.
        return toSubscribe(api.postRequestForString(url,commmParams,params),500).map(new HttpResultFunc());
    }


    /**
     * 提交 一转任务
     * @param context
     * @return
     */
    public Observable<String> applyTask(Context context,String task_id,String wnumber_id){
        // Body holds the task id and the chosen account id; result delayed by 800 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("task_id",task_id);
        params.put("wnumber_id",wnumber_id);
        String url="/daytask/apply";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 提交 浏览任务
     * @param context
     * @return
     */
    public Observable<String> applySuperTask(Context context,String task_id,String wnumber_id){
        // Same fields and delay as applyTask, sent to the superdaytask path.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("task_id",task_id);
        params.put("wnumber_id",wnumber_id);
        String url="/superdaytask/apply";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 分享 积分详情
     * @param context
     * @return
     */
    public Observable<String> getShareInfo(Context context){
        // Empty body, no delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/member/invite/share";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }

    /**
     * 我的推广内容
     * @param context
     * @return
     */
    public Observable<String> getMyInvite(Context context){
        // Empty-body POST; result delayed by 800 ms.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/member/invite/myInvite";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 业绩海报
     * @param context
     * @return
     */
    public Observable<String> getPoster(Context context){
        // Same request shape as getMyInvite with a different path.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/member/invite/poster";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }


    /**
     * 我的推广业绩排行接口
     * @param context
     * @return
     */
    public Observable<String> getMyInviteRank(Context context,HashMap<String,String> params){
        // Caller-supplied body; 800 ms delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/invite/index";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }

    /**
     * 用户提交反馈意见/
     * @param context
     * @return
     */
    public Observable<String> submitOption(Context context, HashMap<String,String> params){
        // Feedback fields come from the caller's map; 800 ms delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/opinion/submit";
        return toSubscribe(api.postRequestForString(url,commmParams,params),800).map(new HttpResultFunc());
    }


    /**
     * 获取七牛上传图片token接口
     * @param context
     * @return
     */
    public Observable<JSONObject> getUploadToken(Context context){
        // Uses postRequest, so the token arrives as a JSONObject; only this method, loginWx and
        // loginQQ return JSONObject results.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/common/getUploadToken";
        return toSubscribe(api.postRequest(url,commmParams,params)).map(new HttpResultFunc());
    }



    /**
     * 一转提交任务
     * @param context
     * @return
     */
    public Observable<String> submitTask(Context context,HashMap<String,String> params){
        // The caller's map is the body; the result is emitted without delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="/member/daytask/submit";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }


    /**
     * 浏览提交任务
     * @param context
     * @return
     */
    public Observable<String> submitSuperTask(Context context,HashMap<String,String> params,String type){
        // url starts empty and is always replaced below.
        Map<String, String> commmParams = this.generateCommonParams(context);
        String url="";
        // Same type mapping as getSuperDetail: "1" to submitOpponent, "2" to submit, anything else
        // including null to submitVisit.
        if("1".equals(type)){
            url="/member/superdaytask/submitOpponent";
        }else if("2".equals(type)){
            url="/member/superdaytask/submit";
        }else{
            url="/member/superdaytask/submitVisit";
        }
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }


    /**
     * 返回用户资料
     * @param context
     * @return
     */
    public Observable<String> getUserInfo(Context context,long delay){
        // The caller chooses the delay; 0 delivers the result as soon as it arrives.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/member/user/detail";
        return toSubscribe(api.postRequestForString(url,commmParams,params),delay).map(new HttpResultFunc());
    }

    /**
     * 获取淘宝账号详情
     * @param context
     * @return
     */
    public Observable<String> getTaoBaoDetail(Context context,String id){
        // Sends the id under wnumber_id, the same key addTBAccount checks to choose the edit path.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("wnumber_id",id);
        String url="/member/wnumber/detail";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }

    /**
     * 获取版本号接口
     * @param context
     * @return
     */
    public Observable<String> getVersion(Context context){
        // The body fixes equipment to android; no delay.
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        params.put("equipment","android");
        String url="/Edition/version";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }


    /**
     * Empty-body POST with only the common parameters, returned without delay.
     */
    public Observable<String> getWangLabel(Context context){
        Map<String, String> commmParams = this.generateCommonParams(context);
        HashMap<String,String> params=new HashMap<>();
        String url="/common/get_user_label";
        return toSubscribe(api.postRequestForString(url,commmParams,params)).map(new HttpResultFunc());
    }
}

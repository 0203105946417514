/*
 * Wraps OkHttpUtils to send form POSTs to server endpoints built from one root address, and to
 * upload and download files. For most endpoints, postUrl first passes through isLogin, which
 * re-checks the stored phone number with the server and updates App.sPreferences. Only after that
 * does it send the real request through postLoginUrl. postLoginUrl reads the reply's result code
 * and hands the raw reply string to the caller only when that code is "0". All requests are
 * asynchronous, so results arrive only through the supplied callbacks. App.sPreferences is the
 * state shared between the login check and the rest of the app.
 */
package com.bm.baoma.ui.help;

import android.text.TextUtils;
import android.util.Log;

import com.bm.baoma.App;
import com.bm.baoma.bean.ResponseObj;
import com.bm.baoma.bean.UserInfoResponse;
import com.bm.baoma.listener.UpLoadingCallBack;
import com.bm.baoma.listener.UrlCallBack;
import com.bm.baoma.ui.view.TwoButtonDialog;
import com.bm.baoma.utils.JsonUtils;
import com.bm.baoma.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class ServiceHelper {
    /**
     * Result of getJSONType, which classifies a string only by its first character.
     */
    public enum JSON_TYPE {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    /**
     * The root is read from the system property "baoma.server" when the class loads, with a
     * built-in default. Every endpoint constant below is concatenated from it at that moment, so
     * the property must be set before the class is first used.
     */
    public static final String SERVER_ROOT = System.getProperty("baoma.server", "http://203.0.113.10:38081/bmyxt/");//宝妈服务器地址
    public static final String SERVER_ADDRESS = SERVER_ROOT;
    public static final String MYSUBSCRIPTION = SERVER_ADDRESS + "mySubscription!getSubscriptionByUserId.action";
    public static final String MYCOLLECTION = SERVER_ADDRESS + "myCollection!getCollectionByUserId.action";
    public static final String MYPROMOTION = SERVER_ADDRESS + "myPromotion!getPromotionByUserId.action";
    public static final String USERLOGIN = SERVER_ADDRESS + "userInfo!userLogin.action";//登录接口
    public static final String USERLEVELUP = SERVER_ADDRESS + "userInfo!userLevelUp.action";
    public static final String DELETECOLLECTION = SERVER_ADDRESS + "myCollection!deleteCollection.action"; //收藏文章删除
    public static final String DELETESUBSCRIPTION = SERVER_ADDRESS + "mySubscription!deleteSubscription.action";//删除订阅
    public static final String UPDATETRAMPLE = SERVER_ADDRESS + "knowledge!updateTrample.action";
    public static final String GETALLREGPROMPT = SERVER_ADDRESS + "regPrompt!getAllRegPrompt.action";
    public static final String SENDSMS = SERVER_ADDRESS + "userInfo!sendSms.action";//获取短信验证码
    public static final String USERREGISTERED = SERVER_ADDRESS + "userInfo!userRegistered.action";//注册
    public static final String USERRESET = SERVER_ADDRESS + "userInfo!userReset.action";//重置密码
    public static final String USERUPDATE = SERVER_ADDRESS + "userInfo!userUpdate.action";
    public static final String HOME_IMG = SERVER_ADDRESS + "indexImage/getCarouselByImageType.action";//获取轮播图地址
    public static final String GET_KNOWLEDGEBYKID = SERVER_ADDRESS + "knowledge!getKnowledgeByKID.action";//获取知识详情
    public static final String GET_KNOWLEDGEBYMODEID = SERVER_ADDRESS + "knowledge!getKnowledgeByModeID.action";
    public static final String GET_RELATIVITY_MODEBYMODEID = SERVER_ADDRESS + "relativityMode!getRelativityModeByModeID.action";//获取相关模块下的切换式模块内容
    public static final String GET_HOME_ITEMBYID = SERVER_ADDRESS + "findInfo!getHomeItemByID.action";//获取发现子项信息
    public static final String GET_CAROUSELBY_IMAGETYPE = SERVER_ADDRESS + "indexImage!getCarouselByImageType.action";//获取首页轮播图
    public static final String GET_SEARCH_HISTRYBYUSERID = SERVER_ADDRESS + "searchHistory!getSearchHistryByUserID.action";//根据用户ID获取搜索记录排行榜
    public static final String GET_HOME_ITEMLIST = SERVER_ADDRESS + "findInfo!getHomeItemList.action";//获取发现模块的子项列表
    public static final String GET_ALL_SEARCHHISTRY = SERVER_ADDRESS + "searchHistory!getAllSearchHistry.action";//获取搜索引擎使用之前的排行榜
    public static final String FINDINFO = SERVER_ADDRESS + "findInfo!getHomeInfoByModeID.action";
    public static final String GETHOMECHILDRENMODE = SERVER_ADDRESS + "findInfo!getHomeChildrenMode.action";
    public static final String GETCHILDMODEBYSECONDMODEID = SERVER_ADDRESS + "findInfo!getChildModeBySecondModeID.action";
    public static final String GETRARTICLEBYMODEID = SERVER_ADDRESS + "relativityArticle!getRArticleByModeID.action";
    public static final String CLEARRECORDS = SERVER_ADDRESS + "searchHistory!clearRecords.action";//清除搜索记录
    public static final String CREATECOLLECTION = SERVER_ADDRESS + "myCollection!createCollection.action";//添加我的收藏 文章收藏
    public static final String CREATESUBSCRIPTION = SERVER_ADDRESS + "mySubscription!createSubscription.action";//添加订阅
    public static final String SEARCHAUDIO = SERVER_ADDRESS + "findMode!searchAudio.action";//根据模块Id和关键字搜索休闲模块的音频接口
    public static final String SEARCHGRAPHIC = SERVER_ADDRESS + "findMode!searchGraphic.action";//根据模块Id和关键字搜索我查图模块的显示接口
    public static final String GETMOSTSUBSCRIBEDLIST = SERVER_ADDRESS + "findInfo!getMostSubscribedList.action";
    public static final String GETMOSTPLAYLIST = SERVER_ADDRESS + "findInfo!getMostPlayList.action";
    public static final String RELATIVITY_EAT = SERVER_ADDRESS + "relativityEat!getRelativityEatByModeID.action";
    public static final String RELATIVITY_DO = SERVER_ADDRESS + "relativityDo!getRelativityDoByModeID.action";
    public static final String KNOWLEDGE = SERVER_ADDRESS + "knowledge!getKnowledgeModeByModeID.action";
    /**
     * Used by isLogin for its own check, and listed among its exempt URLs so the check never
     * triggers itself.
     */
    public static final String VERIFYUSERISLOGIN = SERVER_ADDRESS + "userInfo!verifyUserIsLogin.action";
    public static final String RELATIVITYPRENATAL = SERVER_ADDRESS + "relativityPrenatal!getRPrenatalByModeID.action";//获取孕前数据
    public static final String RELATIVITYBABYVACCINE = SERVER_ADDRESS + "relativityBabyVaccine!getRBabyvaccineByModeID.action";//获取宝宝疫苗数据
    public static final String RELATIVITYBABYFOOD = SERVER_ADDRESS + "relativityBabyFood!getRBabyfoodByModeID.action";//获取宝宝辅食数据
    public static final String RELATIVITYINSPECTION = SERVER_ADDRESS + "relativityInspection!getRelativityInspectionByModeID.action";//获取宝宝产检模块的数据
    public static final String RELATIVITYBSUPER = SERVER_ADDRESS + "relativityBsuper!getRBsuperByModeID.action";//获取新手父母模块
    /**
     * Used only by the log calls in postFile and loadFile.
     */
    private static String TAG = "OkHttp";
    private TwoButtonDialog dialog;

    /**
     * Public entry for form requests with parameters. It always goes through isLogin, so the login
     * check may run before the actual request is sent.
     */
    public static void postUrl(String url, Map<String, String> params, final UrlCallBack callBack) {
        isLogin(url, params, callBack);
    }

    /**
     * Sends the request directly, without any login check. A transport failure goes straight to
     * callBack.onError. A reply is parsed into ResponseObj only to read its result code, and the
     * caller then receives the unparsed string and must parse it again.
     */
    public static void postLoginUrl(final String url, Map<String, String> params, final UrlCallBack callBack) {
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // the params and the reply carry phone numbers and passwords, so they are not logged
                        Log.d("aaaaaa", "onResponse" + "报错" + e.getMessage() + "=" + url);
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("aaaaaa", "onResponse" + url);
                        // Everything inside this try lands in the catch. That includes a null
                        // parse result, a null result code, and an exception thrown by
                        // callBack.onResponse itself. In each case the failure is reported through
                        // callBack.onError.
                        try {
                            ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                            // Example: a reply with result code "0" is passed on unchanged. A
                            // reply with code "1" and a description becomes an Exception carrying
                            // that description, and the same text is shown as a toast.
                            if (res.getResultCode().equals("0")) {
                                callBack.onResponse(response);
                            } else {
                                callBack.onError(new Exception(res.getResultDesc()));
                                ToastUtils.toast(App.sContext, res.getResultDesc());
                            }
                        } catch (Exception e) {
                            callBack.onError(e);
                        }
                    }
                });
    }

    /**
     * Leading whitespace is not skipped. For example, "{...}" gives JSON_TYPE_OBJECT, "[1]" gives
     * JSON_TYPE_ARRAY, and " {" or "abc" gives JSON_TYPE_ERROR. A null or empty string returns
     * JSON_TYPE_ERROR before any indexing.
     */
    public static JSON_TYPE getJSONType(String str) {
        if (TextUtils.isEmpty(str)) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }

        // Taking the first character is safe here because the empty case has already returned.
        final char[] strChar = str.substring(0, 1).toCharArray();
        final char firstChar = strChar[0];

        return (firstChar == '{') ? JSON_TYPE.JSON_TYPE_OBJECT : (firstChar == '[') ? JSON_TYPE.JSON_TYPE_ARRAY : JSON_TYPE.JSON_TYPE_ERROR;
    }

    /**
     * A null parameter map is what isLogin later uses to pick the no-parameter overload of
     * postLoginUrl.
     */
    public static void postUrl(final String url, final UrlCallBack callBack) {
        isLogin(url, null, callBack);
    }

    /**
     * Same result-code handling as the overload with parameters, but the request carries no form
     * fields.
     */
    public static void postLoginUrl(final String url, final UrlCallBack callBack) {

        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("aaaaaa", "onResponse" + "报错" + e.getMessage() + "=" + url);
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("aaaaaa", "onResponse" + response + url);
                        try {
                            ResponseObj res = JsonUtils.parseJsonStrToObject(response, ResponseObj.class);
                            if (res.getResultCode().equals("0")) {
                                callBack.onResponse(response);
                            } else {
                                callBack.onError(new Exception(res.getResultDesc()));
                                ToastUtils.toast(App.sContext, res.getResultDesc());
                            }
                        } catch (Exception e) {
                            callBack.onError(e);
                        }
                    }
                });
    }

    private static void handleSessionExpire(final String uri, final Map<String, String> paramMap, final UrlCallBack callBack) {
    }

    /**
     * The check runs only when a phone number is stored and the URL is not one of six account
     * endpoints (verify, login, register, SMS, reset, update). Requests to those endpoints, or
     * made with no stored phone, skip straight to postLoginUrl. Whatever the check returns, the
     * real request is still sent.
     */
    private static void isLogin(final String uri, final Map<String, String> paramMap, final UrlCallBack callBack) {
        // Kept as a final local so onResponse can later compare the phone number that was sent
        // with the one stored now.
        final Map<String, String> paramMapLogin = new HashMap<>();
        if (App.sPreferences.getPhone() != null &&
                !uri.equals(VERIFYUSERISLOGIN) && !uri.equals(USERLOGIN) &&
                !uri.equals(USERREGISTERED) && !uri.equals(SENDSMS) &&
                !uri.equals(USERRESET) && !uri.equals(USERUPDATE)) {
            Log.d("aaaa", "进入是否登录" + uri);
            paramMapLogin.put("telephone", App.sPreferences.getPhone());
            OkHttpUtils
                    .post()
                    .url(VERIFYUSERISLOGIN)
                    .params(paramMapLogin)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed check does not block the request. It is sent anyway, with
                            // or without form fields depending on whether paramMap is null.
                            if (paramMap == null)
                                ServiceHelper.postLoginUrl(uri, callBack);
                            else
                                ServiceHelper.postLoginUrl(uri, paramMap, callBack);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // the response carries the user's password, so it is not logged
                            Log.d("aaaaaaIslogin", "onResponse");
                            // a user who logged out while the check ran stays logged out
                            if (!TextUtils.equals(paramMapLogin.get("telephone"), App.sPreferences.getPhone())) {
                                // Routing through onError skips every preference update below but
                                // still sends the original request.
                                onError(null, null, id);
                                return;
                            }
                            UserInfoResponse res;
                            try {
                                // requireNonNull turns a null parse result into an exception. The
                                // catch then hands it to onError, which still sends the request.
                                res = Objects.requireNonNull(JsonUtils.parseJsonStrToObject(response, UserInfoResponse.class));
                            } catch (Exception e) {
                                onError(null, e, id);
                                return;
                            }
                            // On code "0", the user fields from the reply are copied into
                            // preferences. Any other code only clears the login state.
                            if (res.getResultCode().equals("0")) {
                                App.sPreferences.setLoginState(true);
                                App.sPreferences.setUserId(res.getUserInfo().getId());
                                App.sPreferences.setLevel_name(res.getUserInfo().getLevel_name());

                                App.sPreferences.setUser_level(res.getUserInfo().getUser_level());
                                App.sPreferences.setPhone(res.getUserInfo().getTelephone());
                                App.sPreferences.setPsw(res.getUserInfo().getPassword());
                                App.sPreferences.setUser_State(res.getUserInfo().getUser_state());
                            } else {
                                App.sPreferences.setLoginState(false);
                            }

                            // The login state survives only when the off-site flag is exactly "0";
                            // it is then set from whether the result code is "0". A null or other
                            // flag value clears it, and the off-site window is shown when
                            // isLoginIn() reports true. Example: code "0" with flag "1" saves the
                            // user fields above but leaves the user logged out.
                            if (res != null && res.getIsOffsiteLogin() != null && res.getIsOffsiteLogin().equals("0")) {
                                App.sPreferences.setLoginState(res.getResultCode().equals("0"));
                            } else {
                                App.sPreferences.setLoginState(false);
                                //弹窗,异地登录
                                if (App.sPreferences.isLoginIn())
                                    MyWindowManager.showOutLogintWindow(App.sContext);
                            }
                            // The real request is sent only after the preferences have been
                            // updated, so it goes out after the check's state changes.
                            if (paramMap == null)
                                ServiceHelper.postLoginUrl(uri, callBack);
                            else
                                ServiceHelper.postLoginUrl(uri, paramMap, callBack);
                        }
                    });
        } else {
            // No check is needed for exempt URLs or when no phone is stored.
            if (paramMap == null)
                postLoginUrl(uri, callBack);
            else
                postLoginUrl(uri, paramMap, callBack);
        }
    }

    /**
     * Sends one file as a multipart form field called name. Progress, errors and the raw reply are
     * forwarded unchanged, with no result-code check and no login check.
     */
    public static void upLoadFile(String url, String name, String fileName, File file, final UpLoadingCallBack callBack) {
        OkHttpUtils.post().url(url).addFile(name, fileName, file).build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The base class handling is kept before progress is passed to the caller.
                super.inProgress(progress, total, id);
                callBack.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);

            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);

            }
        });

    }

    /**
     * Sends the file as the raw request body. The outcome is only logged; the caller gets no
     * callback.
     */
    public static void postFile(String url, Map<String, String> params, File file) {
        OkHttpUtils.postFile().url(url).file(file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "onError :" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "onResponse :" + response);
            }
        });
    }

    /**
     * Posts to url and lets FileCallBack write the response body to fileName inside FilePath.
     * Success and failure are only logged, so the caller is never told when the file is ready.
     */
    public static void loadFile(String url, String FilePath, String fileName) {
        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new FileCallBack(FilePath, fileName) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Logs where the downloaded file was written.
                        Log.e(TAG, "onResponse :" + response.getAbsolutePath());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Progress goes only to the base class; no one outside this method sees
                        // it.
                        super.inProgress(progress, total, id);

                    }
                });
    }

}

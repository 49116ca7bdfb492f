/*
 * Fetches the home screen's banner list, special-topic list and paged article list from the API
 * and hands each parsed result to the attached view mView. All three follow one path: a map of an
 * action name, the user's uid and the shared base parameters is serialized to JSON, encoded with
 * DesUtil and sent as the data query parameter of a GET to Constants.apiGet. The reply body is
 * decoded with DesUtil and parsed with Utils.fromJson into a result class. Requests run
 * asynchronously through OkHttp's enqueue, so results reach mView on an OkHttp worker thread, not
 * the caller's thread. Only the article request reports failures to the view, as a null result.
 */
package com.welvivio.dstmedicine.module.main.presenter;

import com.welvivio.dstmedicine.common.base.BaseParameter;
import com.welvivio.dstmedicine.common.base.BasePresenter;
import com.welvivio.dstmedicine.common.data.Constants;
import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.common.util.DesUtil;
import com.welvivio.dstmedicine.common.util.LogUtil;
import com.welvivio.dstmedicine.common.util.Utils;
import com.welvivio.dstmedicine.module.main.bean.MainArticleResult;
import com.welvivio.dstmedicine.module.main.bean.MainBannerResult;
import com.welvivio.dstmedicine.module.main.bean.MainSpecialResult;
import com.welvivio.dstmedicine.module.main.presenter.view.MainPresenterView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainPresenterView> {

    // 获轮播图列表
    public void getBannerList() {
        try {

            OkHttpClient okHttpClient = new OkHttpClient();
            Map<String, String> map = new HashMap<>();
            map.put("action", "getbanner");
            map.put("uid", ContextHolder.getUserBean().getUid());
            // Base parameters are merged last, so any key they share with the entries above
            // overwrites those values.
            map.putAll(BaseParameter.baseParam(ContextHolder.getContext()));
            // JSON key order follows the HashMap and is not fixed.
            JSONObject jsonObject = new JSONObject(map);
            String temp = jsonObject.toString();
            //加密
            String data = DesUtil.encode(temp);

            // The whole request travels in the URL; the GET has no body.
            String webURL = Constants.apiGet + "?data=" + data;
            Request request = new Request.Builder().url(webURL).get().build();
            // Returns at once; the callbacks below run later on an OkHttp background thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is only logged; the view gets no callback for the banner
                    // request.
                    LogUtil.e(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read as text before decoding; an error while reading it
                    // escapes this try and is not passed to the view.
                    String responseS = response.body().string();
                    try {
                        // 解密
                        String json = DesUtil.decode(responseS);
                        // 解析
                        MainBannerResult result = Utils.fromJson(json, MainBannerResult.class);
                        // Decoding or parsing errors are caught below and only printed, so the
                        // view is not called in that case.
                        mView.getBannerList(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取专题列表
    public void getSpecialList() {
        try {

            OkHttpClient okHttpClient = new OkHttpClient();
            Map<String, String> map = new HashMap<>();
            map.put("action", "gettype");
            map.put("type", "1");
            map.put("uid", ContextHolder.getUserBean().getUid());
            map.putAll(BaseParameter.baseParam(ContextHolder.getContext()));
            JSONObject jsonObject = new JSONObject(map);
            String temp = jsonObject.toString();
            //加密
            String data = DesUtil.encode(temp);

            String webURL = Constants.apiGet + "?data=" + data;
            Request request = new Request.Builder().url(webURL).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // As with banners, a failed request reaches only the log.
                    LogUtil.e(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseS = response.body().string();
                    try {
                        // 解密
                        String json = DesUtil.decode(responseS);
                        // 解析
                        MainSpecialResult result = Utils.fromJson(json, MainSpecialResult.class);
                        mView.getSpecialList(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取首页精彩列表
    public void getMainArticleList(int page) {
        try {

            OkHttpClient okHttpClient = new OkHttpClient();
            Map<String, String> map = new HashMap<>();
            map.put("action", "getnewslist");
            // categoryid is fixed at "0" while page comes from the caller, e.g. page 3 is sent as
            // the string "3".
            map.put("categoryid", "0");
            map.put("page", "" + page);
            map.put("uid", ContextHolder.getUserBean().getUid());
            map.putAll(BaseParameter.baseParam(ContextHolder.getContext()));
            JSONObject jsonObject = new JSONObject(map);
            String temp = jsonObject.toString();
            //加密
            String data = DesUtil.encode(temp);

            String webURL = Constants.apiGet + "?data=" + data;
            Request request = new Request.Builder().url(webURL).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(e.toString());
                    // Network failures, decoding errors and request-building errors in this method
                    // all reach the view as null.
                    mView.getMainArticleList(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseS = response.body().string();
                    try {
                        // 解密
                        String json = DesUtil.decode(responseS);
                        // 解析
                        MainArticleResult result = Utils.fromJson(json, MainArticleResult.class);
                        mView.getMainArticleList(result);
                    } catch (Exception e) {
                        // Decoding or parsing failures give the same null as a network failure.
                        mView.getMainArticleList(null);
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Errors while building the request, such as from DesUtil.encode, also reach the view
            // as null.
            mView.getMainArticleList(null);
            e.printStackTrace();
        }
    }
}

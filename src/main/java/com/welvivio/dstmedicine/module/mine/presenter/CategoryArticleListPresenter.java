/*
 * Fetches article lists from the server, either for one category page or for the user's
 * favourites. Both methods build a parameter map, serialise it to JSON, encode it with
 * DesUtil.encode and send it as the data query parameter of a GET to Constants.apiGet through an
 * enqueued OkHttp call. The reply body is decoded with DesUtil.decode, parsed into a
 * MainArticleResult and handed to mView. A network failure, a decode or parse error, or an
 * exception while building the request each hand mView null instead, so the view must treat null
 * as an error.
 */
package com.welvivio.dstmedicine.module.mine.presenter;

import com.welvivio.dstmedicine.common.base.BaseParameter;
import com.welvivio.dstmedicine.common.base.BasePresenter;
import com.welvivio.dstmedicine.common.data.Constants;
import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.common.util.DesUtil;
import com.welvivio.dstmedicine.common.util.LogUtil;
import com.welvivio.dstmedicine.common.util.Utils;
import com.welvivio.dstmedicine.module.main.bean.MainArticleResult;
import com.welvivio.dstmedicine.module.mine.presenter.view.CategoryArticleListPresenterView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CategoryArticleListPresenter extends BasePresenter<CategoryArticleListPresenterView> {
    /**
     * Numbers go in as strings: cid 5 and page 2 become "5" and "2". Any exception while building
     * the request, such as from the user lookup, is caught below, and mView receives null on the
     * calling thread before this method returns.
     */
    public void getArticleList(int cid,int page) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("action", "getnewslist");
            paramsMap.put("categoryid", cid+"");
            paramsMap.put("page", "" + page);
            paramsMap.put("uid", ContextHolder.getUserBean().getUid());
            paramsMap.putAll(BaseParameter.baseParam(ContextHolder.getContext()));

            // HashMap gives no key order, so the JSON key order can vary between calls.
            String data = new JSONObject(paramsMap).toString();
            data = "data=" + DesUtil.encode(data);

            String url = Constants.apiGet + "?" + data;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // OkHttp runs these callbacks on its own worker threads, so the view's methods are
            // called off the main thread and must hand UI work over, as
            // RecommendArticleListActivity does with its Handler.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(e.toString());
                    mView.getArticleList(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String content = response.body().string();
                    try {
                        // The body is decoded whatever the HTTP status; a body that fails to
                        // decode or parse is reported as null.
                        MainArticleResult result = Utils.fromJson(DesUtil.decode(content), MainArticleResult.class);
                        mView.getArticleList(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.getArticleList(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mView.getArticleList(null);
        }
    }

    /**
     * Uses the same request and error handling as getArticleList, with the myfavlist action and no
     * category id; results go to the view's getFavList.
     */
    public void getFavList(int page) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("action", "myfavlist");
            paramsMap.put("page", "" + page);
            paramsMap.put("uid", ContextHolder.getUserBean().getUid());
            paramsMap.putAll(BaseParameter.baseParam(ContextHolder.getContext()));

            String data = new JSONObject(paramsMap).toString();
            data = "data=" + DesUtil.encode(data);

            String url = Constants.apiGet + "?" + data;
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(e.toString());
                    mView.getFavList(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String content = response.body().string();
                    try {
                        MainArticleResult result = Utils.fromJson(DesUtil.decode(content), MainArticleResult.class);
                        mView.getFavList(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.getFavList(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mView.getFavList(null);
        }
    }

}

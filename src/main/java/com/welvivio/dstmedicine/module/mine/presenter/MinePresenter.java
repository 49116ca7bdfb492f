/*
 * Fetches the current user's info from the server and passes the parsed MyInfoResult to the
 * attached view. Parameters with action getmyinfo, the uid and the shared base parameters become
 * JSON that DesUtil encodes into the data query parameter of a GET; decoding and parsing then
 * happen on OkHttp's worker thread.
 */
package com.welvivio.dstmedicine.module.mine.presenter;

import com.welvivio.dstmedicine.common.base.BaseParameter;
import com.welvivio.dstmedicine.common.base.BasePresenter;
import com.welvivio.dstmedicine.common.data.Constants;
import com.welvivio.dstmedicine.common.util.ContextHolder;
import com.welvivio.dstmedicine.common.util.DesUtil;
import com.welvivio.dstmedicine.common.util.LogUtil;
import com.welvivio.dstmedicine.common.util.Utils;
import com.welvivio.dstmedicine.module.mine.bean.MyInfoResult;
import com.welvivio.dstmedicine.module.mine.presenter.view.MinePresenterView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MinePresenter extends BasePresenter<MinePresenterView> {
    // 获取我的信息
    public void getMyInfo() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("action", "getmyinfo");
            // A new UserBean has an empty uid, and that empty value is what an anonymous user
            // sends.
            paramsMap.put("uid", ContextHolder.getUserBean().getUid());
            // Added last, so a base parameter with the same key overrides action or uid.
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
                    // A network failure is only logged; the view hears nothing, so it cannot tell
                    // a failed call from one still running.
                    LogUtil.e(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String content = response.body().string();
                    try {
                        // Decoding or parsing errors are printed and skip the view. The view is
                        // called on the worker thread and must switch threads before touching
                        // widgets.
                        MyInfoResult result = Utils.fromJson(DesUtil.decode(content), MyInfoResult.class);
                        mView.getMyInfo(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request are printed, and no call is made.
            e.printStackTrace();
        }
    }
}

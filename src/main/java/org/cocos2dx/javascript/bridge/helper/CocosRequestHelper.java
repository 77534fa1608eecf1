/*
 * Runs a network request described by the game's JSON and reports the outcome to a completion
 * handler. The JSON gives the URL, the HTTP method and a data object that becomes the request
 * body. The call goes through AccountApi as POST or GET. Each subscription is kept in a shared
 * CompositeDisposable until destroy disposes them all.
 */
package org.cocos2dx.javascript.bridge.helper;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lanrorex.basebiz.api.AccountApi;
import com.lanrorex.basebiz.api.ApiException;
import com.lanrorex.basebiz.api.ApiObserver;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.ParamsRequestBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.cocos2dx.javascript.bridge.BridgeConstants;
import org.cocos2dx.javascript.bridge.old.CocosCompletionHandler;
import org.json.JSONObject;

public class CocosRequestHelper  {
    private CompositeDisposable compositeDisposable =new CompositeDisposable();

    public void request(final String paramsJson, final CocosCompletionHandler<String> handler) {
        try {
            JSONObject object = new JSONObject(paramsJson);
            String url = object.optString(BridgeConstants.JSON_KEY_URL);
            // The default is "post", and the check below lowercases the value. So "POST" posts,
            // and any other value, such as "put", uses GET.
            String method = object.optString(BridgeConstants.JSON_KEY_METHOD, "post");
            ParamsRequestBody apiRequest = new ParamsRequestBody();
            apiRequest.setVerbose(true);
            // optJSONObject gives null when "data" is missing or is not an object.
            apiRequest.putJson(object.optJSONObject(BridgeConstants.JSON_KEY_DATA));
            ApiObserver observer = new ApiObserver<ApiResponse<Object>>(null, false) {
                @Override
                protected void onResult(@NonNull ApiResponse<Object> result) {
                    // The success answer is the request body's tag string, not the parsed result
                    // object.
                    LogUtils.dTag("console", "响应", apiRequest.getTag());
                    handler.success(apiRequest.getTag());//原样返回
                }

                @Override
                protected void onError(@NonNull ApiException e) {
                    // Errors also go through success, so the game receives a response carrying the
                    // exception's code rather than the -1 fail response.
                    handler.success(getResponseForException(apiRequest, e).toString());
                }

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    compositeDisposable.add(disposable);
                }
            };
            Observable<ApiResponse<Object>> observable = null;
            if (ObjectUtils.isEmpty(method) || "post".equals(method.toLowerCase())) {
                observable = AccountApi.postByUrl(url, apiRequest);
            }else{
                observable = AccountApi.getByUrl(url, apiRequest);
            }
            observable.subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
            handler.fail("请求失败");
        }
    }




    private ApiResponse<Object> getResponseForException(ParamsRequestBody apiRequest, ApiException e) {
        ApiResponse<Object> response = new ApiResponse<>();
        response.setCode(e.getCode());
        // The message joins the display message and the raw message with no separator.
        response.setMessage(e.getDisplayMessage() + e.getMessage());
        response.setData(apiRequest.getTag());
        return response;
    }

    public  void destroy() {
        if(compositeDisposable!=null){
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

}

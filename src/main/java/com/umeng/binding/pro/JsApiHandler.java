/*
 * Carries HTTP calls from a JS bridge into the native API layer. callApi reads url, method and
 * data from a JSON object, wraps the data in a verbose ParamsRequestBody, and sends it through
 * AccountApi as POST or GET. Both results and failures come back through the same callback; a
 * failure is turned into an ApiResponse that holds the error code and the request body's tag.
 * Every subscription goes into one CompositeDisposable, so dispose cancels all requests still
 * pending.
 */
package com.umeng.binding.pro;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lanrorex.basebiz.api.AccountApi;
import com.lanrorex.basebiz.api.ApiException;
import com.lanrorex.basebiz.api.ApiObserver;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.ParamsRequestBody;
import com.lanrorex.basebiz.hybird.dsbridge.Callback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONObject;

public class JsApiHandler {
    private CompositeDisposable disposables = new CompositeDisposable();

    public void showAds(Callback<String> onReturnValue) {
        LogUtils.dTag("console", "响应", "showAds成功");
    }

    /**
     * The data field receives the request body's tag. callApi marks the body verbose, so
     * RetryInterceptor stores the decrypted response text there whenever a successful HTTP answer
     * was read, and the caller still sees the raw body when a later step failed. The message joins
     * the display message and the exception message with no separator.
     */
    private ApiResponse<Object> buildErrorResponse(ParamsRequestBody requestBody, ApiException e) {
        ApiResponse<Object> apiRet = new ApiResponse<>();
        apiRet.setCode(e.getCode());
        apiRet.setMessage(e.getDisplayMessage() + e.getMessage());
        apiRet.setData(requestBody.getTag());
        return apiRet;
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added later straight away, so a
     * callApi made after dispose is cancelled as soon as it subscribes.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }
    }

    /**
     * A missing key gives "" for url and method and null for data. An empty method is treated as
     * POST.
     */
    public void callApi(final JSONObject params, final Callback<ApiResponse> onReturnValue) {
        String url = params.optString("url");
        String method = params.optString("method");
        JSONObject data = params.optJSONObject("data");

        final ParamsRequestBody requestBody = new ParamsRequestBody();
        // Verbose makes RetryInterceptor copy the response text into the body's tag, which
        // buildErrorResponse later returns.
        requestBody.setVerbose(true);
        requestBody.putJson(data);

        ApiObserver<ApiResponse> observer = new ApiObserver<ApiResponse>(null) {
            @Override
            protected void onResult(@NonNull ApiResponse apiRet) {
                LogUtils.dTag("console", "响应", GsonUtils.toJson(apiRet));
                onReturnValue.onResult(apiRet);
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                onReturnValue.onResult(buildErrorResponse(requestBody, e));
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

        };

        Observable<ApiResponse<Object>> observable;
        // The comparison ignores case, so "POST" or "Post" go to postByUrl, while any other value,
        // for example "put", is sent as GET.
        if (ObjectUtils.isEmpty(method) || "post".equals(method.toLowerCase())) {
            observable = AccountApi.postByUrl(url, requestBody);
        } else {
            observable = AccountApi.getByUrl(url, requestBody);
        }

        // Subscribing calls onSubscribe, which registers the request's disposable for dispose.
        observable.subscribe(observer);
    }
}

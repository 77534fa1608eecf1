/*
 * OkHttp interceptor for ParamsRequestBody requests with a nonzero encrypt type. It adds the
 * common app params, moves them into an encrypted "params" query for requests without a body, and
 * tries up to getFormat() attempts with waits that grow between them. When a successful answer's
 * whole body is {"code":"..."}, it is decrypted with the XorCipher for that encrypt type and
 * swapped in as a JSON body. The attempt count is kept on the request body through getBodyType and
 * setBodyType, so it is shared with whoever owns that body. Progress and multipart uploads skip
 * all of this and get unlimited write and read timeouts; every other request passes through
 * unchanged.
 */
package com.umeng.binding.pro;

import com.blankj.utilcode.util.LogUtils;
import com.lanrorex.basebiz.api.ApiLogTags;
import com.lanrorex.basebiz.api.ParamsRequestBody;
import com.lanrorex.basebiz.api.ProgressRequestBody;
import com.lanrorex.basebiz.utils.AppCommonParams;
import com.lanrorex.basebiz.utils.XorCipher;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RetryInterceptor implements Interceptor {
    /**
     * Matches only a body that is exactly one "code" key. The class [0-f] is the ASCII range from
     * '0' to 'f', so it also admits uppercase letters and some punctuation.
     */
    private static final Pattern RESPONSE_CODE_PATTERN = Pattern.compile("^\\{\"code\":\"([0-f]+)\"\\}$");
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

    public RetryInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request without a body can still carry its parameters, attached as a ParamsRequestBody
        // tag.
        RequestBody reqBody = request.body() != null ? request.body() : request.tag(ParamsRequestBody.class);
        if (reqBody instanceof ParamsRequestBody && ((ParamsRequestBody) reqBody).getEncryptType() != 0) {
            ParamsRequestBody requestBody = (ParamsRequestBody) reqBody;
            // The common params are merged in before the query is built or anything is logged, so
            // both include them.
            requestBody.putAll(AppCommonParams.getAppCommonParamMap());
            if (request.body() == null) { // a GET: the params go in the query, as a body would hold them
                request = request.newBuilder().url(request.url().newBuilder().addQueryParameter("params",
                        XorCipher.get(requestBody.getEncryptType()).encrypt(requestBody.toJson())).build()).build();
            }
            if (LogUtils.getConfig().isLogSwitch()) {
                LogUtils.dTag(ApiLogTags.TAG, "请求参数", request.url(), requestBody.toJson());
            }

            // Stays null only if the loop never runs, for example when the body's attempt count
            // already reached getFormat() on an earlier use. On the last attempt an exception is
            // rethrown rather than leaving this null.
            Response response = null;
            // With getFormat() at 3 and a count starting at 0, the first attempt runs without
            // waiting, the second waits 5000 ms and the third waits 10000 ms. Waits never exceed
            // 15000 ms.
            while (requestBody.getBodyType() < requestBody.getFormat()) {
                if (requestBody.getBodyType() >= 1) {
                    try {
                        int waitTime = Math.min(5000 * requestBody.getBodyType(), 15000);
                        LogUtils.eTag(ApiLogTags.TAG, request.url(), "下次请求等待(ms):" + waitTime);
                        // Blocks the thread that runs this OkHttp call.
                        Thread.sleep(waitTime);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and throws InterruptedIOException, an
                        // IOException that this method's signature allows.
                        Thread.currentThread().interrupt();
                        throw new java.io.InterruptedIOException(e.getMessage());
                    }
                }

                // The count is raised before the call, so the checks below compare the number of
                // attempts already made.
                requestBody.setBodyType(requestBody.getBodyType() + 1);
                LogUtils.dTag(ApiLogTags.TAG, request.url(), "进行第" + requestBody.getBodyType() + "次请求");

                try {
                    response = chain.proceed(request);
                    // HTTP error statuses are retried like exceptions. After the last attempt the
                    // loop condition ends the loop, and the response is kept.
                    if (!response.isSuccessful()) {
                        // 请求失败，重试
                        if (requestBody.getBodyType() < requestBody.getFormat()) {
                            response.close(); // frees the connection; the last failed answer goes to the caller
                        }
                        continue;
                    } else {
                        ResponseBody responseBody = response.body();
                        String respStr = responseBody.string();// bodyString 只能调用一次,再调会状态异常

                        Matcher matcher = RESPONSE_CODE_PATTERN.matcher(respStr);
                        // Only the hex group is decrypted. Any other body passes through
                        // unchanged.
                        if (matcher.matches()) {
                            String str = matcher.group(1);
                            respStr = XorCipher.get(requestBody.getEncryptType()).decrypt(str);
                        }

                        if (LogUtils.getConfig().isLogSwitch()) {
                            LogUtils.dTag(ApiLogTags.TAG, "响应", request.url(), respStr);
                        }

                        responseBody.close();

                        // This is the text that JsApiHandler returns as data when the API layer
                        // reports an error.
                        if (requestBody.isVerbose()) {
                            requestBody.setTag(respStr);
                        }

                        // The body is rebuilt as JSON because the original one has already been
                        // consumed by string().
                        ResponseBody newBody = ResponseBody.create(JSON_MEDIA_TYPE, respStr);
                        response = response.newBuilder().body(newBody).build();

                        response.close();
                        break;
                    }
                } catch (Exception e) {
                    LogUtils.eTag(ApiLogTags.TAG, "发生异常", request.url(), e);

                    if (requestBody.getBodyType() >= requestBody.getFormat()) {
                        throw e;
                    }

                    e.printStackTrace();
                }
            }

            return response;
        }

        // A timeout of 0 means no limit in OkHttp, so large uploads are not cut off.
        if (reqBody instanceof ProgressRequestBody || reqBody instanceof MultipartBody) {
            return chain.withWriteTimeout(0, TimeUnit.MILLISECONDS)
                    .withReadTimeout(0, TimeUnit.MILLISECONDS)
                    .proceed(request);
        }

        return chain.proceed(request);
    }


}

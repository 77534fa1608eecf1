/*
 * Retrofit interface for a single cloud-control POST call that sends a ParamsRequestBody and
 * returns a CloudControlBean wrapped in ApiResponse; the address defaults to
 * HabityApiUrl.sCloudControl, so callers normally pass only the body.
 */
package com.umeng.binding.pro

import com.lanrorex.basebiz.api.ApiResponse
import com.lanrorex.basebiz.api.ParamsRequestBody
import com.lanrorex.basebiz.cloud.bean.CloudControlBean
import io.reactivex.rxjava3.core.Observable
import org.cocos2dx.javascript.api.HabityApiUrl
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface CloudControlApi {

    @POST
    fun appCloudControl(@Body params: ParamsRequestBody, @Url apiUrl: String = HabityApiUrl.sCloudControl): Observable<ApiResponse<CloudControlBean>>

}

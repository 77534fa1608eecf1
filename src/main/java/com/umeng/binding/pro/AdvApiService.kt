/*
 * Declares the four ad endpoints as Retrofit POST calls that take a ParamsRequestBody as the body
 * and the target address through @Url. Each URL parameter defaults to a constant in AdvApiUrl, so
 * Kotlin callers such as AdvApi pass only the body, while another address can still be supplied.
 */
package com.umeng.binding.pro

import androidx.appcompat.widget.shadow.api.AdvApiUrl
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import androidx.appcompat.widget.shadow.model.ZdzjAdBean
import com.lanrorex.basebiz.api.ApiResponse
import com.lanrorex.basebiz.api.ParamsRequestBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface AdvApiService {

    /**
     * 获取广告配置
     */
    @POST
    fun getAdvConfig(@Body params: ParamsRequestBody, @Url apiUrl: String = AdvApiUrl.sAdvConfig): Observable<ApiResponse<AdvConfigBean>>

    /**
     * 广点通激励视频完成回调
     */
    @POST
    fun sendAdvVideoCallBack(@Body params: ParamsRequestBody, @Url apiUrl: String = AdvApiUrl.sAdvVideoCallBack): Observable<ApiResponse<Any>>

    /**
     * 广告数据回传
     */
    @POST
    fun adCollect(@Body params: ParamsRequestBody, @Url apiUrl: String = AdvApiUrl.adCollect): Observable<ApiResponse<Any>>

    /**
     * 启动专属定制广告
     */
    @POST
    fun getZdzjAdDetail(@Body params: ParamsRequestBody, @Url apiUrl: String = AdvApiUrl.myAdvInfo): Observable<ApiResponse<ZdzjAdBean>>

}

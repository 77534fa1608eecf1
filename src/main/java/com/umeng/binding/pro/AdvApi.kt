/*
 * Entry point for the ad server calls. Each method builds a ParamsRequestBody, merges in the
 * caller's map where one is given, and passes it to AdvApiService, whose default URL arguments
 * choose the endpoint. The calls return Observables that send nothing until subscribed, and only
 * the config call also caches its result.
 */
package com.umeng.binding.pro

import androidx.appcompat.widget.shadow.model.AdvConfigBean
import androidx.appcompat.widget.shadow.model.ZdzjAdBean
import com.lanrorex.basebiz.api.ApiClient
import com.lanrorex.basebiz.api.ApiResponse
import com.lanrorex.basebiz.api.ParamsRequestBody
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmStatic

object AdvApi {

    /**
     * Created once, on first access to AdvApi, and shared by every call below.
     */
    private val advApiService = ApiClient.createService(AdvApiService::class.java)

    /**
     * 获取广告配置
     */
    @JvmStatic
    fun getAdvConfig(): Observable<ApiResponse<AdvConfigBean>> {
        val params = ParamsRequestBody(2)
        // doOnNext hands each response to AdvConfigConsumer before the subscriber sees it, so a
        // successful config is cached even if the subscriber ignores the value.
        return advApiService.getAdvConfig(params)
            .doOnNext(AdvConfigConsumer)
    }

    /**
     * 广告数据回传
     */
    @JvmStatic
    fun adCollect(hashMap: Map<String?, Any?>): Observable<ApiResponse<Any>> {
        var map = ParamsRequestBody(2).putAll(hashMap)
        return advApiService.adCollect(map)
    }


    /**
     * 广点通激励视频完成回调
     */
    @JvmStatic
    fun sendAdvVideoCallBack(): Observable<ApiResponse<Any>> {
        var map = ParamsRequestBody()
        return advApiService.sendAdvVideoCallBack(map)
    }

    /**
     * 启动专属定制广告
     */
    @JvmStatic
    fun getZdzjAdDetail(hashMap: Map<String?, Any?>): Observable<ApiResponse<ZdzjAdBean>> {
        var map = ParamsRequestBody(2).putAll(hashMap)
        return advApiService.getZdzjAdDetail(map)
    }

}

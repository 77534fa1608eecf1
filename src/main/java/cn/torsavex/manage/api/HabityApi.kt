/*
 * Requests CloudControlBean data through a CloudControlApi proxy and, when the response reports
 * success, writes that response to the JSON file cache under the HabityApiUrl.sCloudControl key.
 */
package cn.torsavex.manage.api

import com.lanrorex.basebiz.api.ApiClient
import com.lanrorex.basebiz.api.ApiResponse
import com.lanrorex.basebiz.api.JsonFileCache
import com.lanrorex.basebiz.api.ParamsRequestBody
import com.lanrorex.basebiz.cloud.bean.CloudControlBean
import com.umeng.binding.pro.CloudControlApi
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmStatic
import org.cocos2dx.javascript.api.HabityApiUrl

object HabityApi {
    private val sHabityApiService = ApiClient.createService(CloudControlApi::class.java)
    @JvmStatic
    fun cloudControl() : Observable<ApiResponse<CloudControlBean>> {
        return sHabityApiService.appCloudControl(ParamsRequestBody(2))
            .doOnNext {
                if(it.isSucceed()){
                    // Runs for each emitted response before downstream subscribers see it, and
                    // only once someone subscribes; a failed response leaves any earlier cached
                    // copy untouched.
                    JsonFileCache.getInstance().write(HabityApiUrl.sCloudControl,it)
                }
            }
    }
}

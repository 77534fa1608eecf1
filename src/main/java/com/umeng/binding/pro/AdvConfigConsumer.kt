/*
 * Caches ad-config responses. AdvApi attaches it with doOnNext, and it writes each successful
 * response to JsonFileCache with the config URL as the key. It skips unsuccessful ones, which
 * leaves any earlier cached copy as it was.
 */
package com.umeng.binding.pro

import androidx.appcompat.widget.shadow.api.AdvApiUrl
import androidx.appcompat.widget.shadow.model.AdvConfigBean
import com.lanrorex.basebiz.api.ApiResponse
import com.lanrorex.basebiz.api.JsonFileCache
import io.reactivex.rxjava3.functions.Consumer

internal object AdvConfigConsumer : Consumer<ApiResponse<AdvConfigBean>> {

    override fun accept(response: ApiResponse<AdvConfigBean>) {
        if (response.isSucceed) {
            JsonFileCache.getInstance().write(AdvApiUrl.sAdvConfig, response)
        }
    }
}

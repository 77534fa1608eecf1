/*
 * Declares the Retrofit endpoints that AccountApi calls; each typed method POSTs a
 * ParamsRequestBody and returns an Observable of ApiResponse. Endpoint addresses come from
 * ITApiUrlConfig through default @Url arguments, which Kotlin evaluates on every call, so a caller
 * that omits url gets whatever value the config field holds at that moment.
 */
package com.lanrorex.basebiz.api

import com.lanrorex.basebiz.account.bean.AccountExistBean
import com.lanrorex.basebiz.account.bean.UserInfoData
import com.lanrorex.basebiz.location.LocationInfo
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url

interface AccountService {


    //////////////////////////////////帐号相关//////////////////////////////////////////////
    /**
     * 短信登录
     */
    @POST
    fun loginByPhone(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountLoginMobile
    ): Observable<ApiResponse<UserInfoData>>

    /**
     * 一键登录
     */
    @POST
    fun loginOneKey(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountLoginOneKey
    ): Observable<ApiResponse<UserInfoData>>

    /**
     * 自动登录
     */
    @POST
    fun loginAuto(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountAutoLogin
    ): Observable<ApiResponse<UserInfoData>>

    /**
     * 三方登录
     */
    @POST
    fun loginThird(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountThirdLogin
    ): Observable<ApiResponse<UserInfoData>>

    /**
     * 绑定手机号
     */
    @POST
    fun bindPhone(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountBindMobile
    ): Observable<ApiResponse<UserInfoData>>

    /**
     * 绑定第三方账号
     */
    @POST
    fun bindThirdAccount(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountBindThirdAccount
    ): Observable<ApiResponse<UserInfoData>>

    /**
     * 用户帐号信息是否存在
     */
    @POST
    fun checkAccountExist(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountExist
    ): Observable<ApiResponse<AccountExistBean>>

    /////////////游客登陆/////
    @POST
    fun loginVisit(
        @Body params: ParamsRequestBody,
        @Url url: String = ITApiUrlConfig.sAccountLoginVisitor
    ): Observable<ApiResponse<UserInfoData>>


    /////////////工具////////////////////////////////////////////////////////////////////////
    /**
     * 服务器地址定位
     */
    @POST
    fun locationByServer(
        @Body params: ParamsRequestBody = ParamsRequestBody(),
        @Url url: String = ITApiUrlConfig.sToolGetLocation
    ): Observable<ApiResponse<LocationInfo>>


    /**
     * Unlike the typed endpoints, url here has no default and is nullable, and the response is
     * ApiResponse<Any>, so callers must supply the address and interpret the data themselves; the
     * params travel as the POST body.
     */
    @POST
    fun postByUrl(
        @Url url: String?,
        @Body params: ParamsRequestBody
    ): Observable<ApiResponse<Any>>

    /**
     * Untyped GET counterpart of postByUrl, with the same nullable url and Any response; a GET has
     * no body, so RetryInterceptor puts the params in the query.
     */
    @GET
    fun getByUrl(
        @Url url: String?,
        @Tag params: ParamsRequestBody
    ): Observable<ApiResponse<Any>>


}

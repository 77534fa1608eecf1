/*
 * Builds a ParamsRequestBody for each account request, sends it through one shared AccountService
 * proxy, and returns the Retrofit Observable with at most a doOnNext hook added. The login and
 * binding methods use that hook to pass the returned UserInfoData to AccountManager with an
 * integer code, so account state changes before callers see the response. checkAccountExist,
 * locationByServer and the two by-URL helpers only forward the request. Nothing is sent or stored
 * until the caller subscribes.
 */
package com.lanrorex.basebiz.api

import com.lanrorex.basebiz.account.bean.AccountExistBean
import com.lanrorex.basebiz.account.bean.UserInfoData
import com.lanrorex.basebiz.location.LocationInfo
import com.lanrorex.sharelib.bean.OAuthUserInfo
import com.umeng.binding.pro.AccountManager
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmStatic

object AccountApi {

    /**
     * Created once, on first access to the object, and shared by every method; AccountService
     * supplies each endpoint's URL as a default argument.
     */
    private val sApiService: AccountService = ApiClient.createService(AccountService::class.java)
    private val TAG = "Api"

    @JvmStatic
    fun loginVisitor(): Observable<ApiResponse<UserInfoData>> {
        val params = ParamsRequestBody()
        return sApiService.loginVisit(params)
            .doOnNext {
                // Only responses that pass isSucceedWithData reach updateUserInfo; this path
                // passes code 8, while loginOneKey and loginByPhone both pass 6.
                if (it.isSucceedWithData()) {
                    AccountManager.getInstance().updateUserInfo(it.data, 8)
                }
            }
    }

    /**
     * 绑定第三方账号
     *
     * @param userInfo 第三方用户数据
     */
    @JvmStatic
    fun bindThirdAccount(userInfo: OAuthUserInfo): Observable<ApiResponse<UserInfoData>> {
        val params = ParamsRequestBody()
        // These keys match the ones loginThird sends, which adds only from_visitor and
        // re_register_confirm, so a change to the OAuthUserInfo mapping belongs in both methods.
        params.put("unionid", userInfo.getUserId())
        params.put("openid", userInfo.getOpenId())
        params.put("usertype", userInfo.getUserType())
        params.put("sex", userInfo.getSex())
        params.put("figureurl", userInfo.getHeadImgUrl())
        params.put("nickname", userInfo.getNickName())


        return sApiService.bindThirdAccount(params)
            .doOnNext {
                if (it.isSucceedWithData()) {
                    AccountManager.getInstance().updateUserInfo(it.data, 2)
                }
            }
    }

    /**
     * 三方登录
     */
    @JvmStatic
    fun loginThird(
        userInfo: OAuthUserInfo,
        fromVisitor:String,
        reRegisterConfirm:Int
    ): Observable<ApiResponse<UserInfoData>> {
        val params = ParamsRequestBody()
        params.put("unionid", userInfo.getUserId())
        params.put("openid", userInfo.getOpenId())
        params.put("usertype", userInfo.getUserType())
        params.put("sex", userInfo.getSex())
        params.put("figureurl", userInfo.getHeadImgUrl())
        params.put("nickname", userInfo.getNickName())
        params.put("from_visitor", fromVisitor)
        // reRegisterConfirm is put as an Int here and in loginByPhone, but loginOneKey takes and
        // puts it as a String.
        params.put("re_register_confirm", reRegisterConfirm)


        return sApiService.loginThird(params)
            .doOnNext {
                if (it.isSucceedWithData()) {
                    AccountManager.getInstance().updateUserInfo(it.data, 9)
                }
            }
    }

    /**
     * 用户帐号信息是否存在
     *
     * @param accountName 账号
     */
    @JvmStatic
    fun checkAccountExist(
        accountName: String, userType: Int
    ): Observable<ApiResponse<AccountExistBean>> {
        val params = ParamsRequestBody()
        params.put("accountname", accountName)
        params.put("usertype", userType.toString())
        return sApiService.checkAccountExist(params)
    }

    @JvmStatic
    fun postByUrl(
        url: String,
        request: ParamsRequestBody
    ): Observable<ApiResponse<Any>> {
        // This method and AccountService.postByUrl both take the url first, so the request becomes
        // the body sent to that address; there is no doOnNext hook, so nothing is cached or
        // stored.
        return sApiService.postByUrl(url, request)
    }

    @JvmStatic
    fun loginOneKey(
        loginToken: String,
        from_visitor: String,
        re_register_confirm: String
    ): Observable<ApiResponse<UserInfoData>> {
        val params = ParamsRequestBody()
        params.put("loginToken", loginToken)
        params.put("from_visitor",from_visitor)
        params.put("re_register_confirm",re_register_confirm)


        return sApiService.loginOneKey(params)
            .doOnNext {
                if (it.isSucceedWithData()) {
                    AccountManager.getInstance().updateUserInfo(it.data, 6)
                }
            }
    }

    /**
     * 短信登录
     *
     * @param mobile 手机号
     * @param smsCode 验证码
     */
    @JvmStatic
    fun loginByPhone(
        mobile: String, smsCode: String, fromVisitor:String, reRegisterConfirm:Int
    ): Observable<ApiResponse<UserInfoData>> {
        val params = ParamsRequestBody()
        params.put("mobile", mobile)
        params.put("sms_code", smsCode)
        params.put("from_visitor", fromVisitor)
        params.put("re_register_confirm", reRegisterConfirm)



        return sApiService.loginByPhone(params)
            .doOnNext {
                if (it.isSucceedWithData()) {
                    AccountManager.getInstance().updateUserInfo(it.data, 6)
                }
            }
    }

    /**
     * 自动登录
     */
    @JvmStatic
    fun loginAuto(): Observable<ApiResponse<UserInfoData>> {
        return sApiService.loginAuto(ParamsRequestBody())
            .doOnNext {
                if (it.isSucceedWithData()) {
                    // Sends a fresh ParamsRequestBody with nothing put into it; on success, the
                    // user is stored with code 7.
                    AccountManager.getInstance().updateUserInfo(it.data, 7)
                }
            }
    }

    @JvmStatic
    fun getByUrl(
        url: String,
        request: ParamsRequestBody
    ): Observable<ApiResponse<Any>> {
        // AccountService.getByUrl binds the request as a Retrofit @Tag rather than a body.
        return sApiService.getByUrl(url, request)
    }

    /**
     * 绑定手机号
     *
     * @param mobile 手机号
     * @param smsCode 验证码
     */
    @JvmStatic
    fun bindPhone(
        mobile: String, smsCode: String, fromVisitor:String
    ): Observable<ApiResponse<UserInfoData>> {
        val params = ParamsRequestBody()
        params.put("mobile", mobile)
        params.put("sms_code", smsCode)
        params.put("from_visitor", fromVisitor)


        return sApiService.bindPhone(params)
            .doOnNext {
                if (it.isSucceedWithData()) {
                    // Binding a phone stores the returned user with code 1, while bindThirdAccount
                    // uses 2.
                    AccountManager.getInstance().updateUserInfo(it.data, 1)
                }
            }
    }

    /**
     * 服务器地址定位
     */
    @JvmStatic
    fun locationByServer(): Observable<ApiResponse<LocationInfo>> {
        // Passes ParamsRequestBody(2) explicitly, overriding the interface's default
        // ParamsRequestBody(), and returns the location response without storing it.
        return sApiService.locationByServer(ParamsRequestBody(2))
    }

}

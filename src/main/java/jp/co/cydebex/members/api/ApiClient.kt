/*
 * Wraps every members API call the app makes. A public method picks its group's Retrofit service,
 * builds the request Observable and passes it through call, which fixes the threads and attaches
 * onAfterTerminate; the Disposable it returns belongs to the caller. The success and error
 * handlers are separate classes that receive this client together with every argument of the call
 * and the caller's callbacks, which is what lets an error handler run the same call again after
 * refreshToken. Card data, login state and the refreshed access token are written through the user
 * data and status services as answers arrive.
 */
package jp.co.cydebex.members.api

import android.content.Context
import app.data.Preferences
import app.strings.ErrorMessages
import app.strings.MetaStrings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.cydebex.members.R
import jp.co.cydebex.members.model.api.AddAuthResult
import jp.co.cydebex.members.model.api.AddPointResult
import jp.co.cydebex.members.model.api.BannerResult
import jp.co.cydebex.members.model.api.CheckinResult
import jp.co.cydebex.members.model.api.ContentResult
import jp.co.cydebex.members.model.api.CouponDetailResult
import jp.co.cydebex.members.model.api.CouponListResult
import jp.co.cydebex.members.model.api.CreateGuestSessionResult
import jp.co.cydebex.members.model.api.CreateLoginSessionResult
import jp.co.cydebex.members.model.api.CreateResult
import jp.co.cydebex.members.model.api.CsrfTokenResult
import jp.co.cydebex.members.model.api.DeleteNotificationIdList
import jp.co.cydebex.members.model.api.GetBookmarkResult
import jp.co.cydebex.members.model.api.LoginResult
import jp.co.cydebex.members.model.api.NothingResult
import jp.co.cydebex.members.model.api.OrderHistoryResult
import jp.co.cydebex.members.model.api.PointResult
import jp.co.cydebex.members.model.api.PopupResult
import jp.co.cydebex.members.model.api.PushNotificationGoodsListResult
import jp.co.cydebex.members.model.api.StoreListResult
import jp.co.cydebex.members.model.api.TabResult
import jp.co.cydebex.members.model.api.UseCouponResult
import jp.co.cydebex.members.model.api.ValidateCustomerResult
import jp.co.cydebex.members.model.api.VersionResult
import jp.co.cydebex.members.services.IServices.IUserDataService
import jp.co.cydebex.members.services.IServices.IUserStatusService
import jp.co.cydebex.members.services.UserDataService
import jp.co.cydebex.members.services.UserStatusService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The members API. Each [EndpointType] group has its own [ApiService] at the base URL plus the
 * group's name in lower case, so paths that several methods share (register, get, create) stay
 * apart. The base URL is the system property members.api.url when set, else the string resource
 * api_base_url; it ends with "/".
 *
 * Requests run on the IO scheduler and answer on the main thread. Every call hands its answer to
 * the success handler of its family (meta.code 200 only) and its error to the error handler,
 * which refreshes an expired token through [refreshToken] and repeats the call.
 */
class ApiClient(context: Context, preferences: Preferences) {

    /** エラーメッセージ */
    val errorMessageSetting = ErrorMessages(context)

    /** APIレスポンスのエラーブロックのキー */
    val apiResponseBlockSetting = MetaStrings(context)

    /**
     * Public, unlike userDataService; both are built on the same Preferences.
     */
    val userStatusService: IUserStatusService = UserStatusService(preferences)

    /**
     * Writes what getCardNumber and refreshToken receive; nothing here reads from it.
     */
    private val userDataService: IUserDataService = UserDataService(context, preferences)

    /**
     * Read once, when the client is built; setting the property later does not change the
     * services.
     */
    private val baseUrl: String = System.getProperty("members.api.url") ?: context.getString(R.string.api_base_url)

    /**
     * Every group's Retrofit service is built here at construction, one per EndpointType, even
     * those a session never calls.
     */
    private val services: Map<EndpointType, ApiService> = EndpointType.values().associateWith {
        // Retrofit rejects a base URL that does not end in "/", which is why the group path adds
        // one. lowercase() ignores the device locale, so MEMBER_FEATURE always becomes
        // "member_feature/" after the base.
        Retrofit.Builder()
            .baseUrl(baseUrl + it.name.lowercase() + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * getValue throws NoSuchElementException for a missing key, but the map holds every
     * EndpointType, so each lookup succeeds.
     */
    private fun service(type: EndpointType): ApiService = services.getValue(type)

    /**
     * The request runs on the IO scheduler and both handlers run on the main thread.
     * onAfterTerminate runs on the main thread after the success or failure consumer has finished,
     * so a spinner can be stopped there. Disposing the result before the answer arrives skips the
     * handlers and onAfterTerminate alike.
     */
    private fun <T : Any> Observable<T>.call(onAfterTerminate: () -> Unit, success: Consumer<T>, failure: Consumer<Throwable>): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(ApiClientSamAction0(onAfterTerminate))
            .subscribe(success, failure)

    /**
     * No access token is sent and the error consumer is a plain lambda, so there is no refresh and
     * every error gives the same appVersionError message.
     */
    fun getAppVersion(platform: String, onAfterTerminate: () -> Unit, success: (VersionResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.VERSION).getVersion(platform)
            .call(onAfterTerminate, GetAppVersionSuccessConsumer(success), Consumer { failure(errorMessageSetting.appVersionError) })

    /**
     * timeout reaches only the failure handler, which also gets every argument needed to ask for
     * the token again.
     */
    fun getCsrfToken(accessToken: String, onAfterTerminate: () -> Unit, success: (CsrfTokenResult) -> Unit, failure: (String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.CSRF).getCsrfToken(accessToken)
            .call(onAfterTerminate, CsrfTokenSuccess(success), CsrfTokenFailure(this, accessToken, onAfterTerminate, success, failure, timeout))

    /**
     * Like getAppVersion: no token, no refresh, and any error gives the fixed createAccountError
     * message.
     */
    fun createAccount(onAfterTerminate: () -> Unit, success: (CreateResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.CUSTOMER).createUser()
            .call(onAfterTerminate, CreateAccountResultConsumer(success), Consumer { failure(errorMessageSetting.createAccountError) })

    /**
     * Both handlers are empty and the caller passes no onAfterTerminate, so the caller learns
     * nothing of the outcome; only the returned Disposable is handed back.
     */
    fun registerFcmToken(accessToken: String, fcmToken: String): Disposable =
        service(EndpointType.FCM).registerFcm(accessToken, fcmToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(ApiClientRegisterFcmToken1)
            .subscribe({}, {})

    /**
     * Stores the card number, the card rank and the login flag of the answer, then tells success
     * whether the customer is logged in.
     */
    fun getCardNumber(accessToken: String, cType: GetCardNumberType, onAfterTerminate: () -> Unit, success: (Boolean) -> Unit, failure: (String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.CUSTOMER).getCardNumber(accessToken)
            .call(onAfterTerminate, Consumer { result ->
                if (result.meta.code == 200) {
                    // With any meta.code but 200, nothing is stored and success is not called;
                    // only onAfterTerminate runs.
                    userDataService.setCardNumber(result.data.cardNumber)
                    // The rank comes with its two calculation dates and the order amount, all
                    // stored together in one call.
                    userDataService.setCardRank(result.data.rank_name, result.data.rank_calculation_s_dt, result.data.rank_calculation_f_dt, result.data.order_amount)
                    // The login flag is stored before success runs, so success already reads the
                    // new state; cType goes only to the error handler.
                    userStatusService.setLoggedIn(result.data.isLogin)
                    success(result.data.isLogin)
                }
            }, GetCardNumberErrorHandler<Any>(this, cType, accessToken, onAfterTerminate, success, failure, timeout))

    /**
     * MEMBER_FEATURE also serves getHistoryList and getBanner through the same service instance.
     */
    fun getUserPoint(accessToken: String, onAfterTerminate: () -> Unit, success: (PointResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.MEMBER_FEATURE).getUserPoint(accessToken)
            .call(onAfterTerminate, UserPointSuccessHandler(success), UserPointErrorHandler(this, accessToken, onAfterTerminate, success, failure))

    /**
     * Shares the CHECKIN service with checkin.
     */
    fun addpoint(accessToken: String, onAfterTerminate: () -> Unit, success: (AddPointResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.CHECKIN).addPoint(accessToken)
            .call(onAfterTerminate, AddPointSuccessHandler<Any>(success), AddpointErrorConsumer(this, accessToken, onAfterTerminate, success, failure))

    /**
     * checkinId is kept by the error handler so the repeated call checks in with the same id.
     */
    fun checkin(accessToken: String, checkinId: String, onAfterTerminate: () -> Unit, success: (CheckinResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.CHECKIN).checkin(accessToken, checkinId)
            .call(onAfterTerminate, CheckinResultConsumer(success), CheckinErrorConsumer(this, accessToken, checkinId, onAfterTerminate, success, failure))

    /**
     * type and goodsListId are sent unchanged and kept by the error handler for the repeated call.
     */
    fun getPushNotificationGoodsList(accessToken: String, type: String, goodsListId: String, onAfterTerminate: () -> Unit, success: (PushNotificationGoodsListResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.PUSH_NOTIFICATION_GOODS_LIST).pushNotificationGoodsList(accessToken, type, goodsListId)
            .call(onAfterTerminate, PushNotificationGoodsListSuccess(success), PushNotificationGoodsListErrorHandler(this, accessToken, type, goodsListId, onAfterTerminate, success, failure))

    /**
     * Fetches the list that the bookmark calls below change.
     */
    fun getBookmark(accessToken: String, onAfterTerminate: () -> Unit, success: (GetBookmarkResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.BOOKMARK).getBookmark(accessToken)
            .call(onAfterTerminate, GetBookmarkSuccessConsumer(success), GetBookmarkErrorHandler<Any>(this, accessToken, onAfterTerminate, success, failure))

    /**
     * addBookmark, addMultiBookmark, addBookmarkByOtherCode and deleteBookmark share the BOOKMARK
     * service and differ only in the path and the string sent with the token.
     */
    fun addBookmark(accessToken: String, goods: String, onAfterTerminate: () -> Unit, success: (NothingResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.BOOKMARK).addBookmark(accessToken, goods)
            .call(onAfterTerminate, AddBookmarkSuccessHandler<Any>(success), AddBookmarkErrorHandler<Any>(this, accessToken, goods, onAfterTerminate, success, failure))

    /**
     * Sends goods as a single string, as addBookmark does.
     */
    fun addMultiBookmark(accessToken: String, goods: String, onAfterTerminate: () -> Unit, success: (NothingResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.BOOKMARK).addMultiBookmark(accessToken, goods)
            .call(onAfterTerminate, AddMultiBookmarkSuccessHandler<Any>(success), AddMultiBookmarkErrorHandler<Any>(this, accessToken, goods, onAfterTerminate, success, failure))

    fun addBookmarkByOtherCode(accessToken: String, code: String, onAfterTerminate: () -> Unit, success: (NothingResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.BOOKMARK).addBookmarkByOtherCode(accessToken, code)
            .call(onAfterTerminate, AddBookmarkByOtherCodeSuccessHandler<Any>(success), AddBookmarkByOtherCodeErrorHandler<Any>(this, accessToken, code, onAfterTerminate, success, failure))

    fun deleteBookmark(accessToken: String, goods: String, onAfterTerminate: () -> Unit, success: (NothingResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.BOOKMARK).deleteBookmark(accessToken, goods)
            .call(onAfterTerminate, DeleteBookmarkSuccessConsumer(success), DeleteBookmarkErrorHandler(this, accessToken, goods, onAfterTerminate, success, failure))

    /**
     * Takes secureKey on top of createGuestSession's arguments; the two groups have separate
     * services, so equal paths cannot clash.
     */
    fun createLoginSession(accessToken: String, sessionId: String, sessionKey: String, secureKey: String, onAfterTerminate: () -> Unit, success: (CreateLoginSessionResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.LOGIN_SESSION).createLoginSession(accessToken, sessionId, sessionKey, secureKey)
            .call(onAfterTerminate, CreateLoginSessionResultConsumer(success), CreateLoginSessionErrorHandler(this, accessToken, sessionId, sessionKey, secureKey, onAfterTerminate, success, failure))

    /**
     * Guest counterpart of createLoginSession, without secureKey.
     */
    fun createGuestSession(accessToken: String, sessionId: String, sessionKey: String, onAfterTerminate: () -> Unit, success: (CreateGuestSessionResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.GUEST_SESSION).createGuestSession(accessToken, sessionId, sessionKey)
            .call(onAfterTerminate, CreateGuestSessionResultConsumer(success), CreateGuestSessionErrorConsumer(this, accessToken, sessionId, sessionKey, onAfterTerminate, success, failure))

    /**
     * Like getCardNumber, logout passes timeout only to its error handler.
     */
    fun logout(accessToken: String, onAfterTerminate: () -> Unit, success: (NothingResult) -> Unit, failure: (String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.CUSTOMER).logout(accessToken)
            .call(onAfterTerminate, ApiClientLogout2(success), ApiClientLogout3(this, accessToken, onAfterTerminate, success, failure, timeout))

    /**
     * customerInfo and csrfValue are sent as given, and all three strings are kept for the
     * repeated call.
     */
    fun genericRegisterUser(accessToken: String, customerInfo: String, csrfValue: String, onAfterTerminate: () -> Unit, success: (NothingResult) -> Unit, failure: (String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.CUSTOMER).genericRegisterUser(accessToken, customerInfo, csrfValue)
            .call(onAfterTerminate, GenericRegisterUserSuccessConsumer(success), GenericRegisterUserErrorHandler(this, accessToken, customerInfo, csrfValue, onAfterTerminate, success, failure, timeout))

    /**
     * Same shape as genericRegisterUser without the CSRF value.
     */
    fun validateCustomer(accessToken: String, customerInfo: String, onAfterTerminate: () -> Unit, success: (ValidateCustomerResult) -> Unit, failure: (String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.CUSTOMER).validateCustomer(accessToken, customerInfo)
            .call(onAfterTerminate, ApiClientValidateCustomer2(success), ValidateCustomerErrorHandler(this, accessToken, customerInfo, onAfterTerminate, success, failure, timeout))

    /**
     * success receives the whole OrderHistoryResult for the order history.
     */
    fun getHistoryList(accessToken: String, onAfterTerminate: () -> Unit, success: (OrderHistoryResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.MEMBER_FEATURE).getOrderHistory(accessToken)
            .call(onAfterTerminate, HistoryListSuccess(success), HistoryListFailure(this, accessToken, onAfterTerminate, success, failure))

    /**
     * The member tab's banner.
     */
    fun getBanner(accessToken: String, onAfterTerminate: () -> Unit, success: (BannerResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.MEMBER_FEATURE).getBanner(accessToken)
            .call(onAfterTerminate, GetBannerSuccessConsumer(success), GetBannerErrorHandler(this, accessToken, onAfterTerminate, success, failure))

    /**
     * failure takes two strings here, as in authorize, both filled by the error handler.
     */
    fun login(accessToken: String, mailAddress: String, password: String, csrfToken: String, csrfTime: String, onAfterTerminate: () -> Unit, success: (LoginResult) -> Unit, failure: (String, String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.CUSTOMER).loginUser(accessToken, mailAddress, password, csrfToken, csrfTime)
            .call(onAfterTerminate, LoginSuccessHandler(success), ApiClientLogin3(this, accessToken, mailAddress, password, csrfToken, csrfTime, onAfterTerminate, success, failure, timeout))

    /**
     * Eleven fields go to the server as strings, the birth date as three of them; the error
     * handler keeps them all to repeat the call.
     */
    fun registerUser(accessToken: String, mailAddress: String, password: String, phoneNumber: String, lastName: String, firstName: String, zip: String, sex: String, birthYear: String, birthMonth: String, birthDay: String, onAfterTerminate: () -> Unit, success: (NothingResult) -> Unit, failure: (String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.CUSTOMER).registerUser(accessToken, mailAddress, password, phoneNumber, lastName, firstName, zip, sex, birthYear, birthMonth, birthDay)
            .call(onAfterTerminate, ApiClientRegisterUser2(success), ApiClientRegisterUser3(this, accessToken, mailAddress, password, phoneNumber, lastName, firstName, zip, sex, birthYear, birthMonth, birthDay, onAfterTerminate, success, failure, timeout))

    /**
     * Has its own ADD_AUTH service and, like login, a two-string failure.
     */
    fun authorize(accessToken: String, authCode: String, onAfterTerminate: () -> Unit, success: (AddAuthResult) -> Unit, failure: (String, String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.ADD_AUTH).authorize(accessToken, authCode)
            .call(onAfterTerminate, AuthorizeResultConsumer(success), AuthorizeErrorConsumer(this, accessToken, authCode, onAfterTerminate, success, failure, timeout))

    /**
     * getCouponDetail, getCouponList and useCoupon share the COUPON service.
     */
    fun getCouponDetail(accessToken: String, couponId: String, onAfterTerminate: () -> Unit, success: (CouponDetailResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.COUPON).getCouponDetail(accessToken, couponId)
            .call(onAfterTerminate, GetCouponDetailSuccessHandler<Any>(success), GetCouponDetailErrorHandler<Any>(this, accessToken, couponId, onAfterTerminate, success, failure))

    fun getCouponList(accessToken: String, onAfterTerminate: () -> Unit, success: (CouponListResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.COUPON).getCouponList(accessToken)
            .call(onAfterTerminate, GetCouponListSuccessHandler<Any>(success), GetCouponListErrorHandler<Any>(this, accessToken, onAfterTerminate, success, failure))

    /**
     * The coupon id and store are sent together, and the error handler keeps both to repeat the
     * call.
     */
    fun useCoupon(accessToken: String, couponId: String, store: String, onAfterTerminate: () -> Unit, success: (UseCouponResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.COUPON).useCoupon(accessToken, couponId, store)
            .call(onAfterTerminate, ApiClientUseCoupon2(success), ApiClientUseCoupon3(this, accessToken, couponId, store, onAfterTerminate, success, failure))

    /**
     * A null couponId lists every store.
     */
    fun getStoreList(accessToken: String, couponId: String?, onAfterTerminate: () -> Unit, success: (StoreListResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.STORE).getStoreList(accessToken, couponId)
            .call(onAfterTerminate, StoreListSuccessHandler(success), StoreListErrorHandler(this, accessToken, couponId, onAfterTerminate, success, failure))

    /**
     * PUSH is a group of its own, apart from PUSH_NOTIFICATION_GOODS_LIST, so each has its own
     * path prefix.
     */
    fun getDeleteNotificationIdList(accessToken: String, onAfterTerminate: () -> Unit, success: (DeleteNotificationIdList) -> Unit, failure: (String) -> Unit, timeout: (String) -> Unit): Disposable =
        service(EndpointType.PUSH).getDeleteNotificationIdList(accessToken)
            .call(onAfterTerminate, DeleteNotificationIdListSuccess(success), DeleteNotificationIdListFailure(this, accessToken, onAfterTerminate, success, failure, timeout))

    /**
     * getTab, getContent and getPopupContent share the FEATURE service.
     */
    fun getTab(accessToken: String, onAfterTerminate: () -> Unit, success: (TabResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.FEATURE).getTab(accessToken)
            .call(onAfterTerminate, TabSuccessHandler(success), TabErrorHandler(this, accessToken, onAfterTerminate, success, failure))

    /**
     * A null tabKey is left out of the request.
     */
    fun getContent(accessToken: String, page: Int, tabKey: String?, onAfterTerminate: () -> Unit, success: (ContentResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.FEATURE).getContent(accessToken, page, tabKey)
            .call(onAfterTerminate, GetContentSuccessHandler<Any>(success), GetContentErrorHandler<Any>(this, accessToken, page, tabKey, onAfterTerminate, success, failure))

    fun getPopupContent(accessToken: String, onAfterTerminate: () -> Unit, success: (PopupResult) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.FEATURE).gePopupContent(accessToken)
            .call(onAfterTerminate, PopupContentSuccess(success), PopupContentFailure(this, accessToken, onAfterTerminate, success, failure))

    /**
     * Swaps the access token for a new one and stores it before success gets it. An invalid token
     * fails with the logout message, like the handlers do.
     */
    fun refreshToken(accessToken: String, refreshType: RefreshType, success: (String) -> Unit, failure: (String) -> Unit): Disposable =
        service(EndpointType.ACCESS_TOKEN).refreshAccessToken(accessToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(ApiClientRefreshToken1)
            .subscribe({ result ->
                if (result.meta.code == 200) {
                    // Stored before success runs, so a call repeated inside success already reads
                    // the new token; with any meta.code but 200 neither handler is called.
                    userDataService.setAccessToken(result.data.accessToken)
                    success(result.data.accessToken)
                }
            }, { e ->
                var message = errorMessageSetting.networkError
                // Only an HTTP error can carry a server message; a network failure, timeout or
                // non-HTTP error keeps the networkError message.
                val errorBody = (e as? HttpException)?.response()?.errorBody()
                // subtype() is "json" for application/json with or without a charset; a body of
                // any other type keeps networkError.
                if (errorBody != null && errorBody.contentType()?.subtype() == "json") {
                    try {
                        // string() reads the body once. A missing meta block or message key throws
                        // JSONException, which the catch below turns into the default message.
                        val metaJson = JSONObject(errorBody.string()).getJSONObject(apiResponseBlockSetting.apiMeta)
                        // From here on the server's message is used, unless the type below says
                        // the token is invalid.
                        message = metaJson.getString(apiResponseBlockSetting.metaErrorMessage)
                        // isNull is true for a missing type as well as a JSON null, so either
                        // leaves the server's message; only the type "AccessTokenInvalid" swaps it
                        // for unsubscribeLogoutError.
                        if (!metaJson.isNull(apiResponseBlockSetting.metaErrorType) && metaJson.getString(apiResponseBlockSetting.metaErrorType) == "AccessTokenInvalid") {
                            message = errorMessageSetting.unsubscribeLogoutError
                        }
                    } catch (je: JSONException) {
                        // 形式が想定と異なる場合は既定のメッセージを使う
                    }
                }
                // failure runs once per error, after which the hook set by doAfterTerminate runs.
                failure(message)
            })
}

/*
 * Declares the Retrofit contract for the members API. Each method maps to one relative endpoint
 * path, and every method except createUser posts its arguments as a form-encoded body keyed by the
 * @Field names. Most calls carry the access token in the access_token field. Any null argument,
 * like any null field, is left out of the body rather than sent empty. Each method returns an
 * RxJava Observable of its parsed result type, and the request is sent only when that Observable
 * is subscribed to.
 */
package jp.co.cydebex.members.api

import io.reactivex.Observable
import jp.co.cydebex.members.model.api.AddAuthResult
import jp.co.cydebex.members.model.api.AddPointResult
import jp.co.cydebex.members.model.api.BannerResult
import jp.co.cydebex.members.model.api.CardNumberResult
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
import jp.co.cydebex.members.model.api.RefreshTokenResult
import jp.co.cydebex.members.model.api.StoreListResult
import jp.co.cydebex.members.model.api.TabResult
import jp.co.cydebex.members.model.api.UseCouponResult
import jp.co.cydebex.members.model.api.ValidateCustomerResult
import jp.co.cydebex.members.model.api.VersionResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Several methods share one relative path (register, create, get). Retrofit resolves each path
 * against the base URL of the instance that builds this interface, so which server handler answers
 * depends on that instance, not on the method name.
 */
interface ApiService {

    /**
     * Sends only the platform string and, unlike most calls here, no access token.
     */
    @FormUrlEncoded
    @POST("getversion")
    fun getVersion(
        @Field("platform") platform: String?
    ): Observable<VersionResult>

    @FormUrlEncoded
    @POST("getbanner")
    fun getBanner(
        @Field("access_token") accessToken: String?
    ): Observable<BannerResult>

    @FormUrlEncoded
    @POST("gettab")
    fun getTab(
        @Field("access_token") accessToken: String?
    ): Observable<TabResult>

    /**
     * page is an Int, which Retrofit sends as its decimal text, so page 2 becomes page=2 in the
     * form.
     */
    @FormUrlEncoded
    @POST("getcontent")
    fun getContent(
        @Field("access_token") accessToken: String?,
        @Field("page") page: Int,
        @Field("tab") tab: String?
    ): Observable<ContentResult>

    @FormUrlEncoded
    @POST("getpopupcontent")
    fun gePopupContent(
        @Field("access_token") accessToken: String?
    ): Observable<PopupResult>

    @FormUrlEncoded
    @POST("point")
    fun getUserPoint(
        @Field("access_token") accessToken: String?
    ): Observable<PointResult>

    @FormUrlEncoded
    @POST("addpoint")
    fun addPoint(
        @Field("access_token") accessToken: String?
    ): Observable<AddPointResult>

    @FormUrlEncoded
    @POST("send")
    fun sendAuth(
        @Field("access_token") accessToken: String?
    ): Observable<NothingResult>

    /**
     * The form key is auth_Code, sent exactly as written in the annotation. Renaming the Kotlin
     * parameter leaves the request unchanged; editing the annotation changes it.
     */
    @FormUrlEncoded
    @POST("authenticate")
    fun authorize(
        @Field("access_token") accessToken: String?,
        @Field("auth_Code") authCode: String?
    ): Observable<AddAuthResult>

    @FormUrlEncoded
    @POST("getcardnumber")
    fun getCardNumber(
        @Field("access_token") accessToken: String?
    ): Observable<CardNumberResult>

    @FormUrlEncoded
    @POST("validate")
    fun validateCustomer(
        @Field("access_token") accessToken: String?,
        @Field("customer_info") customerInfo: String?
    ): Observable<ValidateCustomerResult>

    @FormUrlEncoded
    @POST("refresh")
    fun refreshAccessToken(
        @Field("access_token") accessToken: String?
    ): Observable<RefreshTokenResult>

    @FormUrlEncoded
    @POST("register")
    fun registerFcm(
        @Field("access_token") accessToken: String?,
        @Field("fcm_token") key: String?
    ): Observable<NothingResult>

    /**
     * The value of name is sent under the key mail. The csrf_token and csrf_time values are passed
     * through as given.
     */
    @FormUrlEncoded
    @POST("login")
    fun loginUser(
        @Field("access_token") accessToken: String?,
        @Field("mail") name: String?,
        @Field("password") password: String?,
        @Field("csrf_token") csrfToken: String?,
        @Field("csrf_time") csrfTime: String?
    ): Observable<LoginResult>

    /**
     * Posts the profile as eleven separate string fields, with the birth date split into year,
     * month and day.
     */
    @FormUrlEncoded
    @POST("register")
    fun registerUser(
        @Field("access_token") accessToken: String?,
        @Field("mail") mail: String?,
        @Field("password") password: String?,
        @Field("tel") tel: String?,
        @Field("last_name") lastName: String?,
        @Field("first_name") firstName: String?,
        @Field("zip") zip: String?,
        @Field("sex") sex: String?,
        @Field("birth_year") birthYear: String?,
        @Field("birth_month") birthMonth: String?,
        @Field("birth_day") birthDay: String?
    ): Observable<NothingResult>

    /**
     * Unlike registerUser, the profile travels as one customer_info string plus a csrf_value, the
     * same customer_info field that validateCustomer takes.
     */
    @FormUrlEncoded
    @POST("genericregister")
    fun genericRegisterUser(
        @Field("access_token") accessToken: String?,
        @Field("customer_info") customerInfo: String?,
        @Field("csrf_value") csrfValue: String?
    ): Observable<NothingResult>

    @FormUrlEncoded
    @POST("orderhistory")
    fun getOrderHistory(
        @Field("access_token") accessToken: String?
    ): Observable<OrderHistoryResult>

    @FormUrlEncoded
    @POST("get")
    fun getBookmark(
        @Field("access_token") accessToken: String?
    ): Observable<GetBookmarkResult>

    @FormUrlEncoded
    @POST("register")
    fun addBookmark(
        @Field("access_token") accessToken: String?,
        @Field("goods") goods: String?
    ): Observable<NothingResult>

    /**
     * Uses the same goods field as addBookmark but on the registermultigoods path. The goods
     * string is sent unchanged, so any multi-item format must be built by the caller.
     */
    @FormUrlEncoded
    @POST("registermultigoods")
    fun addMultiBookmark(
            @Field("access_token") accessToken: String?,
            @Field("goods") goods: String?
    ): Observable<NothingResult>

    @FormUrlEncoded
    @POST("registerbyothercode")
    fun addBookmarkByOtherCode(
        @Field("access_token") accessToken: String?,
        @Field("code") code: String?
    ): Observable<NothingResult>

    @FormUrlEncoded
    @POST("delete")
    fun deleteBookmark(
        @Field("access_token") accessToken: String?,
        @Field("goods") goods: String?
    ): Observable<NothingResult>

    /**
     * Shares the get path with getBookmark and differs only by the extra type and goods_list_id
     * fields and its result type.
     */
    @FormUrlEncoded
    @POST("get")
    fun pushNotificationGoodsList(
            @Field("access_token") accessToken: String?,
            @Field("type") type: String?,
            @Field("goods_list_id") goods_list_id: String?
    ): Observable<PushNotificationGoodsListResult>

    @FormUrlEncoded
    @POST("getdetail")
    fun getCouponDetail(
            @Field("access_token") accessToken: String?,
            @Field("coupon_id") coupon_id: String?
    ) : Observable<CouponDetailResult>

    @FormUrlEncoded
    @POST("getlist")
    fun getCouponList(
            @Field("access_token") accessToken: String?
    ) : Observable<CouponListResult>

    @FormUrlEncoded
    @POST("use")
    fun useCoupon(
            @Field("access_token") accessToken: String?,
            @Field("coupon_id") coupon_id: String?,
            @Field("store") store: String?
    ) : Observable<UseCouponResult>

    /**
     * coupon_id defaults to null and null fields are skipped. So getStoreList(token) posts only
     * access_token, while getStoreList(token, "5") also sends coupon_id=5.
     */
    @FormUrlEncoded
    @POST("search")
    fun getStoreList(
            @Field("access_token") accessToken: String?,
            @Field("coupon_id") coupon_id: String? = null
    ) : Observable<StoreListResult>

    /**
     * This is the only GET and the only method without parameters, so it sends no body. Three POST
     * methods share the same create path.
     */
    @GET("create")
    fun createUser(): Observable<CreateResult>

    @FormUrlEncoded
    @POST("create")
    fun getCsrfToken(
        @Field("access_token") accessToken: String?
    ) : Observable<CsrfTokenResult>

    @FormUrlEncoded
    @POST("checkin")
    fun checkin(
            @Field("access_token") accessToken: String?,
            @Field("checkin_id") checkin_id: String?
    ) : Observable<CheckinResult>

    /**
     * The value of user_agent is sent under the key key. createLoginSession posts the same three
     * fields plus secure_key.
     */
    @FormUrlEncoded
    @POST("create")
    fun createGuestSession(
            @Field("access_token") accessToken: String?,
            @Field("shop_session") shop_session: String?,
            @Field("key") user_agent: String?
    ) : Observable<CreateGuestSessionResult>

    @FormUrlEncoded
    @POST("create")
    fun createLoginSession(
            @Field("access_token") accessToken: String?,
            @Field("shop_session") shop_session: String?,
            @Field("key") user_agent: String?,
            @Field("secure_key") secure_key: String?
    ) : Observable<CreateLoginSessionResult>

    @FormUrlEncoded
    @POST("getdeleteid")
    fun getDeleteNotificationIdList(
        @Field("access_token") accessToken: String?
    ) : Observable<DeleteNotificationIdList>

    @FormUrlEncoded
    @POST("logout")
    fun logout(
        @Field("access_token") accessToken: String?
    ) : Observable<NothingResult>
}

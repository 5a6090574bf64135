/*
 * Declares the Retrofit service interface the app uses to reach its backend: each method maps to
 * one HTTP endpoint, and Retrofit builds the request from the annotations and converts the reply
 * into the declared model or bean type. Most methods take a caller-built header map first, so
 * per-call headers come from the caller, while the JSON Content-Type and Accept headers are fixed
 * by annotation. Parameters travel three ways: @Query and @QueryMap entries go into the URL even
 * on POST, @Body objects are sent as the caller built them, and @Field or @FieldMap entries are
 * form-encoded. Methods share no state and need no call order of their own; each returns a cold
 * RxJava Observable that sends its request only when subscribed, and again on every new
 * subscription.
 */
package com.qm.fw.server;

import com.qm.fw.bean.ApkUpdateBean;
import com.qm.fw.bean.BaseBean;
import com.qm.fw.bean.ChargingBean;
import com.qm.fw.bean.HistoryConsultBean;
import com.qm.fw.bean.HostoryBean;
import com.qm.fw.bean.IdentityAuthResultBean;
import com.qm.fw.bean.InvitationBean;
import com.qm.fw.bean.LawInfo;
import com.qm.fw.bean.OtherUserInfoBean;
import com.qm.fw.bean.PopularizeBean;
import com.qm.fw.bean.SelfChooseBean;
import com.qm.fw.bean.StandardCharge;
import com.qm.fw.bean.VoucherBean;
import com.qm.fw.model.AttentionModel;
import com.qm.fw.model.AuthStateModel;
import com.qm.fw.model.BalanceModel;
import com.qm.fw.model.BannerModel;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.BaseModelTest;
import com.qm.fw.model.CardVoucherModel;
import com.qm.fw.model.ChargeModel;
import com.qm.fw.model.ChooseModel;
import com.qm.fw.model.CityModel;
import com.qm.fw.model.EduCertifiyModel;
import com.qm.fw.model.EduCertifyModel;
import com.qm.fw.model.FansModel2;
import com.qm.fw.model.FinishAuthModel;
import com.qm.fw.model.FreeModel;
import com.qm.fw.model.FuzzyModel;
import com.qm.fw.model.HangupModel;
import com.qm.fw.model.HasBindModel;
import com.qm.fw.model.IdentifyModel;
import com.qm.fw.model.LabelModel;
import com.qm.fw.model.LawInfoModel1;
import com.qm.fw.model.LawPersonModel;
import com.qm.fw.model.NewsModel;
import com.qm.fw.model.OneDayModel;
import com.qm.fw.model.ProfessionModel;
import com.qm.fw.model.ProfessionModel2;
import com.qm.fw.model.RecomendModel;
import com.qm.fw.model.RecordModel;
import com.qm.fw.model.RoomUserModel;
import com.qm.fw.model.S_BaseBean;
import com.qm.fw.model.SaleServieceModel;
import com.qm.fw.model.ShareModel;
import com.qm.fw.model.SigModel;
import com.qm.fw.model.UserInfoModel;
import com.qm.fw.model.VouchersModel;
import com.qm.fw.model.WalletDetailModel;
import com.qm.fw.model.WorkAuthModel;
import com.qm.fw.model.ZfbModel;
import com.qm.fw.model.licenseModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create supplies the implementation; relative paths resolve against the base URL given
 * there, while paths starting with a slash resolve from the host root and drop any path segment of
 * that base URL. Methods returning Observable<Response<T>> emit the response for any HTTP status,
 * so callers must check isSuccessful; plain Observable<T> methods report a non-2xx status through
 * onError instead.
 */
public interface HttpServer {
  /**
   * Every map entry becomes a form field; Retrofit throws when it builds the request if the map
   * holds a null key or value, so callers must drop nulls before passing the map.
   */
  @FormUrlEncoded
  @POST("toutiao/index")
  Observable<Response<NewsModel>> getList1(@FieldMap Map<String, String> map);

  /**
   * Hits the same endpoint as getList1 but sends only the two named form fields; a null argument
   * makes Retrofit leave that field out rather than send an empty one.
   */
  @FormUrlEncoded
  @POST("toutiao/index")
  Observable<Response<NewsModel>> infoPlaylist(@Field("key") String key, @Field("type") String type);

  @FormUrlEncoded
 @POST
  Observable<Response<NewsModel>> getPlaylist(@Url String key, @Field("key") String type);
  //获取token
  @GET
  Observable<Response<BaseModelTest>> getstsToken(@Url String key, @QueryMap Map<String, String> map);
  /**
   * Posts the S_BaseBean object itself as the body, so the Retrofit instance needs a converter
   * that can serialize that type; unlike most methods here, it sends no header map.
   */
  @POST("he/freeweather")
  Observable<NewsModel> getList(@Body S_BaseBean bean);
  //登录
  @POST("user/api/auth")
  @Headers({"Content-Type: application/json","Accept: application/json"})
   Observable<ZfbModel> login(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  //快速登录
  @GET("user/api/loginSendSms")
  Observable<Response<BaseModel>> loginSendSms(@Query("phone") String cover);
  //短信登录
  @POST("user/api/loginByMsg")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<ZfbModel> loginByMsg(@HeaderMap Map<String, String> headers);


  /**
   * Sends only the caller-built body with the fixed JSON headers and no per-call header map, so
   * nothing beyond the body identifies the caller.
   */
  @POST("user/api/register")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> register(@Body RequestBody route);

  /**
   * The phone number goes into the URL query as phone, although the parameter is named cover.
   * Because the result is wrapped in Response, an error status arrives as a value and only network
   * or conversion failures reach onError.
   */
  @GET("user/api/sendSms")
  Observable<Response<BaseModel>> sendSms(@Query("phone") String cover);

  //修改密码
  @POST("user/api/rePassWd")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> rePassWd(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  /**
   * Sends the per-call headers plus a JSON body; unlike the Response-wrapped SMS calls, a non-2xx
   * reply reaches subscribers as an error.
   */
  @POST("user/api/rePhone")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> rePhone(@HeaderMap Map<String, String> headers, @Body RequestBody route);
  /**
   * GET with the phone as a single query parameter; a null phone makes Retrofit omit the parameter
   * instead of sending it empty.
   */
  @GET("user/api/rePhoneSendSms")
  Observable<BaseModel> rePhoneSendSms(@HeaderMap Map<String, String> headers, @Query("phone") String cover);
  //查询是否绑定手机号
  @POST("/account/api/has/binding")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HasBindModel> hasBinding(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  /**
   * Uses the same POST path as loginWx near the end of the interface; the two differ only in the
   * type the reply is converted into, BaseModel here and ZfbModel there, so one JSON reply can be
   * read as either.
   */
  @POST("account/api/login/wx")
  @Headers({"Content-Type: application/json","Accept: application/json"})
   Observable<BaseModel> wxLogin(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  //登出
  @POST("user/api/login/out")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> loginout(@HeaderMap Map<String, String> headers);

  /**
   * The request carries no query or body, so the header map alone tells the server whose
   * information to return.
   */
  @GET("user/api/getUserInfo")
  //获取我的信息
  Observable<UserInfoModel> getUserInfo(@HeaderMap Map<String, String> headers);

  //获取分享信息
  @GET("user/api/share")
  Observable<ShareModel> share(@HeaderMap Map<String, String> headers);

  //设置昵称
  @GET("user/api/nickName/set")
  Observable<BaseModel> nickName(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  //设置家庭地址
  @POST("user/api/address/set")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> address(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  //设置性别
  @GET("user/api/sex/set")
  Observable<BaseModel> sexSet(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);


  //上传文件
  @POST("upload/api/upload")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> upload(@HeaderMap Map<String, String> headers);

  //绑定支付宝
  @POST("account/api/binding/alipay")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> alipay(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  /**
   * Despite the JSON Content-Type header, this POST has no body; every value travels as a URL
   * query parameter taken from the map.
   */
  @POST("user/api/birthday/set")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> birthday(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  /**
   * Plain GET whose only input is the per-call header map.
   */
  @GET("user/api/wallet/detail")
  Observable<WalletDetailModel> walletDetail(@HeaderMap Map<String, String> headers);
  /**
   * POST with neither body nor query, so anything the server needs must arrive through the header
   * map.
   */
  @POST("pay/api/recharge")
  @Headers({"Content-Type: application/json","Accept: application/json"})
   Observable<BaseModel> recharge(@HeaderMap Map<String, String> headers);

  @GET("pay/api/way")
  Observable<BaseModel> payway(@HeaderMap Map<String, String> headers);

  /**
   * Order details go in the caller-built RequestBody; Retrofit sends it as is, without inspecting
   * or checking its content.
   */
  @POST("pay/api/create/order")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> createOrder(@HeaderMap Map<String, String> headers,@Body RequestBody route);



  /**
   * GET whose parameters all come from the map; an empty map sends the bare path with no query
   * string.
   */
  @GET("pay/api/exchange")
  Observable<BaseModel> exchange(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  @GET("pay/api/withdraw/way")
  Observable<BaseModel> withdraw(@HeaderMap Map<String, String> headers);


  /**
   * Returns ZfbModel, the same type login and loginWx produce, so each of these login routes gives
   * callers one result shape.
   */
  @POST("account/api/login/ali")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<ZfbModel> aliLogin(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * Bodyless POST that still sends the JSON Content-Type header, so the per-call headers carry all
   * the input.
   */
  @POST("account/api/login/sign")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> sign(@HeaderMap Map<String, String> headers);



  /**法律服务
   *
   * @param headers  */
  //拉去法律服务
  @GET("law/law/api/list/label")
  Observable<LabelModel> getLabels(@HeaderMap Map<String, String> headers);

  //选择标签
  @POST("law/law/api/set/label")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> setLabel(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  //上架法律服务
  @POST("law/law/api/auto/manage")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> autoManage(@HeaderMap Map<String, String> headers);

  //获取用户拥有法律服务
  @GET("law/law/api/person/list")
  Observable<LawPersonModel> getOwnList(@HeaderMap Map<String, String> headers);



  //获取视频通话报价
  @GET("law/law/api/charge/norm")
  Observable<ChargeModel> chargeNorm(@HeaderMap Map<String, String> headers);

  //广告
  @POST("home/api/advert")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BannerModel> genBanner(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  /**
   * Same path as getoneDayList below, but sent as POST with no query map and converted into
   * BaseModel rather than OneDayModel.
   */
  @POST("law/law/api/oneDay/list")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> getHomeList(@HeaderMap Map<String, String> headers);

  /**
   * 获取案例推荐
   * @param headers
   * @return
   */
  //案例推荐
  @GET("law/law/api/oneDay/list")
  Observable<OneDayModel> getoneDayList(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  //律师推荐
  @GET("law/user/api/list")
  Observable<RecomendModel> getUserList(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  //律师认证
  @GET("law/law/api/certification")
  Observable<AuthStateModel> certification(@HeaderMap Map<String, String> headers);

  //获取律师在线服务数量
  @GET("law/law/api/sold/service")
  Observable<Response<SaleServieceModel>> service(@HeaderMap Map<String, String> headers, @QueryMap Map<String,Integer> map);
  //咨询
  @POST("law/user/api/buy/service")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> service(@HeaderMap Map<String, String> headers,@Body RequestBody route);

  //获取粉丝列表
  @GET("law/law/api/fans/list")
  Observable<FansModel2> getFansList(@HeaderMap Map<String, String> headers);
  //已购买服务
  @GET("law/user/api/attention/laws")
  Observable<BaseModel> getlaws(@HeaderMap Map<String, String> headers);
  /**
   * detailed1 to detailed4 all GET this same path with the same arguments and differ only in the
   * type the reply is converted into (EduCertifiyModel, ProfessionModel2, IdentifyModel,
   * ProfessionModel); callers pick the variant whose model fits the query they send.
   */
  @GET("law/user/api/certification/detailed")
  Observable<EduCertifiyModel> detailed1(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * Second of the four variants on this path, converted into ProfessionModel2.
   */
  @GET("law/user/api/certification/detailed")
  Observable<ProfessionModel2> detailed2(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * Third variant, converted into IdentifyModel, the type identityAuth also returns.
   */
  @GET("law/user/api/certification/detailed")
  Observable<IdentifyModel> detailed3(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * Fourth variant, converted into ProfessionModel.
   */
  @GET("law/user/api/certification/detailed")
  Observable<ProfessionModel> detailed4(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * certDetailed1 to certDetailed4 repeat the four-way split of detailed1 to detailed4, with the
   * same model order, on the path under law/law instead of law/user.
   */
  @GET("law/law/api/certification/detailed")
  Observable<EduCertifiyModel> certDetailed1(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * Converted into ProfessionModel2, matching detailed2.
   */
  @GET("law/law/api/certification/detailed")
  Observable<ProfessionModel2> certDetailed2(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * Converted into IdentifyModel, matching detailed3.
   */
  @GET("law/law/api/certification/detailed")
  Observable<IdentifyModel> certDetailed3(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * Converted into ProfessionModel, matching detailed4.
   */
  @GET("law/law/api/certification/detailed")
  Observable<ProfessionModel> certDetailed4(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  //大咖在线
  @POST("law/law/api/choose/charge")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> choose(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  //律师信息
  @GET("law/user/api/lawInfo")
  Observable<LawInfoModel1> lawInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  //精准匹配律师
  @POST("law/user/api/self/choose")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<ChooseModel> choose1(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  //快速匹配律师
  @POST("law/user/api/quick/consult")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<ChooseModel> consult(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  //选择随机咨询类型
  @POST("law/user/api/free/consult")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<FreeModel> consult1(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  //匹配结束返回首页
  @POST("law/user/api/share/free")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> free(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  /**
   * All parameters go in the query map; no body is sent despite the JSON Content-Type header.
   */
  @POST("attention/api/attention")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> attention(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  //关注列表
  @POST("attention/api/attention/list")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<AttentionModel> getAttentionList(@HeaderMap Map<String, String> headers);


  //评论
  @POST("comment/api/comment")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> comment(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);


  //video

  //弹出接听视频通话
  @POST("im/api/answer/calls")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> calls(@HeaderMap Map<String, String> headers);

  /**
   * Returns HangupModel, the same type as the two-argument blockCall, so callers of both can
   * handle one result type.
   */
  @POST("im/api/handUp")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HangupModel> handUp(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * blockCall is overloaded and Java picks the form by argument count: this form sends headers
   * only and converts into BaseModel, while the form below adds a query map and converts into
   * HangupModel.
   */
  @POST("im/api/blockCall")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> blockCall(@HeaderMap Map<String, String> headers);
  //拒绝
  @POST("im/api/blockCall")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HangupModel> blockCall(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  //生成聊天室
  @POST("im/api/genTalkRoom")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> genTalkRoom(@HeaderMap Map<String, String> headers);

  /**
   * The leading slash makes this path resolve from the host root, so a path segment in the base
   * URL is not prefixed here, unlike the relative law/law paths above.
   */
  @GET("/law/law/api/has/finish/auth")
  Observable<FinishAuthModel> finish_auth(@HeaderMap Map<String, String > headers, @QueryMap Map<String,String> queryMap);
  //设置聊天背景
  @POST("user/api/cover/set")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> coverSet(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  //设置头像
  @POST("/user/api/avatars/set")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> setAvatars(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  /**
   * Like the cover and avatar setters above, it posts a caller-built JSON body alongside the
   * per-call headers.
   */
  @POST("user/api/home/set")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> homeset(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  //计费
  @POST("im/api/charging")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<ChargingBean> charging(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);


  /**
   * Bodyless POST converted into BaseModel; the header map is its only input.
   */
  @POST("im/api/limitTalkMsg")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> limitTalkMsg(@HeaderMap Map<String, String> headers);
  /**
   * Every parameter for the room user comes from the query map; the reply is converted into
   * RoomUserModel.
   */
  @POST("im/api/genRoomUser")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<RoomUserModel> genRoomUser(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  //签名
  @POST("im/api/genToken")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<SigModel> genToken(@HeaderMap Map<String, String> headers);
  //聊天记录
  @POST("im/api/talk/record")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<RecordModel> record(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  /**
   * Sends headers only and converts into HostoryBean, while history_consult further down uses a
   * different path and HistoryConsultBean.
   */
  @POST("law/user/api/history/consult")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HostoryBean> get_history(@HeaderMap Map<String, String> headers);

  /**
   * POST without body or query; the ApkUpdateBean result depends only on the per-call headers.
   */
  @POST("home/api/getVersion")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<ApkUpdateBean> getVersion(@HeaderMap Map<String, String> headers);

  /**
   *赚钱中心
   * @param headers
   * @param map
   * @return
   */
  //本月收入
  @POST("/user/api/income")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BalanceModel> get_income(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * GET under account/api with headers only, converted into CityModel.
   */
  @GET("account/api/getAddressInfo")
  Observable<CityModel> getAddressInfo(@HeaderMap Map<String, String> headers);


  /**
   * The leading slash resolves this from the host root; the amount and other details travel in the
   * caller-built JSON body.
   */
  @POST("/user/api/tixian")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> tixian(@HeaderMap Map<String, String> headers, @Body RequestBody route);

  /**
   * Headers-only POST from the host root, converted into InvitationBean.
   */
  @POST("/user/api/myInvitation")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<InvitationBean> myInvitation(@HeaderMap Map<String, String> headers);

  /**
   * Posts to the reUserStatus path; the query map carries all parameters, and no body is sent.
   */
  @POST("user/api/reUserStatus")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> changeIdentity(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);


  /**
   * Absolute path under /v2, so it never inherits a path segment from the base URL.
   */
  @GET("/v2/lawyer/V2/standard/charge")
  Observable<StandardCharge> standard_charge(@HeaderMap Map<String, String> headers);
  /**
   * A GET under /v2 that, like choose1's POST, takes its parameters from a query map, but it
   * converts into SelfChooseBean instead of ChooseModel.
   */
  @GET("/v2/lawyer/V2/self/choose")
  Observable<SelfChooseBean> self_choose(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);

  /**
   * Same GET path and arguments as lawInfo, but converted into LawInfo instead of LawInfoModel1.
   */
  @GET("law/user/api/lawInfo")
  Observable<LawInfo> getLawInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * Absolute-path GET whose parameters come from the query map, converted into OtherUserInfoBean.
   */
  @GET("/user/api/getOtherUserInfo")
  Observable<OtherUserInfoBean> getOtherUserInfo(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);


  /**
   * 新版本
   * @param headers
   * @param map
   * @return
   */
  @POST("/user/v2/get/vouchers")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> get_vouchers(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * Headers-only POST under /user/v2, converted into PopularizeBean.
   */
  @POST("/user/v2/get/popularize")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<PopularizeBean> get_popularize(@HeaderMap Map<String, String> headers);

  /**
   * Converts into LawInfo, the same type getLawInfo uses, although the path and HTTP method
   * differ.
   */
  @POST("/user/v2/android/video/counsel")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<LawInfo> get_video_counsel(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  /**
   * Query-map POST under /user/v2, converted into HistoryConsultBean.
   */
  @POST("/user/v2/lawyer/history/consult")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<HistoryConsultBean> history_consult(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  /**
   * This path has no leading slash while voucher_list below has one, so if the base URL carries a
   * path segment the two reach different URLs; they also convert into different types,
   * CardVoucherModel and VoucherBean.
   */
  @POST("user/v2/voucher/list")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<CardVoucherModel> voucher(@HeaderMap Map<String, String> headers);
  /**
   * Adds a query map to the voucher list request and converts the reply into VoucherBean.
   */
  @POST("/user/v2/voucher/list")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<VoucherBean> voucher_list(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  /**
   * Query-map POST converted into VouchersModel, a different path from get_vouchers, which returns
   * BaseModel.
   */
  @POST("/user/v2/vouchers")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<VouchersModel> vouchers(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * Converts into BaseBean, unlike most methods here, which use BaseModel or a specific model.
   */
  @POST("/user/v2/popularize/vip")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseBean> popularize_vip(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
  /**
   * Headers-only POST, so the header map alone determines which user the request acts on.
   */
  @POST("/user/v2/remove/user")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> removeUser(@HeaderMap Map<String, String> headers);

  /**
   * 法币认证
   * @param map
   * @return
   */
  //大学生认证
  @POST("education/api/education/audit")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<EduCertifyModel> eduCertify(@HeaderMap Map<String, String> headers, @Body RequestBody map);

  //身份认证
  @POST("education/api/identityAuth/audit")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<IdentifyModel> identityAuth(@HeaderMap Map<String, String> headers, @Body RequestBody map);
  //工作认证
  @POST("education/api/workAuth/audit")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<WorkAuthModel> workAuth(@HeaderMap Map<String, String> headers, @Body RequestBody map);
  //执业认证
  @POST("education/api/licenses/audit")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<licenseModel> licenses(@HeaderMap Map<String, String> headers, @Body RequestBody map);
  //学信查询库模糊查询
  @GET("education/api/fuzzyQuery")
  Observable<FuzzyModel> fuzzyQuery(@HeaderMap Map<String, String> headers,@QueryMap Map<String,String> map);
  /**
   * GET with headers only; the result is read as BaseModel.
   */
  @GET("education/api/educationResult")
  Observable<BaseModel> educationResult(@HeaderMap Map<String, String> headers);
  /**
   * get_identityAuthResult and identityAuthResult GET the same path; this one converts into
   * IdentityAuthResultBean, the next into BaseModel.
   */
  @GET("education/api/identityAuthResult")
  Observable<IdentityAuthResultBean> get_identityAuthResult(@HeaderMap Map<String, String> headers);
  /**
   * Same request as get_identityAuthResult, read only as BaseModel.
   */
  @GET("education/api/identityAuthResult")
  Observable<BaseModel> identityAuthResult(@HeaderMap Map<String, String> headers);
  /**
   * Headers-only GET for the work result, converted into BaseModel.
   */
  @GET("education/api/workAuthResult")
  Observable<BaseModel> workAuthResult(@HeaderMap Map<String, String> headers);
  /**
   * Headers-only GET for the licenses result, converted into BaseModel.
   */
  @GET("education/api/licensesResult")
  Observable<BaseModel> licensesResult(@HeaderMap Map<String, String> headers);

  /**
   * POST whose parameters all ride in the query map, with no body.
   */
  @POST("education/api/bindingOffice")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> bindingOffice(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * Same path and arguments as wxLogin but converted into ZfbModel, matching the other login
   * methods.
   */
  @POST("account/api/login/wx")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<ZfbModel> loginWx(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);

  /**
   * The leading slash resolves from the host root, unlike the relative binding path used by alipay
   * above, so the two can land under different prefixes when the base URL has a path.
   */
  @POST("/account/api/unbinding/alipay")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  Observable<BaseModel> unbinding(@HeaderMap Map<String, String> headers, @QueryMap Map<String,String> map);
}

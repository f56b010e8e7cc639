package com.zalrolin.going.passenger.api;

import reactive.ApiObservable;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.model.ListResult;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;
import com.zalrolin.going.passenger.model2.AppVersion;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.CouponList;
import com.zalrolin.going.passenger.model.entity.EvaluateResult;
import com.zalrolin.going.passenger.model2.FeeInfo;
import com.zalrolin.going.passenger.model2.InvoiceList;
import com.zalrolin.going.passenger.model2.LocationRecord;
import com.zalrolin.going.passenger.model2.LoginInfo;
import com.zalrolin.going.passenger.model2.OrderDetail;
import com.zalrolin.going.passenger.model2.OrderPageResult;
import com.zalrolin.going.passenger.model2.PagedList;
import com.zalrolin.going.passenger.model2.PayState;
import com.zalrolin.going.passenger.model2.RecCouponList;
import com.zalrolin.going.passenger.model2.ShareInfo;
import com.zalrolin.going.passenger.model2.ShareStatus;
import com.zalrolin.going.passenger.model2.SystemMessageList;
import com.zalrolin.going.passenger.model2.WechatPay;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 乘客相关接口
 */
public interface PassengerApi {

    // 登录
    @FormUrlEncoded
    @POST("passengerapi/member/login")
    ApiObservable<ResultInfo<LoginInfo>> login(@FieldMap Map<String, String> params);

    /**
     * 获取登录验证码
     */
    @FormUrlEncoded
    @POST("passengerapi/member/sendMessageCode")
    ApiObservable<BaseResponse> sendMessageCode(@FieldMap Map<String, String> params);

    // 更新乘客信息
    @FormUrlEncoded
    @POST("passengerapi/member/updateMemberInfo")
    ApiObservable<ResultInfo<LoginInfo>> updateMemberInfo(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    // 获取版本信息
    @FormUrlEncoded
    @POST("passengerapi/version/getVersionInfo")
    ApiObservable<ResultInfo<AppVersion>> getVersionInfo(@FieldMap Map<String, String> params);

    // 获取app配置信息
    @POST("passengerapi/Allocation/getInfo")
    ApiObservable<ResultInfo<AppConfig>> getAllocationInfo(@Header("Authorization") String token);

    // 获取app配置信息
    @POST("passengerapi/Allocation/getInfoByAll")
    ApiObservable<ResultInfo<AppConfig>> getAllocationInfoByAll();

    /**
     * 分页查询乘客系统信息
     */
    @FormUrlEncoded
    @POST("passengerapi/Allocation/querySysMsg")
    ApiObservable<ResultInfo<SystemMessageList>> querySysMsg(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 删除乘客系统信息
     */
    @FormUrlEncoded
    @POST("passengerapi/Allocation/delSysMsg")
    ApiObservable<BaseResponse> deleteSysMsg(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 标记系统消息为已读
     */
    @FormUrlEncoded
    @POST("passengerapi/Allocation/readSysmsg")
    ApiObservable<BaseResponse> readSysMsg(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取推荐码
     */
    @POST("passengerapi/reccoupon/getHalfOffConpon")
    ApiObservable<ResultInfo<ShareInfo>> getHalfOffCoupon(@Header("Authorization") String token);

    /**
     * 分页查询推荐码
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getReccouponList")
    ApiObservable<ResultInfo<RecCouponList>> getCouponList(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 查询可用推荐码
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getAvaiableReccoupon")
    ApiObservable<ResultInfo<RecCouponList>> getAvailableCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取合适的优惠券
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getSuitableReccoupon")
    ApiObservable<ResultInfo<Map<String, Coupon>>> getSuitableCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 解锁优惠券
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/unLockReccoupon")
    ApiObservable<BaseResponse> unlockCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 获取随机优惠券
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getRandomReccoupon")
    ApiObservable<ResultInfo<CouponList>> getRandomCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取分页标签
     */
    @FormUrlEncoded
    @POST("passengerapi/assessLabel/getLabelByPage")
    ApiObservable<ResultInfo<PagedList>> getLabelByPage(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 呼叫客服
     */
    @FormUrlEncoded
    @POST("passengerapi/needHelp/addNeedHelp")
    ApiObservable<BaseResponse> addNeedHelp(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 评价订单
     */
    @FormUrlEncoded
    @POST("passengerapi/evaluate/passEvaluate")
    ApiObservable<ResultInfo<EvaluateResult>> passEvaluate(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 预估时间
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/gueseTime")
    ApiObservable<ResultInfo<PayState>> guessTime(@Header("Authorization") String token, @Field("orderId") String orderId);

    /**
     * 分页查看未完成订单
     */
    @FormUrlEncoded
    @POST("passengerapi/order/getNoFinishOrderByPassenger")
    ApiObservable<ResultInfo<OrderPageResult>> getNoFinishOrder(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 分页查看已完成订单
     */
    @FormUrlEncoded
    @POST("passengerapi/order/getFinishOrderByPassenger")
    ApiObservable<ResultInfo<OrderPageResult>> getFinishOrder(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 提交一个市内订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/addInsideCityOrder.do")
    ApiObservable<ResultInfo<Map<String, String>>> addInsideCityOrder(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 市内用车订单 等待调度取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByWaitDispath")
    ApiObservable<BaseResponse> cancelWaitingInsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 调度中取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByDispath")
    ApiObservable<BaseResponse> cancelInsideCityOrderByDispatch(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 接单后取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByTaking")
    ApiObservable<BaseResponse> cancelInsideCityOrderByTaking(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 送驾中取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByShuttle")
    ApiObservable<BaseResponse> cancelInsideCityOrderByShuttle(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 取消订单判断
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelInsideCityOrderChecking")
    ApiObservable<ResultInfo<HashMap<String, String>>> checkCancelInsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 查询市内订单详情
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/getInsideCityOrder")
    ApiObservable<ResultInfo<OrderDetail>> getInsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 更改目的地
     */
    @FormUrlEncoded
    @POST("driverapi/driverOrder/changeDest")
    ApiObservable<BaseResponse> changeDestination(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取费用详情
     */
    @FormUrlEncoded
    @POST("passengerapi/billDetail/queryBillDetailByOrderId")
    ApiObservable<ResultInfo<FeeInfo>> getBillDetailByOrderId(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 微信预支付
     */
    @FormUrlEncoded
    @POST("passengerapi/wxPay/wxPrepayOrder")
    ApiObservable<ResultInfo<WechatPay>> prepayWxOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 支付宝预支付
     */
    @FormUrlEncoded
    @POST("passengerapi/aliPay/aliPrepayOrder")
    ApiObservable<ResultInfo<HashMap<String,String>>> prepayAliOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 查看发票记录
     */
    @POST("passengerapi/invoice/findInvoiceRecord")
    ApiObservable<ResultInfo<InvoiceList>> findInvoiceRecord(@Header("Authorization") String token);

    /**
     * 获取发票订单信息
     */
    @FormUrlEncoded
    @POST("passengerapi/invoice/loadOrder")
    ApiObservable<ResultInfo<ShareStatus>> loadOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 添加发票
     */
    @FormUrlEncoded
    @POST("passengerapi/invoice/addInvoice")
    ApiObservable<BaseResponse> addInvoice(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 查看附近司机列表
     */
    @GET("ischeduleapi/findNearDriverList")
    ApiObservable<ListResponse<Object>> findNearDriverList(@Header("Authorization") String token, @QueryMap Map<String, Object> params);

    /**
     * 获取市外订单详情
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/getOutsideCityOrder")
    ApiObservable<ResultInfo<OrderDetail>> getOutsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市外订单取消判断
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderChecking")
    ApiObservable<ResultInfo<HashMap<String,String>>> checkCancelOutsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 送驾中取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByShuttle")
    ApiObservable<BaseResponse> cancelOutsideCityOrderByShuttle(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 接驾中取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByTaking")
    ApiObservable<BaseResponse> cancelOutsideCityOrderByTaking(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 支付完成后取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByPay")
    ApiObservable<BaseResponse> cancelOutsideCityOrderByPay(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 调度后取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByDispatch")
    ApiObservable<BaseResponse> cancelOutsideCityOrderByDispatch(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 查看乘客轨迹
     */
    @FormUrlEncoded
    @POST("driverapi/location/getDrivingLoaction")
    ApiObservable<ListResult<LocationRecord>> getDrivingLocation(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 上报司机取消
     */
    @FormUrlEncoded
    @POST("driverapi/driverOrder/cancelReport")
    ApiObservable<BaseResponse> reportCancelDriverOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 上传乘客位置
     */
    @FormUrlEncoded
    @POST("driverapi/location/uploadPassLocation")
    ApiObservable<BaseResponse> uploadPassLocation(@Header("Authorization") String token, @FieldMap Map<String, String> params);
}

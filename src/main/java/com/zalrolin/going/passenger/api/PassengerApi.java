package com.zalrolin.going.passenger.api;

import rx.Observable;

import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.ListResponse;
import com.zalrolin.going.passenger.model.ListResult;
import com.zalrolin.going.passenger.model.ResultInfo;
import com.zalrolin.going.passenger.model2.AppConfig;
import com.zalrolin.going.passenger.model2.AppVersion;
import com.zalrolin.going.passenger.model2.Coupon;
import com.zalrolin.going.passenger.model2.CouponList;
import com.zalrolin.going.passenger.model2.OrderList;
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
    Observable<ResultInfo<LoginInfo>> login(@FieldMap Map<String, String> params);

    /**
     * 获取登录验证码
     */
    @FormUrlEncoded
    @POST("passengerapi/member/sendMessageCode")
    Observable<BaseResponse> sendMessageCode(@FieldMap Map<String, String> params);

    // 更新乘客信息
    @FormUrlEncoded
    @POST("passengerapi/member/updateMemberInfo")
    Observable<ResultInfo<LoginInfo>> updateMemberInfo(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    // 获取版本信息
    @FormUrlEncoded
    @POST("passengerapi/version/getVersionInfo")
    Observable<ResultInfo<AppVersion>> getVersionInfo(@FieldMap Map<String, String> params);

    // 获取app配置信息
    @POST("passengerapi/Allocation/getInfo")
    Observable<ResultInfo<AppConfig>> getAllocationInfo(@Header("Authorization") String token);

    // 获取app配置信息
    @POST("passengerapi/Allocation/getInfoByAll")
    Observable<ResultInfo<AppConfig>> getAllocationInfoByAll();

    /**
     * 分页查询乘客系统信息
     */
    @FormUrlEncoded
    @POST("passengerapi/Allocation/querySysMsg")
    Observable<ResultInfo<SystemMessageList>> querySysMsg(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 删除乘客系统信息
     */
    @FormUrlEncoded
    @POST("passengerapi/Allocation/delSysMsg")
    Observable<BaseResponse> deleteSysMsg(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 标记系统消息为已读
     */
    @FormUrlEncoded
    @POST("passengerapi/Allocation/readSysmsg")
    Observable<BaseResponse> readSysMsg(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取推荐码
     */
    @POST("passengerapi/reccoupon/getHalfOffConpon")
    Observable<ResultInfo<ShareInfo>> getHalfOffCoupon(@Header("Authorization") String token);

    /**
     * 分页查询推荐码
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getReccouponList")
    Observable<ResultInfo<RecCouponList>> getCouponList(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 查询可用推荐码
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getAvaiableReccoupon")
    Observable<ResultInfo<RecCouponList>> getAvailableCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取合适的优惠券
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getSuitableReccoupon")
    Observable<ResultInfo<Map<String, Coupon>>> getSuitableCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 解锁优惠券
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/unLockReccoupon")
    Observable<BaseResponse> unlockCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 获取随机优惠券
     */
    @FormUrlEncoded
    @POST("passengerapi/reccoupon/getRandomReccoupon")
    Observable<ResultInfo<CouponList>> getRandomCoupon(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取分页标签
     */
    @FormUrlEncoded
    @POST("passengerapi/assessLabel/getLabelByPage")
    Observable<ResultInfo<PagedList>> getLabelByPage(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 呼叫客服
     */
    @FormUrlEncoded
    @POST("passengerapi/needHelp/addNeedHelp")
    Observable<BaseResponse> addNeedHelp(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 评价订单
     */
    @FormUrlEncoded
    @POST("passengerapi/evaluate/passEvaluate")
    Observable<ResultInfo<ShareStatus>> passEvaluate(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 预估时间
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/gueseTime")
    Observable<ResultInfo<PayState>> guessTime(@Header("Authorization") String token, @Field("orderId") String orderId);

    /**
     * 分页查看未完成订单
     */
    @FormUrlEncoded
    @POST("passengerapi/order/getNoFinishOrderByPassenger")
    Observable<ResultInfo<OrderPageResult>> getNoFinishOrder(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 分页查看已完成订单
     */
    @FormUrlEncoded
    @POST("passengerapi/order/getFinishOrderByPassenger")
    Observable<ResultInfo<OrderPageResult>> getFinishOrder(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 提交一个市内订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/addInsideCityOrder.do")
    Observable<ResultInfo<Map<String, String>>> addInsideCityOrder(@Header("Authorization") String token, @FieldMap HashMap<String, String> params);

    /**
     * 市内用车订单 等待调度取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByWaitDispath")
    Observable<BaseResponse> cancelWaitingInsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 调度中取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByDispath")
    Observable<BaseResponse> cancelInsideCityOrderByDispatch(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 接单后取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByTaking")
    Observable<BaseResponse> cancelInsideCityOrderByTaking(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 送驾中取消订单
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelOrderByShuttle")
    Observable<BaseResponse> cancelInsideCityOrderByShuttle(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市内用车订单 取消订单判断
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/cancelInsideCityOrderChecking")
    Observable<ResultInfo<HashMap<String, String>>> checkCancelInsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 查询市内订单详情
     */
    @FormUrlEncoded
    @POST("passengerapi/insideCityOrder/getInsideCityOrder")
    Observable<ResultInfo<OrderDetail>> getInsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 更改目的地
     */
    @FormUrlEncoded
    @POST("driverapi/driverOrder/changeDest")
    Observable<BaseResponse> changeDestination(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 获取费用详情
     */
    @FormUrlEncoded
    @POST("passengerapi/billDetail/queryBillDetailByOrderId")
    Observable<ResultInfo<FeeInfo>> getBillDetailByOrderId(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 微信预支付
     */
    @FormUrlEncoded
    @POST("passengerapi/wxPay/wxPrepayOrder")
    Observable<ResultInfo<WechatPay>> prepayWxOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 支付宝预支付
     */
    @FormUrlEncoded
    @POST("passengerapi/aliPay/aliPrepayOrder")
    Observable<ResultInfo<HashMap<String,String>>> prepayAliOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 查看发票记录
     */
    @POST("passengerapi/invoice/findInvoiceRecord")
    Observable<ResultInfo<InvoiceList>> findInvoiceRecord(@Header("Authorization") String token);

    /**
     * 获取发票订单信息
     */
    @FormUrlEncoded
    @POST("passengerapi/invoice/loadOrder")
    Observable<ResultInfo<OrderList>> loadOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 添加发票
     */
    @FormUrlEncoded
    @POST("passengerapi/invoice/addInvoice")
    Observable<BaseResponse> addInvoice(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 查看附近司机列表
     */
    @GET("ischeduleapi/findNearDriverList")
    Observable<ListResponse<Object>> findNearDriverList(@Header("Authorization") String token, @QueryMap Map<String, Object> params);

    /**
     * 获取市外订单详情
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/getOutsideCityOrder")
    Observable<ResultInfo<OrderDetail>> getOutsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 市外订单取消判断
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderChecking")
    Observable<ResultInfo<HashMap<String,String>>> checkCancelOutsideCityOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 送驾中取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByShuttle")
    Observable<BaseResponse> cancelOutsideCityOrderByShuttle(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 接驾中取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByTaking")
    Observable<BaseResponse> cancelOutsideCityOrderByTaking(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 支付完成后取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByPay")
    Observable<BaseResponse> cancelOutsideCityOrderByPay(@Header("Authorization") String token, @FieldMap Map<String, String> params);

    /**
     * 调度后取消
     */
    @FormUrlEncoded
    @POST("passengerapi/outSideCityOrder/concelOutSideCityOrderByDispatch")
    Observable<BaseResponse> cancelOutsideCityOrderByDispatch(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 查看乘客轨迹
     */
    @FormUrlEncoded
    @POST("driverapi/location/getDrivingLoaction")
    Observable<ListResult<LocationRecord>> getDrivingLocation(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 上报司机取消
     */
    @FormUrlEncoded
    @POST("driverapi/driverOrder/cancelReport")
    Observable<BaseResponse> reportCancelDriverOrder(@Header("Authorization") String token, @FieldMap Map<String, String> params);
    /**
     * 上传乘客位置
     */
    @FormUrlEncoded
    @POST("driverapi/location/uploadPassLocation")
    Observable<BaseResponse> uploadPassLocation(@Header("Authorization") String token, @FieldMap Map<String, String> params);
}

/* Replacement for the app's backend (https://api.example/ and https://api.rideservice.example/, which can't be had):
   the in-memory state behind ReplacementServer (loopback, nothing kept on disk). Members and their SMS codes and
   tokens, the drivers and where they are, orders and their states, fares from each city's rules, coupons, invoices,
   system messages and the config; every answer is computed from the request and this state. The driver actions
   (dispatch, accept, arrive, start, end, cancel, change of destination) and the adders for tests are here too;
   each returns the push the app would get from YunBa, {"code":"<n>","msg":{...}}, for the caller to broadcast. */
package com.zalrolin.going.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class ServerState {

    /** Roads are taken as this much longer than the straight line, driven at 30 km/h (in m/s). */
    static final double ROAD_FACTOR = 1.3;
    static final double SPEED = 30 / 3.6;
    /** A cancel is free this long after the driver takes the order or arrives (the app says 2分钟内取消免费). */
    static final int FREE_CANCEL_MINUTES = 2;
    static final double NEAR_RADIUS = 5000;
    static final long CODE_VALID_MILLIS = 5 * 60 * 1000;
    static final long TRACK_STEP_MILLIS = 5000;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A JSON object under the field names the app's models read. */
    static class Row extends LinkedHashMap<String, Object> {
        Row with(String key, Object value) {
            put(key, value);
            return this;
        }

        String string(String key) {
            Object v = get(key);
            return v == null ? "" : String.valueOf(v);
        }

        double decimal(String key) {
            return number(string(key));
        }
    }

    static class Member {
        Row data;
        String token;
        final Set<String> read = new HashSet<>();
        final Set<String> deleted = new HashSet<>();
        int shareRewards;
    }

    static class Driver {
        String name, phone, carno, color, model;
        int star;
        /** Where it stands when not moving. */
        double lat, lon;
        boolean moving;
        long moveStart;
        double fromLat, fromLon, toLat, toLon;
        String orderId;
    }

    static class Order {
        Row data;
        Member member;
        Driver driver;
        long created, take, arrive;
        String cancelLast = "";
        String star;
        Row assess, bill, pendingChange;
        boolean shared;
        String payMethod = "";
        String usedCoupon;
        long trackTime;
        final List<Row> track = new ArrayList<>();
    }

    static class Coupon {
        Row data;
        Member owner;
        String lockedBy;
    }

    static class Message {
        Row data;
        /** null: for every member. */
        String phone;
    }

    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final List<Driver> drivers = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Row> invoices = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Row> rules = new LinkedHashMap<>();
    private final Map<String, Row> releases = new HashMap<>();
    private final List<String> labels = Arrays.asList("车内整洁", "准时到达", "服务热情", "驾驶平稳", "路线熟悉",
            "绕路", "态度较差", "车内有异味");
    private final Random random = new Random();
    private int seq;
    private long clockOffset;
    private String lastOrderId;
    private boolean halfOffEnded;
    String baseUrl = "";

    ServerState() {
        driver("张建国", "13905910001", "闽A·D1234", "白色", "丰田凯美瑞", 26.0800, 119.3010);
        driver("林志强", "13905910002", "闽A·E5678", "黑色", "大众帕萨特", 26.0925, 119.2890);
        driver("陈伟", "13905910003", "闽A·F9012", "银色", "本田雅阁", 26.0705, 119.3120);
        driver("黄海", "13905910004", "闽A·G3456", "白色", "别克君威", 26.1100, 119.3160);
        driver("郑明", "13905930001", "闽J·A2345", "白色", "日产天籁", 26.6640, 119.5450);
        driver("吴斌", "13905930002", "闽J·B6789", "黑色", "丰田凯美瑞", 26.6700, 119.5300);
        // 计价规则: 起步价(含公里, 分钟), 每公里, 每分钟, 远途起算公里与每公里加价, 夜间每公里加价
        String[][] types = {{"sertp01", "16", "3.6", "0.6"}, {"sertp02", "9", "2.0", "0.35"},
                {"sertp03", "10", "2.3", "0.4"}, {"sertp04", "14", "3.0", "0.5"}};
        for (String city : new String[]{"350100", "350900"}) {
            double cityFactor = city.equals("350100") ? 1.0 : 0.9;
            for (String[] t : types) {
                rules.put(city + "/" + t[0], new Row().with("cityCode", city).with("carTypeCode", t[0])
                        .with("tripTypeCode", "03").with("startingPrice", money(number(t[1]) * cityFactor))
                        .with("startingDistance", "3").with("startingTime", "10")
                        .with("pricePerKm", money(number(t[2]) * cityFactor)).with("pricePerMin", t[3])
                        .with("longBeyondKm", "15").with("longBeyondPricePerKm", money(number(t[2]) * cityFactor / 2))
                        .with("nightStartTime", "23:00").with("nightEndTime", "05:00")
                        .with("nightPricePerMin", money(number(t[2]) * cityFactor / 2))
                        .with("freeWaitTime", "5").with("highWayPricePerKm", "0").with("operator", "system"));
            }
        }
        releases.put("2", new Row().with("versioncode", "1").with("versionname", "1.0.0")
                .with("updatelog", "1.0.0: 首个版本").with("isforceupdate", 0).with("size", 0)
                .with("prebaselinecode", "1").with("state", "1"));
    }

    private void driver(String name, String phone, String carno, String color, String model, double lat, double lon) {
        Driver d = new Driver();
        d.name = name;
        d.phone = phone;
        d.carno = carno;
        d.color = color;
        d.model = model;
        d.star = 5;
        d.lat = lat;
        d.lon = lon;
        drivers.add(d);
    }

    // ---------------------------------------------------------------- answers

    static Row status(int code, String text) {
        return new Row().with("code", code).with("state", code == 1 ? "success" : "fail").with("text", text);
    }

    static Row ok(String text, Object respMap) {
        Row r = new Row().with("msg", status(1, text));
        if (respMap != null) {
            r.put("respMap", respMap);
        }
        return r;
    }

    static Row fail(String text) {
        return new Row().with("msg", status(0, text));
    }

    static Row data(Object data) {
        return new Row().with("code", 1000).with("msg", "成功").with("data", data);
    }

    static Row dataList(List<?> list) {
        return data(list).with("extraInfo", "");
    }

    static Row flatFail(String text) {
        return new Row().with("code", 1001).with("msg", text);
    }

    static String push(String code, Row msg) {
        return GSON.toJson(new Row().with("code", code).with("msg", msg));
    }

    // ---------------------------------------------------------------- members

    synchronized Member member(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Member m : members.values()) {
            if (token.equals(m.token)) {
                return m;
            }
        }
        return null;
    }

    synchronized Row sendCode(Map<String, String> p) {
        String phone = param(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        codeTimes.put(phone, now());
        // The code goes only to standard output, not to the phone as a text message. A run or test
        // reads it from the log or through ReplacementServer.getSmsCode, which returns the same
        // entry of codes until login removes it.
        System.out.println("[replacement server] SMS to " + phone + ": 您的验证码是" + code + "，5分钟内有效。");
        return ok("验证码已发送", null);
    }

    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    synchronized Row login(Map<String, String> p) {
        String phone = param(p, "phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(param(p, "code")) || now() - codeTimes.get(phone) > CODE_VALID_MILLIS) {
            return fail("验证码错误或已失效");
        }
        codes.remove(phone);
        Member m = members.get(phone);
        List<Row> gift = new ArrayList<>();
        if (m == null) {
            m = new Member();
            String memid = String.valueOf(10000 + members.size() + 1);
            m.data = new Row().with("memid", memid).with("memname", "乘客" + phone.substring(7)).with("phone", phone)
                    .with("sex", "").with("birth", "").with("contact", "").with("refcode", "ZR" + memid)
                    .with("regtime", datetime(now())).with("memtype", "1").with("state", 1).with("star", 5).with("total", 0);
            members.put(phone, m);
            gift.add(view(newCoupon(m, 3, 1, 10, 10, 30, "首乘券", "新用户首乘券，乘车立减10元", 1), -1));
            message(phone, "欢迎注册", "您已获得一张10元首乘券，可在“我的优惠券”中查看。",
                    "<p>欢迎注册！您已获得一张10元首乘券，乘车时可直接抵扣。</p>");
        }
        m.token = UUID.randomUUID().toString().replace("-", "");
        List<Row> sysConfig = new ArrayList<>();
        sysConfig.add(new Row().with("configKey", "freeCancelMinutes").with("configValue", String.valueOf(FREE_CANCEL_MINUTES)));
        return ok("登录成功", new Row().with("token", m.token).with("member", m.data).with("sysConfigList", sysConfig)
                .with("isNeedSendCounpon", gift.isEmpty() ? "0" : "1").with("recouponInfo", gift));
    }

    synchronized Row updateMember(Member m, Map<String, String> p) {
        if (!param(p, "realName").isEmpty()) {
            m.data.put("memname", param(p, "realName"));
        }
        String sex = param(p, "sex");
        if (!sex.isEmpty() && !sex.equals("sex01") && !sex.equals("sex02")) {
            return fail("性别有误");
        }
        m.data.with("sex", sex).with("birth", param(p, "birth")).with("contact", param(p, "address"));
        return ok("修改成功", new Row().with("token", m.token).with("member", m.data));
    }

    // ---------------------------------------------------------------- config, version, labels

    synchronized Row config(Member m) {
        String share = baseUrl + "/pages/share" + (m == null ? "" : "?phone=" + m.data.string("phone"));
        Row startPage = new Row().with("isShow", "1").with("showTime", "3").with("spUrl", baseUrl + "/images/start-ad.png")
                .with("isLink", "1").with("linkUrl", baseUrl + "/pages/start-ad").with("title", "出行优惠");
        List<Row> ads = new ArrayList<>();
        ads.add(new Row().with("adUrl", baseUrl + "/images/home-ad-1.png").with("isLink", "1")
                .with("linkUrl", baseUrl + "/pages/home-ad-1").with("title", "新用户专享"));
        ads.add(new Row().with("adUrl", baseUrl + "/images/home-ad-2.png").with("isLink", "2")
                .with("linkUrl", baseUrl + "/pages/home-ad-2").with("title", "分享领券"));
        return ok("", new Row().with("shareContent", "邀请好友乘车，好友首单立减10元").with("SharelinkUrl", share)
                .with("ShareTitle", "送你一张乘车优惠券").with("ShareThumbnail", baseUrl + "/images/share-thumb.png")
                .with("availableShareTimes", String.valueOf(Math.max(0, 3 - (m == null ? 0 : m.shareRewards))))
                .with("startPage", startPage).with("advPage", ads).with("shareMsg", "邀请好友乘车，好友首单立减10元")
                .with("isOpenRedBag", "1"));
    }

    synchronized void release(String versionCode, String versionName, boolean force, String updateLog) {
        releases.put("2", new Row().with("versioncode", versionCode).with("versionname", versionName)
                .with("updatelog", updateLog).with("isforceupdate", force ? 1 : 0).with("size", 0)
                .with("prebaselinecode", "1").with("state", "1"));
    }

    synchronized void endHalfOff() {
        halfOffEnded = true;
    }

    synchronized Row version(Map<String, String> p) {
        Row release = releases.get(param(p, "versionType"));
        if (release == null) {
            return fail("暂无版本信息");
        }
        Row r = new Row();
        r.putAll(release);
        return ok("", r.with("downurl", baseUrl + "/files/passenger-" + release.string("versionname") + ".apk"));
    }

    synchronized Row labels(Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            all.add(new Row().with("labelId", String.valueOf(i + 1)).with("labelName", labels.get(i))
                    .with("labelType", i < 5 ? "1" : "0"));
        }
        return ok("", new Row().with("total", all.size()).with("list", page(all, p)));
    }

    /** The half-off activity: 3 once switched off, 1 after a finished trip, 2 while the member holds its half-off
     *  coupon (a 5折券) unused, else 0 (the page that grants it). */
    synchronized Row halfOff(Member m) {
        boolean rode = false;
        for (Order o : orders.values()) {
            rode |= o.member == m && o.data.string("orderstate").equals("os06");
        }
        boolean holds = false;
        for (Coupon c : coupons) {
            holds |= c.owner == m && c.data.decimal("couponType") == 0 && c.data.decimal("discountRate") == 0.5
                    && !c.data.string("state").equals("1");
        }
        String flag = halfOffEnded ? "3" : rode ? "1" : holds ? "2" : "0";
        String phone = m.data.string("phone");
        return ok("", new Row().with("halfOffConponFlag", flag).with("url", baseUrl + "/pages/half-off")
                .with("title", "半价券").with("shareLinkUrl", baseUrl + "/pages/share?phone=" + phone)
                .with("shareMsg", "分享给好友，好友首单半价").with("driHead", baseUrl + "/images/share-thumb.png"));
    }

    // ---------------------------------------------------------------- fares

    synchronized Row price(Map<String, String> p) {
        Row rule = rules.get(param(p, "cityCode") + "/" + (param(p, "carTypeCode").isEmpty() ? "sertp03" : param(p, "carTypeCode")));
        if (rule == null) {
            return flatFail("该城市暂未开通服务");
        }
        Double km = parse(param(p, "pathLength"));
        Double seconds = parse(param(p, "estimatedTime"));
        if (km == null || seconds == null || km < 0 || seconds < 0) {
            return flatFail("路程或时长有误");
        }
        long start = time(param(p, "startTime"));
        return data(fare(rule, km, seconds, start < 0 ? now() : start));
    }

    synchronized Row fareRules(Map<String, String> p) {
        if (param(p, "cityCode").isEmpty()) {
            return flatFail("缺少城市编码");
        }
        List<Row> list = new ArrayList<>();
        for (Row rule : rules.values()) {
            if (rule.string("cityCode").equals(param(p, "cityCode"))) {
                list.add(rule);
            }
        }
        return dataList(list);
    }

    /** The fare of km kilometres in seconds, starting at start: the start price covers the starting distance and
     *  time, then per km and per minute; beyond longBeyondKm a long-distance fee; night km by the night minutes. */
    static Row fare(Row rule, double km, double seconds, long start) {
        double minutes = seconds / 60;
        double timePrice = Math.max(0, minutes - rule.decimal("startingTime")) * rule.decimal("pricePerMin");
        double distancePrice = Math.max(0, km - rule.decimal("startingDistance")) * rule.decimal("pricePerKm");
        double longKm = Math.max(0, km - rule.decimal("longBeyondKm"));
        double longPrice = longKm * rule.decimal("longBeyondPricePerKm");
        int whole = Math.max(1, (int) Math.ceil(minutes));
        int night = 0;
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < whole; i++) {
            c.setTimeInMillis(start + i * 60000L);
            if (inNight(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE), rule)) {
                night++;
            }
        }
        double nightKm = km * night / whole;
        double nightPrice = nightKm * rule.decimal("nightPricePerMin");
        double startPrice = rule.decimal("startingPrice");
        double total = startPrice + timePrice + distancePrice + longPrice + nightPrice;
        List<Double> percent = new ArrayList<>();
        for (double part : new double[]{startPrice, timePrice, distancePrice, longPrice, nightPrice}) {
            percent.add(round(part * 100 / total));
        }
        return new Row().with("startPrice", money(startPrice)).with("startingDistance", rule.string("startingDistance"))
                .with("timePrice", money(timePrice)).with("timePricePerMin", rule.string("pricePerMin"))
                .with("totalTime", round(minutes)).with("pathDistancePrice", money(distancePrice))
                .with("pathLength", round(km)).with("longDistance", money(longKm)).with("longDistancePrice", money(longPrice))
                .with("longDistancePricePerKm", rule.string("longBeyondPricePerKm")).with("nightDistance", round(nightKm))
                .with("nightTimeMin", String.valueOf(night)).with("nightPrice", money(nightPrice))
                .with("nightPricePerMin", rule.string("nightPricePerMin")).with("waitTime", "0").with("otherPrice", "0")
                .with("startTime", datetime(start)).with("percentList", percent).with("totalPrice", money(total));
    }

    private static boolean inNight(int minuteOfDay, Row rule) {
        int from = clock(rule.string("nightStartTime"));
        int to = clock(rule.string("nightEndTime"));
        return from <= to ? minuteOfDay >= from && minuteOfDay < to : minuteOfDay >= from || minuteOfDay < to;
    }

    private static int clock(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // ---------------------------------------------------------------- orders

    synchronized Row addOrder(Member m, Map<String, String> p) {
        double[] s = lonLat(param(p, "source"));
        double[] d = lonLat(param(p, "dest"));
        if (s == null || d == null || param(p, "saddr").isEmpty() || param(p, "daddr").isEmpty()) {
            return fail("请选择上车地点和目的地");
        }
        String type = param(p, "serviceType").isEmpty() ? "sertp03" : param(p, "serviceType");
        if (rules.get(param(p, "outCity") + "/" + type) == null) {
            return fail("该城市暂未开通服务");
        }
        long now = now();
        String shuttle = param(p, "shuttletime");
        if (shuttle.isEmpty()) {
            shuttle = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now));
        }
        Order o = new Order();
        o.member = m;
        o.created = now;
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", ++seq % 10000);
        o.data = new Row().with("orderid", id).with("id", id).with("ordertype", "03").with("orderstate", "os01")
                .with("stateshow", stateName("os01")).with("paystate", "ps01")
                .with("paytype", param(p, "paytype").isEmpty() ? "pt01" : param(p, "paytype")).with("paymoney", "0")
                .with("actpaymoney", 0).with("returnFee", 0).with("changeMoney", 0).with("total", 0)
                .with("source", param(p, "source")).with("dest", param(p, "dest")).with("saddr", param(p, "saddr"))
                .with("daddr", param(p, "daddr")).with("daddrMemo", param(p, "daddrMemo"))
                .with("num", parse(param(p, "num")) == null ? 1 : parse(param(p, "num")).intValue())
                .with("shuttletime", shuttle).with("ordertime", datetime(now)).with("edittime", datetime(now))
                .with("rider", param(p, "rider").isEmpty() ? m.data.string("memname") : param(p, "rider"))
                .with("ridertel", param(p, "ridertel").isEmpty() ? m.data.string("phone") : param(p, "ridertel"))
                .with("serviceType", type).with("outCity", param(p, "outCity")).with("placechannel", param(p, "placechannel"))
                .with("comm", param(p, "comm")).with("memid", m.data.string("memid")).with("memname", m.data.string("memname"))
                .with("memphone", m.data.string("phone")).with("tel", m.data.string("phone")).with("isread", "0").with("isdel", "0")
                .with("invoiceState", "0").with("totalMile", round(roadKm(s, d)))
                .with("driname", "").with("driphone", "").with("driPic", "").with("carno", "").with("carfcolor", "")
                .with("carfmodel", "").with("carmodel", "").with("dristar", 0).with("takeorderdriver", "")
                .with("cancelcomm", "").with("canceler", "").with("canceltime", "");
        orders.put(id, o);
        lastOrderId = id;
        Coupon c = coupon(m, param(p, "reccouponId"));
        if (c != null && usable(c, o)) {
            lock(c, o);
        }
        return ok("下单成功", new Row().with("orderId", id));
    }

    synchronized Order owned(Member m, String orderId, String orderType) {
        Order o = orders.get(orderId);
        return o == null || o.member != m || (orderType != null && !o.data.string("ordertype").equals(orderType)) ? null : o;
    }

    synchronized Row detail(Member m, Map<String, String> p, String orderType) {
        Order o = owned(m, param(p, "orderId"), orderType);
        if (o == null) {
            return fail("订单不存在");
        }
        track(o);
        Row r = new Row().with("order", o.data).with("isEvaluate", o.star == null ? "0" : "1")
                .with("evaluateState", o.star == null ? "" : o.star).with("isShared", o.shared ? "1" : "0")
                .with("shareLinkUrl", baseUrl + "/pages/share?orderId=" + o.data.string("orderid"))
                .with("shareMsg", "我刚刚完成了一次愉快的行程，送你一张乘车优惠券")
                .with("driHead", o.data.string("driPic")).with("cancelLastState", o.cancelLast)
                .with("driverArriveTime", o.arrive == 0 ? "" : new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.arrive)));
        if (o.assess != null) {
            r.put("assess", o.assess);
        }
        for (Coupon c : coupons) {
            if (c.data.string("reccouponId").equals(o.usedCoupon)) {
                r.put("usedReccoupon", view(c, number(o.data.string("paymoney"))));
            }
        }
        return ok("", r);
    }

    synchronized Row orderPage(Member m, Map<String, String> p, boolean finished) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.member == m && finished != unfinished(o)) {
                list.add(0, o.data);
            }
        }
        return ok("", new Row().with("totalSize", list.size()).with("list", page(list, p)));
    }

    private static boolean unfinished(Order o) {
        String state = o.data.string("orderstate");
        return Arrays.asList("os01", "os02", "os03", "os04", "os05", "os09", "os10").contains(state)
                || o.data.string("paystate").equals("ps01") && Arrays.asList("os06", "os07", "os11").contains(state);
    }

    /** The cancel fee now: free before the driver takes the order and for FREE_CANCEL_MINUTES after taking it
     *  or arriving; then the driver's empty drive, per km driven and per minute since taking, at most the start
     *  price. -1 when the order can't be cancelled. */
    private double cancelFee(Order o) {
        String state = o.data.string("orderstate");
        if (Arrays.asList("os01", "os02", "os09").contains(state)) {
            return 0;
        }
        if (!state.equals("os03") && !state.equals("os04") && !state.equals("os10")) {
            return -1;
        }
        long since = now() - (state.equals("os04") ? o.arrive : o.take);
        if (since <= FREE_CANCEL_MINUTES * 60000L) {
            return 0;
        }
        Row rule = rules.get(o.data.string("outCity") + "/" + o.data.string("serviceType"));
        double driven = 0;
        if (!o.track.isEmpty()) {
            Row first = o.track.get(0);
            double[] here = position(o.driver, now());
            driven = roadKm(new double[]{first.decimal("longitude"), first.decimal("latitude")}, new double[]{here[1], here[0]});
        }
        double fee = driven * rule.decimal("pricePerKm") + (now() - o.take) / 60000.0 * rule.decimal("pricePerMin");
        return number(money(Math.min(rule.decimal("startingPrice"), fee)));
    }

    synchronized Row guessTime(Member m, String orderId) {
        Order o = owned(m, orderId, null);
        if (o == null) {
            return fail("订单不存在");
        }
        track(o);
        double fee = cancelFee(o);
        if (fee < 0) {
            return fail("当前订单状态不能取消");
        }
        return ok("", new Row().with("state", fee > 0 ? "1" : "0").with("paymoney", money(fee)));
    }

    synchronized Row cancelCheck(Member m, Map<String, String> p, String orderType) {
        Order o = owned(m, param(p, "orderId"), orderType);
        if (o == null) {
            return fail("订单不存在");
        }
        track(o);
        double fee = cancelFee(o);
        String state = o.data.string("orderstate");
        String tip;
        if (fee < 0) {
            return fail("当前订单状态不能取消");
        } else if (fee > 0) {
            tip = (state.equals("os04") ? "司机已到达上车点超过" : "司机接单已超过") + FREE_CANCEL_MINUTES
                    + "分钟，取消需补偿司机空驶费" + money(fee) + "元，确定取消吗？";
        } else if (state.equals("os04")) {
            tip = "司机已到达上车点，到达" + FREE_CANCEL_MINUTES + "分钟内取消免费，确定取消吗？";
        } else if (state.equals("os03") || state.equals("os10")) {
            tip = "司机已接单，接单" + FREE_CANCEL_MINUTES + "分钟内取消免费，确定取消吗？";
        } else {
            tip = "订单正在派单中，现在取消不收取费用，确定取消吗？";
        }
        return ok("", new Row().with("tipMessage", tip));
    }

    /** The cancel paths: the server, not the path, decides the fee from the order's state and times; only the
     *  path for an order waiting for dispatch (waiting true) refuses an order that has left that state. */
    synchronized Row cancel(Member m, Map<String, String> p, String orderType, boolean waiting) {
        Order o = owned(m, param(p, "orderId"), orderType);
        if (o == null) {
            return fail("订单不存在");
        }
        track(o);
        double fee = cancelFee(o);
        if (fee < 0 || waiting && !Arrays.asList("os01", "os09").contains(o.data.string("orderstate"))) {
            return fail("当前订单状态不能取消");
        }
        o.cancelLast = o.data.string("orderstate");
        releaseDriver(o);
        unlock(o);
        o.data.with("canceler", "passenger").with("cancelcomm", param(p, "cancelcomm")).with("canceltime", datetime(now()))
                .with("paymoney", money(fee));
        if (fee > 0) {
            o.bill = new Row().with("startPrice", "0").with("timePrice", "0").with("totalTime", 0.0)
                    .with("pathDistancePrice", "0").with("pathLength", 0.0).with("longDistance", "0")
                    .with("longDistancePrice", "0").with("nightDistance", 0.0).with("nightPrice", "0")
                    .with("otherPrice", money(fee)).with("totalPrice", money(fee));
            setState(o, "os11", "ps01");
            return ok("订单已取消，需支付空驶补偿" + money(fee) + "元", null);
        }
        setState(o, "os07", "ps02");
        return ok("订单已取消", null);
    }

    synchronized Row bill(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        }
        Row billing = o.bill;
        if (billing == null) {
            double[] s = lonLat(o.data.string("source"));
            double[] d = lonLat(o.data.string("dest"));
            double km = roadKm(s, d);
            billing = fare(rules.get(o.data.string("outCity") + "/" + o.data.string("serviceType")), km, km * 1000 / SPEED,
                    Math.max(now(), time(o.data.string("shuttletime"))));
        }
        return ok("", new Row().with("billing", billing).with("totalFee", billing.string("totalPrice"))
                .with("baseFee", billing.string("startPrice")).with("pakingFee", "0").with("bridgeFee", "0")
                .with("otherFee", billing.string("otherPrice")));
    }

    synchronized Row evaluate(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        }
        String star = param(p, "star");
        if (!o.data.string("orderstate").equals("os06")) {
            return fail("行程结束后才能评价");
        } else if (o.star != null) {
            return fail("该订单已评价");
        } else if (!Arrays.asList("0", "1", "2").contains(star)) {
            return fail("评价有误");
        } else if (!param(p, "driPhone").isEmpty() && !param(p, "driPhone").equals(o.data.string("driphone"))) {
            return fail("司机信息有误");
        }
        o.star = star;
        o.assess = new Row().with("assessid", "A" + o.data.string("orderid")).with("orderid", o.data.string("orderid"))
                .with("assstar", star).with("asstime", datetime(now())).with("asstype", "1").with("asscon", "")
                .with("asslabel", "").with("state", "1").with("total", 0).with("memname", m.data.string("memname"))
                .with("takeorderdriver", o.data.string("takeorderdriver")).with("saddr", o.data.string("saddr"))
                .with("daddr", o.data.string("daddr")).with("ordertime", o.data.string("ordertime"))
                .with("dtime", o.data.string("actualdtime"));
        return ok("评价成功", new Row().with("statue", star)
                .with("shareLinkUrl", baseUrl + "/pages/share?orderId=" + o.data.string("orderid"))
                .with("shareMsg", "我刚刚完成了一次愉快的行程，送你一张乘车优惠券").with("driHead", o.data.string("driPic")));
    }

    synchronized Row needHelp(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        } else if (param(p, "needHelpContent").isEmpty() && param(p, "needHelpLabel").isEmpty()) {
            return fail("请填写求助内容");
        }
        return ok("求助已提交，客服将尽快与您联系", null);
    }

    synchronized Row cancelReport(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        } else if (!o.data.string("canceler").equals("driver")) {
            return fail("该订单不是司机取消的订单");
        }
        return ok("申诉已提交", null);
    }

    synchronized Row uploadPassLocation(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        }
        return ok("上传成功", null);
    }

    synchronized Row changeDest(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        }
        Row change = o.pendingChange;
        if (change == null || !change.string("changeId").equals(param(p, "changeId"))) {
            return fail("该变更已失效");
        }
        o.pendingChange = null;
        track(o);
        o.data.with("dest", change.string("dest")).with("daddr", change.string("daddr")).with("edittime", datetime(now()));
        if (o.data.string("orderstate").equals("os05")) {
            double[] d = lonLat(change.string("dest"));
            moveTo(o.driver, d[1], d[0]);
        }
        return ok("目的地已变更", null);
    }

    // ---------------------------------------------------------------- drivers

    synchronized Row nearDrivers(Map<String, String> p) {
        Double lon = parse(param(p, "coordinateX"));
        Double lat = parse(param(p, "coordinateY"));
        if (lon == null || lat == null) {
            return flatFail("缺少位置");
        }
        List<Row> list = new ArrayList<>();
        for (Driver d : drivers) {
            double[] at = position(d, now());
            double distance = distance(lat, lon, at[0], at[1]);
            if (d.orderId == null && distance <= NEAR_RADIUS) {
                list.add(new Row().with("driverName", d.name).with("phone", d.phone).with("carno", d.carno)
                        .with("coordinateX", String.valueOf(at[1])).with("coordinateY", String.valueOf(at[0]))
                        .with("distance", Math.round(distance)));
            }
        }
        return dataList(list);
    }

    synchronized Row driverByPhone(Map<String, String> p) {
        for (Driver d : drivers) {
            if (d.phone.equals(param(p, "phone"))) {
                if (d.orderId != null) {
                    track(orders.get(d.orderId));
                }
                double[] at = position(d, now());
                return data(new Row().with("coordinateX", String.valueOf(at[1])).with("coordinateY", String.valueOf(at[0])));
            }
        }
        return flatFail("司机不存在");
    }

    synchronized Row driverTrack(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在").with("respMap", new Row().with("list", new ArrayList<>()));
        }
        track(o);
        Double after = parse(param(p, "lastedLocationTime"));
        List<Row> list = new ArrayList<>();
        for (Row point : o.track) {
            if (after == null || point.decimal("time") > after) {
                list.add(point);
            }
        }
        return ok("", new Row().with("list", list));
    }

    double[] position(Driver d, long t) {
        if (!d.moving) {
            return new double[]{d.lat, d.lon};
        }
        double length = distance(d.fromLat, d.fromLon, d.toLat, d.toLon) * ROAD_FACTOR;
        double f = length <= 0 ? 1 : Math.min(1, Math.max(0, (t - d.moveStart) / 1000.0 * SPEED / length));
        return new double[]{d.fromLat + (d.toLat - d.fromLat) * f, d.fromLon + (d.toLon - d.fromLon) * f};
    }

    private void moveTo(Driver d, double lat, double lon) {
        double[] here = position(d, now());
        d.fromLat = here[0];
        d.fromLon = here[1];
        d.toLat = lat;
        d.toLon = lon;
        d.moveStart = now();
        d.moving = true;
    }

    private void stopAt(Driver d, double lat, double lon) {
        d.lat = lat;
        d.lon = lon;
        d.moving = false;
    }

    /** Samples the order's driver every TRACK_STEP_MILLIS since the last sample, while the driver is on it. */
    private void track(Order o) {
        if (o == null || o.driver == null || !o.data.string("orderid").equals(o.driver.orderId)) {
            return;
        }
        // at most an hour of samples per call; the next call goes on from the last one
        for (long t = o.trackTime + TRACK_STEP_MILLIS, n = 0; t <= now() && n < 720; t += TRACK_STEP_MILLIS, n++) {
            point(o, t);
        }
    }

    private void point(Order o, long t) {
        double[] at = position(o.driver, t);
        double[] prev = o.track.isEmpty() ? at : new double[]{o.track.get(o.track.size() - 1).decimal("latitude"),
                o.track.get(o.track.size() - 1).decimal("longitude")};
        double angle = (Math.toDegrees(Math.atan2(at[1] - prev[1], at[0] - prev[0])) + 360) % 360;
        o.track.add(new Row().with("orderNum", o.data.string("orderid")).with("latitude", String.valueOf(at[0]))
                .with("longitude", String.valueOf(at[1])).with("time", String.valueOf(t / 1000))
                .with("datetime", datetime(t)).with("speed", o.driver.moving ? "30" : "0")
                .with("angle", String.valueOf(Math.round(angle))).with("accuracy", "10").with("type", "1").with("remark", ""));
        o.trackTime = t;
    }

    private void releaseDriver(Order o) {
        if (o.driver != null && o.data.string("orderid").equals(o.driver.orderId)) {
            double[] here = position(o.driver, now());
            stopAt(o.driver, here[0], here[1]);
            o.driver.orderId = null;
        }
    }

    private Order driving(String orderId, String... states) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        } else if (!Arrays.asList(states).contains(o.data.string("orderstate"))) {
            throw new IllegalStateException("order " + orderId + " is " + o.data.string("orderstate") + ", not one of "
                    + Arrays.toString(states));
        }
        track(o);
        return o;
    }

    /** Assigns the nearest free driver to the order, who sets off for the pickup. */
    private void assign(Order o) {
        double[] s = lonLat(o.data.string("source"));
        Driver best = null;
        for (Driver d : drivers) {
            double[] at = position(d, now());
            if (d.orderId == null && (best == null || distance(s[1], s[0], at[0], at[1])
                    < distance(s[1], s[0], position(best, now())[0], position(best, now())[1]))) {
                best = d;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no free driver for order " + o.data.string("orderid"));
        }
        o.driver = best;
        best.orderId = o.data.string("orderid");
        o.track.clear();
        o.trackTime = now();
        point(o, now());
        moveTo(best, s[1], s[0]);
        o.data.with("driname", best.name).with("driphone", best.phone).with("takeorderdriver", best.name)
                .with("driPic", baseUrl + "/images/driver-" + best.phone + ".png").with("carno", best.carno)
                .with("dispatchcar", best.carno).with("carfcolor", best.color).with("carfmodel", best.model)
                .with("carmodel", best.model).with("dristar", best.star).with("dispatcher", "system")
                .with("dispatchtime", datetime(now()));
    }

    synchronized String dispatch(String orderId) {
        Order o = driving(orderId, "os01", "os09");
        assign(o);
        return statePush(setState(o, "os02", null));
    }

    /** The dispatch result (push code 1): "1" when a driver has the order, else "0" (left to manual dispatch). */
    synchronized String dispatchResult(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        boolean taken = o.driver != null && orderId.equals(o.driver.orderId);
        return push("1", new Row().with("orderId", orderId).with("dispatchResult", taken ? "1" : "0"));
    }

    synchronized String accept(String orderId) {
        Order o = driving(orderId, "os01", "os02", "os09");
        if (o.driver == null || o.driver.orderId == null) {
            assign(o);
        }
        o.take = now();
        o.data.put("takeordertime", datetime(o.take));
        return statePush(setState(o, "os03", null));
    }

    synchronized String arrive(String orderId) {
        Order o = driving(orderId, "os03", "os10");
        double[] s = lonLat(o.data.string("source"));
        stopAt(o.driver, s[1], s[0]);
        point(o, now());
        o.arrive = now();
        o.data.put("mastime", datetime(o.arrive));
        return statePush(setState(o, "os04", null));
    }

    synchronized String startTrip(String orderId) {
        Order o = driving(orderId, "os04");
        double[] d = lonLat(o.data.string("dest"));
        moveTo(o.driver, d[1], d[0]);
        o.data.put("actualstime", datetime(now()));
        return statePush(setState(o, "os05", null));
    }

    /** Ends the trip at the destination with the fare of the road from pickup to destination at 30 km/h, by the
     *  city's rules; the order is os06 and unpaid. */
    synchronized String endTrip(String orderId) {
        Order o = driving(orderId, "os05");
        double[] s = lonLat(o.data.string("source"));
        double[] d = lonLat(o.data.string("dest"));
        stopAt(o.driver, d[1], d[0]);
        point(o, now());
        o.driver.orderId = null;
        double km = roadKm(s, d);
        o.bill = fare(rules.get(o.data.string("outCity") + "/" + o.data.string("serviceType")), km, km * 1000 / SPEED,
                time(o.data.string("actualstime")));
        o.data.with("paymoney", o.bill.string("totalPrice")).with("actualdtime", datetime(now())).with("totalMile", round(km))
                .with("dtime", datetime(now()));
        return statePush(setState(o, "os06", "ps01"));
    }

    synchronized String tripEndNotice(String orderId) {
        driving(orderId, "os06");
        return push("6", new Row().with("noticeType", "1").with("orderId", orderId).with("noticeId", ""));
    }

    /** The driver cancels (os12): the push is the driver-cancel notice (code 9) the app shows. */
    synchronized String driverCancel(String orderId, String reason) {
        Order o = driving(orderId, "os02", "os03", "os04", "os10");
        o.cancelLast = o.data.string("orderstate");
        releaseDriver(o);
        unlock(o);
        o.data.with("canceler", "driver").with("cancelcomm", reason == null ? "" : reason)
                .with("canceltime", datetime(now())).with("paymoney", "0");
        setState(o, "os12", "ps02");
        return push("9", new Row().with("orderId", orderId).with("saddr", o.data.string("saddr")).with("daddr", o.data.string("daddr"))
                .with("remark", reason == null ? "" : reason).with("pushTime", datetime(now())));
    }

    /** The platform refuses the order before a driver has it (os08); the push is a state change (code 3). */
    synchronized String refuse(String orderId, String reason) {
        Order o = driving(orderId, "os01", "os02", "os09");
        o.cancelLast = o.data.string("orderstate");
        releaseDriver(o);
        unlock(o);
        o.data.with("rejectcomm", reason == null ? "" : reason).with("canceltime", datetime(now())).with("paymoney", "0");
        return statePush(setState(o, "os08", "ps02"));
    }

    /** The driver asks to change the destination (push code 7); the app's changeDest applies it. */
    synchronized String proposeDest(String orderId, String dest, String daddr) {
        Order o = driving(orderId, "os03", "os04", "os05");
        if (lonLat(dest) == null) {
            throw new IllegalArgumentException("dest must be \"lon,lat\": " + dest);
        }
        o.pendingChange = new Row().with("changeId", "CH" + (++seq)).with("dest", dest).with("daddr", daddr);
        return push("7", new Row().with("orderId", orderId).with("changeId", o.pendingChange.string("changeId"))
                .with("srcDest", o.data.string("dest")).with("srcDaddr", o.data.string("daddr")).with("dest", dest)
                .with("daddr", daddr).with("pushTime", datetime(now())));
    }

    /** A test's own call: the order's payment arrived (the coupon locked to it is used). */
    synchronized String markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.data.string("paystate").equals("ps01")
                || !Arrays.asList("os06", "os07", "os11").contains(o.data.string("orderstate"))) {
            throw new IllegalStateException("order " + orderId + " has nothing to pay");
        }
        double due = number(o.data.string("paymoney"));
        for (Coupon c : coupons) {
            if (orderId.equals(c.lockedBy)) {
                due -= discount(c, due);
                c.lockedBy = null;
                c.data.put("state", 1);
                o.usedCoupon = c.data.string("reccouponId");
            }
        }
        o.data.with("actpaymoney", number(money(due))).with("paytime", datetime(now()));
        return statePush(setState(o, o.data.string("orderstate"), "ps02"));
    }

    private Order setState(Order o, String state, String payState) {
        o.data.with("orderstate", state).with("stateshow", stateName(state)).with("edittime", datetime(now()));
        if (payState != null) {
            o.data.put("paystate", payState);
        }
        return o;
    }

    private String statePush(Order o) {
        return push("3", new Row().with("orderId", o.data.string("orderid")).with("orderState", o.data.string("orderstate"))
                .with("orderType", o.data.string("ordertype")).with("payState", o.data.string("paystate"))
                .with("payType", o.data.string("paytype")).with("payMethod", o.payMethod).with("changeTime", datetime(now())));
    }

    private static String stateName(String state) {
        switch (state) {
            case "os01": case "os02": case "os09": return "派单中";
            case "os03": case "os10": return "等待接驾";
            case "os04": return "司机已到达";
            case "os05": return "行程中";
            case "os06": return "行程结束";
            case "os08": return "已拒接";
            case "os11": return "已取消|有责";
            default: return "已取消";
        }
    }

    synchronized String lastOrderId() {
        return lastOrderId;
    }

    synchronized String orderState(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.data.string("orderstate") + "/" + o.data.string("paystate");
    }

    // ---------------------------------------------------------------- coupons

    synchronized String addCoupon(String phone, int businessType, int couponType, double value, double maxDiscount,
                                  int validDays) {
        Member m = members.get(phone);
        if (m == null) {
            throw new IllegalArgumentException("no member " + phone);
        }
        String name = couponType == 0 ? (int) Math.round(value * 100) / 10.0 + "折券" : money(value) + "元代金券";
        Coupon c = newCoupon(m, businessType, couponType, value, maxDiscount, validDays, name, "恭喜获得" + name, 2);
        return push("2", new Row().with("reccouponId", c.data.string("reccouponId")).with("couponName", name)
                .with("hint", c.data.string("hint")));
    }

    private Coupon newCoupon(Member m, int businessType, int couponType, double value, double maxDiscount, int days,
                             String name, String hint, int source) {
        Coupon c = new Coupon();
        c.owner = m;
        seq++;
        c.data = new Row().with("reccouponId", "RC" + seq).with("couponId", "C" + seq).with("memberId", m.data.string("memid"))
                .with("phone", m.data.string("phone")).with("recTime", datetime(now()))
                .with("discountRate", couponType == 0 ? value : 0.0)
                .with("maxDiscountAmount", couponType == 0 ? maxDiscount : value)
                .with("discountAmount", couponType == 0 ? "0" : money(value)).with("couponType", couponType)
                .with("businessType", businessType).with("effectiveDate", datetime(now() + days * 86400000L))
                .with("memo", "最高抵扣" + money(couponType == 0 ? maxDiscount : value) + "元").with("disgiftBagId", "")
                .with("actualDiscountAmount", 0.0).with("state", 0).with("hint", hint).with("couponName", name)
                .with("source", source);
        coupons.add(c);
        return c;
    }

    private Coupon coupon(Member m, String reccouponId) {
        for (Coupon c : coupons) {
            if (c.owner == m && c.data.string("reccouponId").equals(reccouponId)) {
                return c;
            }
        }
        return null;
    }

    private long expiry(Coupon c) {
        return time(c.data.string("effectiveDate"));
    }

    private static boolean fits(Coupon c, String orderType) {
        int business = (int) c.data.decimal("businessType");
        return business == 3 || business == 0 && orderType.equals("03") || business == 1 && orderType.equals("04");
    }

    private boolean usable(Coupon c, Order o) {
        String state = c.data.string("state");
        return (state.equals("0") || state.equals("2") && o.data.string("orderid").equals(c.lockedBy))
                && expiry(c) >= now() && fits(c, o.data.string("ordertype"));
    }

    static double discount(Coupon c, double total) {
        double off = c.data.decimal("couponType") == 0
                ? Math.min(c.data.decimal("maxDiscountAmount"), total * (1 - c.data.decimal("discountRate")))
                : Math.min(number(c.data.string("discountAmount")), total);
        return number(money(Math.max(0, off)));
    }

    private Row view(Coupon c, double total) {
        Row r = new Row();
        r.putAll(c.data);
        if (total >= 0) {
            r.put("actualDiscountAmount", discount(c, total));
        }
        return r;
    }

    private void lock(Coupon c, Order o) {
        unlock(o);
        c.lockedBy = o.data.string("orderid");
        c.data.put("state", 2);
    }

    private void unlock(Order o) {
        for (Coupon c : coupons) {
            if (o.data.string("orderid").equals(c.lockedBy)) {
                c.lockedBy = null;
                c.data.put("state", 0);
            }
        }
    }

    synchronized Row couponList(Member m, Map<String, String> p) {
        boolean past = param(p, "stateType").equals("1");
        List<Object> list = new ArrayList<>();
        for (Coupon c : coupons) {
            boolean spent = c.data.string("state").equals("1") || expiry(c) < now();
            if (c.owner == m && spent == past) {
                list.add(view(c, -1));
            }
        }
        return ok("", new Row().with("reccouponList", page(list, p)));
    }

    /** The member's coupons that fit the order type and are valid at the shuttle time, each with its discount. */
    private List<Row> available(Member m, Map<String, String> p) {
        long at = time(param(p, "shuttleTime"));
        double total = number(param(p, "totalFee"));
        String orderType = param(p, "orderType").isEmpty() ? "03" : param(p, "orderType");
        List<Row> list = new ArrayList<>();
        for (Coupon c : coupons) {
            String state = c.data.string("state");
            if (c.owner == m && (state.equals("0") || state.equals("2") && param(p, "orderId").equals(c.lockedBy))
                    && expiry(c) >= Math.max(now(), at) && fits(c, orderType)) {
                list.add(view(c, total));
            }
        }
        return list;
    }

    synchronized Row availableCoupons(Member m, Map<String, String> p) {
        return ok("", new Row().with("reccouponList", available(m, p)));
    }

    /** The coupon locked to the order if any, else the one that takes most off; none for a cancellation fee (os11):
     *  coupons are for trips. */
    synchronized Row suitableCoupon(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o != null && o.data.string("orderstate").equals("os11")) {
            return ok("", new Row());
        }
        Row best = null;
        for (Row c : available(m, p)) {
            if (best == null || c.string("state").equals("2") || !best.string("state").equals("2")
                    && c.decimal("actualDiscountAmount") > best.decimal("actualDiscountAmount")) {
                best = c;
            }
        }
        Row r = new Row();
        if (best != null) {
            r.put("reccoupon", best);
        }
        return ok("", r);
    }

    synchronized Row unlockCoupon(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        }
        unlock(o);
        return ok("优惠券已解锁", null);
    }

    /** The reward for sharing a finished trip: once per order, a random amount of 1 to 10 yuan. */
    synchronized Row randomCoupon(Member m, Map<String, String> p) {
        Order o = owned(m, param(p, "orderId"), null);
        List<Row> list = new ArrayList<>();
        if (o != null && o.data.string("orderstate").equals("os06") && !o.shared) {
            o.shared = true;
            m.shareRewards++;
            int amount = 1 + random.nextInt(10);
            list.add(view(newCoupon(m, 0, 1, amount, amount, 7, amount + "元代金券",
                    "分享成功，获得" + amount + "元城内代金券", 3), -1));
        }
        return ok("", new Row().with("list", list));
    }

    // ---------------------------------------------------------------- payment

    /** Prepay data for the amount due (less the coupon, which is locked to the order); the order stays unpaid. */
    synchronized Row prepay(Member m, Map<String, String> p, boolean wechat) {
        Order o = owned(m, param(p, "orderId"), null);
        if (o == null) {
            return fail("订单不存在");
        } else if (!o.data.string("paystate").equals("ps01") || !Arrays.asList("os06", "os07", "os11").contains(o.data.string("orderstate"))) {
            return fail("该订单无需支付");
        }
        double due = number(o.data.string("paymoney"));
        Coupon c = null;
        if (!param(p, "reccouponId").isEmpty()) {
            c = coupon(m, param(p, "reccouponId"));
            if (c == null || !usable(c, o)) {
                return fail("优惠券不可用");
            }
            due -= discount(c, due);
        }
        Double amount = parse(param(p, "payAmount"));
        if (amount == null || Math.abs(amount - number(money(due))) > 0.011) {
            return fail("支付金额有误，应付" + money(due) + "元");
        }
        unlock(o);
        if (c != null) {
            lock(c, o);
        }
        o.payMethod = wechat ? "wxpay" : "alipay";
        // Plain values of this server's own that carry the order and the amount: the app hands them to the WeChat
        // SDK (WeChat is not installed, so nothing is sent) or to PayTask, which reads nothing of them
        String orderId = o.data.string("orderid");
        String order = "orderId=" + orderId + "&amount=" + money(due);
        if (wechat) {
            return ok("", new Row().with("appid", "passenger").with("partnerid", "replacement-server")
                    .with("prepayid", orderId).with("nonce_str", UUID.randomUUID().toString().replace("-", ""))
                    .with("timestamp", String.valueOf(now() / 1000)).with("wx_package", order).with("sign", md5(order)));
        }
        return ok("", new Row().with("content", order));
    }

    // ---------------------------------------------------------------- invoices

    private List<Object> invoiceable(Member m) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.member == m && o.data.string("orderstate").equals("os06") && o.data.string("paystate").equals("ps02")
                    && o.data.string("invoiceState").equals("0")) {
                list.add(0, o.data);
            }
        }
        return list;
    }

    synchronized Row invoiceOrders(Member m, Map<String, String> p) {
        if (!param(p, "memberId").isEmpty() && !param(p, "memberId").equals(m.data.string("memid"))) {
            return fail("会员信息有误");
        }
        return ok("", new Row().with("list", invoiceable(m)));
    }

    synchronized Row addInvoice(Member m, Map<String, String> p) {
        List<Object> open = invoiceable(m);
        List<Row> chosen = new ArrayList<>();
        double sum = 0;
        for (String id : param(p, "orderNo").split(",")) {
            Order o = orders.get(id.trim());
            if (o == null || !open.contains(o.data)) {
                return fail("订单" + id + "不能开发票");
            }
            chosen.add(o.data);
            sum += number(o.data.string("paymoney"));
        }
        Double money = parse(param(p, "money"));
        if (money == null || Math.abs(money - sum) > 0.011) {
            return fail("发票金额有误");
        } else if (param(p, "title").isEmpty() || param(p, "receiverName").isEmpty() || param(p, "tel").isEmpty()) {
            return fail("请填写发票抬头和收件人信息");
        }
        for (Row order : chosen) {
            order.put("invoiceState", "1");
        }
        invoices.add(0, new Row().with("invoiceId", "I" + (++seq)).with("memberId", m.data.string("memid"))
                .with("orderNo", param(p, "orderNo")).with("money", number(money(sum))).with("title", param(p, "title"))
                .with("comm", param(p, "comm")).with("receiverName", param(p, "receiverName")).with("tel", param(p, "tel"))
                .with("address", param(p, "address")).with("addressDetail", param(p, "addressDetail")).with("mail", param(p, "mail"))
                .with("invoiceType", "1").with("incontent", "客运服务费").with("instate", "0").with("inTime", datetime(now())));
        return ok("发票申请已提交", null);
    }

    synchronized Row invoiceRecords(Member m) {
        List<Row> list = new ArrayList<>();
        for (Row invoice : invoices) {
            if (invoice.string("memberId").equals(m.data.string("memid"))) {
                list.add(invoice);
            }
        }
        return ok("", new Row().with("list", list));
    }

    // ---------------------------------------------------------------- system messages

    synchronized String message(String phone, String title, String remark, String content) {
        Message msg = new Message();
        msg.phone = phone;
        msg.data = new Row().with("noticeid", "N" + (++seq)).with("title", title).with("remark", remark)
                .with("content", content).with("source", "系统通知").with("time", datetime(now()))
                .with("noticetype", "2").with("noticetypename", "系统消息").with("sendername", "系统")
                .with("receiver", phone == null ? "全部乘客" : phone);
        messages.add(msg);
        return push("6", new Row().with("noticeType", "2").with("orderId", "").with("noticeId", msg.data.string("noticeid")));
    }

    private List<Message> visible(Member m) {
        List<Message> list = new ArrayList<>();
        for (Message msg : messages) {
            if ((msg.phone == null || msg.phone.equals(m.data.string("phone"))) && !m.deleted.contains(msg.data.string("noticeid"))) {
                list.add(0, msg);
            }
        }
        return list;
    }

    synchronized Row messagePage(Member m, Map<String, String> p) {
        List<Message> all = visible(m);
        List<Object> list = new ArrayList<>();
        for (Message msg : all) {
            Row r = new Row();
            r.putAll(msg.data);
            list.add(r.with("flag", m.read.contains(msg.data.string("noticeid")) ? "1" : "0").with("seq", list.size() + 1)
                    .with("total", all.size()));
        }
        return ok("", new Row().with("list", page(list, p)));
    }

    synchronized Row deleteMessage(Member m, Map<String, String> p) {
        for (Message msg : visible(m)) {
            if (param(p, "noticeId").isEmpty() || param(p, "noticeId").equals(msg.data.string("noticeid"))) {
                m.deleted.add(msg.data.string("noticeid"));
            }
        }
        return ok("删除成功", null);
    }

    synchronized Row readMessages(Member m, Map<String, String> p) {
        for (Message msg : visible(m)) {
            if (Arrays.asList(param(p, "noticeIds").split(",")).contains(msg.data.string("noticeid"))) {
                m.read.add(msg.data.string("noticeid"));
            }
        }
        return ok("", null);
    }

    // ---------------------------------------------------------------- helpers

    synchronized void passTime(long seconds) {
        clockOffset += seconds * 1000;
    }

    long now() {
        // This clock is the system time moved on by the sum of all passTime calls. Code validity,
        // the free-cancel window, driver positions and track samples, and coupon expiry all follow
        // this shifted time rather than the wall clock.
        return System.currentTimeMillis() + clockOffset;
    }

    static String param(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    private static List<Object> page(List<Object> all, Map<String, String> p) {
        Double num = parse(param(p, "pageNum"));
        Double size = parse(param(p, "pageSize"));
        if (num == null || size == null || size <= 0) {
            return all;
        }
        int from = (int) Math.min(all.size(), Math.max(0, (num.longValue() - 1) * size.longValue()));
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + size.longValue())));
    }

    static Double parse(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double number(String s) {
        Double d = parse(s);
        return d == null ? 0 : d;
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String datetime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Millis of "yyyy-MM-dd HH:mm[:ss]", or -1. */
    static long time(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern).parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /** "lon,lat" as {lon, lat}, or null. */
    static double[] lonLat(String s) {
        String[] parts = s.split(",");
        if (parts.length != 2 || parse(parts[0]) == null || parse(parts[1]) == null) {
            return null;
        }
        return new double[]{parse(parts[0]), parse(parts[1])};
    }

    static double roadKm(double[] fromLonLat, double[] toLonLat) {
        return distance(fromLonLat[1], fromLonLat[0], toLonLat[1], toLonLat[0]) * ROAD_FACTOR / 1000;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

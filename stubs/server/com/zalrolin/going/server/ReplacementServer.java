/* Replacement for the app's backend (https://api.example/ and https://api.rideservice.example/, which can't be had):
   a small HTTP server on loopback (127.0.0.1), in memory, started in-process by the tests and the start command. It
   answers every path the app calls (passengerapi, driverapi, ischeduleapi, billingapi) in the JSON its models read:
   code 1 inside "msg" for the Retrofit calls, a top-level code 1000 for billingapi, findDriverByPhone and the GET of
   findNearDriverList. The app reaches it through the system property passenger.server (the shared OkHttpClient sends
   both hosts there). The public methods below act as the driver and add data for runs and tests; each driver action
   returns the push the app would get, to be broadcast as YunBa delivers it (action
   io.yunba.android.MESSAGE_RECEIVED_ACTION, extras topic and message): the server does not broadcast itself. */
package com.zalrolin.going.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ReplacementServer {

    private interface Route {
        Object answer(Map<String, String> params, String token);
    }

    private interface MemberRoute {
        Object answer(ServerState.Member member, Map<String, String> params);
    }

    private final ServerState state = new ServerState();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public ReplacementServer() {
        // 会员
        routes.put("passengerapi/member/sendMessageCode", (p, t) -> state.sendCode(p));
        routes.put("passengerapi/member/login", (p, t) -> state.login(p));
        routes.put("passengerapi/member/updateMemberInfo", signed(state::updateMember));
        // 配置、版本、评价标签
        routes.put("passengerapi/version/getVersionInfo", (p, t) -> state.version(p));
        routes.put("passengerapi/Allocation/getInfoByAll", (p, t) -> state.config(null));
        routes.put("passengerapi/Allocation/getInfo", signed((m, p) -> state.config(m)));
        routes.put("passengerapi/assessLabel/getLabelByPage", signed((m, p) -> state.labels(p)));
        // 系统消息
        routes.put("passengerapi/Allocation/querySysMsg", signed(state::messagePage));
        routes.put("passengerapi/Allocation/delSysMsg", signed(state::deleteMessage));
        routes.put("passengerapi/Allocation/readSysmsg", signed(state::readMessages));
        // 优惠券
        routes.put("passengerapi/reccoupon/getHalfOffConpon", signed((m, p) -> state.halfOff(m)));
        routes.put("passengerapi/reccoupon/getReccouponList", signed(state::couponList));
        routes.put("passengerapi/reccoupon/getAvaiableReccoupon", signed(state::availableCoupons));
        routes.put("passengerapi/reccoupon/getSuitableReccoupon", signed(state::suitableCoupon));
        routes.put("passengerapi/reccoupon/unLockReccoupon", signed(state::unlockCoupon));
        routes.put("passengerapi/reccoupon/getRandomReccoupon", signed(state::randomCoupon));
        // 计价
        routes.put("billingapi/billing/getPrice", (p, t) -> state.price(p));
        routes.put("billingapi/billingRule/findList", (p, t) -> state.fareRules(p));
        // 市内订单
        routes.put("passengerapi/insideCityOrder/addInsideCityOrder.do", signed(state::addOrder));
        routes.put("passengerapi/insideCityOrder/getInsideCityOrder", signed((m, p) -> state.detail(m, p, "03")));
        routes.put("passengerapi/insideCityOrder/cancelInsideCityOrderChecking", signed((m, p) -> state.cancelCheck(m, p, "03")));
        routes.put("passengerapi/insideCityOrder/cancelOrderByWaitDispath", signed((m, p) -> state.cancel(m, p, "03", true)));
        for (String path : new String[]{"cancelOrderByDispath", "cancelOrderByTaking", "cancelOrderByShuttle"}) {
            routes.put("passengerapi/insideCityOrder/" + path, signed((m, p) -> state.cancel(m, p, "03", false)));
        }
        routes.put("passengerapi/insideCityOrder/gueseTime", signed((m, p) -> state.guessTime(m, ServerState.param(p, "orderId"))));
        // 市外订单 (this server makes inside-city orders only, so these find none of type 04)
        routes.put("passengerapi/outSideCityOrder/getOutsideCityOrder", signed((m, p) -> state.detail(m, p, "04")));
        routes.put("passengerapi/outSideCityOrder/concelOutSideCityOrderChecking", signed((m, p) -> state.cancelCheck(m, p, "04")));
        for (String path : new String[]{"concelOutSideCityOrderByShuttle", "concelOutSideCityOrderByTaking",
                "concelOutSideCityOrderByPay", "concelOutSideCityOrderByDispatch"}) {
            routes.put("passengerapi/outSideCityOrder/" + path, signed((m, p) -> state.cancel(m, p, "04", false)));
        }
        routes.put("passengerapi/order/getNoFinishOrderByPassenger", signed((m, p) -> state.orderPage(m, p, false)));
        routes.put("passengerapi/order/getFinishOrderByPassenger", signed((m, p) -> state.orderPage(m, p, true)));
        routes.put("passengerapi/billDetail/queryBillDetailByOrderId", signed(state::bill));
        routes.put("passengerapi/evaluate/passEvaluate", signed(state::evaluate));
        routes.put("passengerapi/needHelp/addNeedHelp", signed(state::needHelp));
        routes.put("driverapi/driverOrder/changeDest", signed(state::changeDest));
        routes.put("driverapi/driverOrder/cancelReport", signed(state::cancelReport));
        routes.put("driverapi/location/uploadPassLocation", signed(state::uploadPassLocation));
        routes.put("driverapi/location/getDrivingLoaction", (p, t) -> {
            ServerState.Member m = state.member(t);
            return m != null ? state.driverTrack(m, p) : ServerState.fail("登录已失效，请重新登录")
                    .with("respMap", new ServerState.Row().with("list", new ArrayList<>()));
        });
        // 司机
        routes.put("ischeduleapi/findNearDriverList", signedFlat((m, p) -> state.nearDrivers(p)));
        routes.put("ischeduleapi/findDriverByPhone", signedFlat((m, p) -> state.driverByPhone(p)));
        // 支付 (prepay data only: the order stays unpaid)
        routes.put("passengerapi/wxPay/wxPrepayOrder", signed((m, p) -> state.prepay(m, p, true)));
        routes.put("passengerapi/aliPay/aliPrepayOrder", signed((m, p) -> state.prepay(m, p, false)));
        // 发票
        routes.put("passengerapi/invoice/loadOrder", signed(state::invoiceOrders));
        routes.put("passengerapi/invoice/addInvoice", signed(state::addInvoice));
        routes.put("passengerapi/invoice/findInvoiceRecord", signed((m, p) -> state.invoiceRecords(m)));
    }

    private Route signed(final MemberRoute route) {
        return (p, t) -> {
            ServerState.Member m = state.member(t);
            return m == null ? ServerState.fail("登录已失效，请重新登录") : route.answer(m, p);
        };
    }

    private Route signedFlat(final MemberRoute route) {
        return (p, t) -> {
            ServerState.Member m = state.member(t);
            return m == null ? ServerState.flatFail("登录已失效，请重新登录") : route.answer(m, p);
        };
    }

    // ---------------------------------------------------------------- start and stop

    /** Starts on an ephemeral port; returns the base URL http://127.0.0.1:PORT. */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "replacement-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.out.println("[replacement server] listening on " + state.baseUrl);
        return state.baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getBaseUrl() {
        return state.baseUrl;
    }

    // ---------------------------------------------------------------- control interface for runs and tests

    /** Publishes the passenger app's release that version/getVersionInfo answers (versionType 2). */
    public void release(String versionCode, String versionName, boolean force, String updateLog) {
        state.release(versionCode, versionName, force, updateLog);
    }

    /** Switches the half-off coupon activity off: getHalfOffConpon then answers flag 3. */
    public void endHalfOff() {
        state.endHalfOff();
    }

    /** How many requests the path has had since the start. */
    public int requestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    /** The last SMS code issued for the phone (also printed to the log as the SMS), or null. */
    public String getSmsCode(String phone) {
        return state.smsCode(phone);
    }

    /** The id of the order made last, or null. */
    public String lastOrderId() {
        return state.lastOrderId();
    }

    /** "orderstate/paystate", e.g. "os06/ps01", or null. */
    public String orderState(String orderId) {
        return state.orderState(orderId);
    }

    /** Dispatch: the nearest free driver is assigned and sets off (os02). Returns the push (code 3). */
    public String driverDispatch(String orderId) {
        return state.dispatch(orderId);
    }

    /** The dispatch result for the order (code 1): dispatchResult "1" when a driver has it, else "0". */
    public String dispatchResult(String orderId) {
        return state.dispatchResult(orderId);
    }

    /** The driver takes the order (os03; dispatched first if still os01). Returns the push (code 3). */
    public String driverAccept(String orderId) {
        return state.accept(orderId);
    }

    /** The driver is at the pickup (os04). Returns the push (code 3). */
    public String driverArrive(String orderId) {
        return state.arrive(orderId);
    }

    /** The passenger is aboard (os05). Returns the push (code 3). */
    public String driverStart(String orderId) {
        return state.startTrip(orderId);
    }

    /** The trip ends at the destination with its fare, unpaid (os06, ps01). Returns the push (code 3). */
    public String driverEnd(String orderId) {
        return state.endTrip(orderId);
    }

    /** The driver cancels (os12). Returns the driver-cancel push (code 9). */
    public String driverCancel(String orderId, String reason) {
        return state.driverCancel(orderId, reason);
    }

    /** The driver asks to change the destination to dest ("lon,lat") named daddr. Returns the push (code 7). */
    public String driverChangeDest(String orderId, String dest, String daddr) {
        return state.proposeDest(orderId, dest, daddr);
    }

    /** The platform refuses the order before a driver has it (os08), saying why. Returns the push (code 3). */
    public String refuseOrder(String orderId, String reason) {
        return state.refuse(orderId, reason);
    }

    /** The parameters of the last request to the path (e.g. "driverapi/driverOrder/cancelReport"), or null. */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** A test's own call: the payment of the order arrived (ps02). Returns the push (code 3). */
    public String markPaid(String orderId) {
        return state.markPaid(orderId);
    }

    /** A system message for the member with this phone, or for every member when phone is null. Returns the push
     *  (code 6). */
    public String addSystemMessage(String phone, String title, String remark, String content) {
        return state.message(phone, title, remark, content);
    }

    /** A coupon for the member: businessType 0 城内, 1 城际, 2 接送机, 3 any; couponType 0 a discount (value the rate,
     *  e.g. 0.85, at most maxDiscount), 1 or 2 an amount (value in yuan); expired when validDays is negative.
     *  Returns the push (code 2). */
    public String addCoupon(String phone, int businessType, int couponType, double value, double maxDiscount,
                            int validDays) {
        return state.addCoupon(phone, businessType, couponType, value, maxDiscount, validDays);
    }

    /** Moves the server's clock on (free-cancel windows, the drivers' movement, expiry). */
    public void passTime(long seconds) {
        state.passTime(seconds);
    }

    /** The trip-ended notice (code 6, noticeType 1) that follows the end of the order's trip. */
    public String tripEndNotice(String orderId) {
        return state.tripEndNotice(orderId);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        try {
            Map<String, String> params = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            form(new String(read(exchange.getRequestBody()), "UTF-8"), params);
            requestCounts.merge(path, 1, Integer::sum);
            Route route = routes.get(path);
            lastRequests.put(path, params);
            if (route != null) {
                String token = exchange.getRequestHeaders().getFirst("Authorization");
                synchronized (state) {
                    body = ServerState.GSON.toJson(route.answer(params, token)).getBytes("UTF-8");
                }
            } else if (path.startsWith("images/") && path.endsWith(".png")) {
                type = "image/png";
                body = png(path);
            } else if (path.startsWith("pages/")) {
                type = "text/html;charset=UTF-8";
                body = ("<html><head><meta charset=\"utf-8\"><title>" + path.substring(6) + "</title></head><body><p>"
                        + path.substring(6) + "</p></body></html>").getBytes("UTF-8");
            } else if (path.startsWith("files/") && path.endsWith(".apk")) {
                type = "application/vnd.android.package-archive";
                body = apk(path);
            } else {
                status = 404;
                body = ServerState.GSON.toJson(ServerState.flatFail("no such path: " + path)).getBytes("UTF-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = ServerState.GSON.toJson(ServerState.flatFail(String.valueOf(e))).getBytes("UTF-8");
        }
        System.out.println("[replacement server] " + exchange.getRequestMethod() + " /" + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the pairs of a query string or form body (a=1&b=2, URL-encoded UTF-8). */
    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** A small package for the release's download address: a zip holding the file's name. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("assets/release"));
        zip.write(path.substring(6).getBytes("UTF-8"));
        zip.close();
        return out.toByteArray();
    }

    /** A plain image in a colour taken from its name: the ads and pictures that the config and orders point at. */
    private static byte[] png(String name) throws IOException {
        int w = name.contains("start-ad") ? 720 : name.contains("home-ad") ? 600 : 120;
        int h = name.contains("start-ad") ? 1280 : name.contains("home-ad") ? 800 : 120;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x404040));
        graphics.fillRect(0, 0, w, h);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

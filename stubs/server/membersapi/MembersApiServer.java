/*
 * MembersApiServer: a small working stand-in of the members API server that the app reaches
 * through jp.co.cydebex.members.api.ApiService (33 form-encoded POSTs and GET create). Runs on the
 * JDK's own HTTP server with all state in memory; nothing but the JDK is needed.
 *
 * Start:    java stubs/server/membersapi/MembersApiServer.java        (from the project root)
 *           or in-process: MembersApiServer.start(0) ... port() ... stop()
 * Settings (system property, else environment variable, else default):
 *   members.api.port           MEMBERS_API_PORT            8089; binds 127.0.0.1 only, 0 = any free port
 *   members.api.seed           MEMBERS_API_SEED            stubs/server/members-seed.tsv, looked up from
 *                                                          the working dir, then upwards from this class
 *   members.api.tokenLifetime  MEMBERS_API_TOKEN_LIFETIME  3600 seconds; read each time a token is made,
 *                                                          so 0 makes the next token expire at once
 *   members.api.csrfLifetime   MEMBERS_API_CSRF_LIFETIME   600 seconds a CSRF token or csrf_value lives
 * Paths: base URL + the EndpointType group in lower case + "/" + the ApiService path, e.g.
 *   POST http://127.0.0.1:8089/customer/login, POST .../coupon/use, GET .../customer/create,
 *   POST .../push_notification_goods_list/get. Placeholder images: GET /images/<name from the seed>.
 * Groups (EndpointType -> ApiService paths):
 *   customer: GET create, getcardnumber, validate, login, register (profile fields), genericregister,
 *   logout | fcm: register | access_token: refresh | add_auth: send, authenticate | store: search |
 *   feature: gettab, getcontent, getpopupcontent, getbanner | member_feature: point, orderhistory,
 *   getbanner | checkin: checkin, addpoint | coupon: getlist, getdetail, use | version: getversion |
 *   login_session: create | guest_session: create | bookmark: get, register, registermultigoods,
 *   registerbyothercode, delete | push_notification_goods_list: get | csrf: create | push: getdeleteid
 * Answers: HTTP 200 {"data": ..., "meta": {"code": 200, "errorType": "", "errorMessage": ""}}
 *   (NothingResult: "meta" only); errors: non-2xx application/json
 *   {"meta": {"code": <status>, "errorType": <type or null>, "errorMessage": <text>}}.
 * Rules:
 *   - access_token is checked on every call that sends one, except CSRF create, STORE search and
 *     PUSH getdeleteid, whose callers put other values in that field: an unknown token gives
 *     401 AccessTokenInvalid, an expired one 401 AccessTokenExpired; ACCESS_TOKEN refresh swaps any
 *     known token, expired or not, for a new one.
 *   - GET create makes an anonymous account with its own card; register, genericregister (after
 *     validate) and login tie the account to a member. A member is tied to one account at a time:
 *     login from a second account answers additionalAuthentication=true and makes a 6-digit code
 *     (printed on stdout, also authCode(mail)); ADD_AUTH send makes a new one, authenticate with it
 *     moves the member over, and the old account's calls get 401 with the forced-logout message
 *     until its app starts again as a guest: its guest_session create succeeds and ends that.
 *   - Members made by native register have no web-shop (EC) customer: their login and
 *     authenticate tie the account and then answer 409 OriginECCustomerError.
 *   - login needs a csrf_token/csrf_time pair from CSRF create (used up by a login whose mail and
 *     password are right; a wrong password leaves it good for its lifetime) and genericregister the
 *     csrf_value from validate for the same customer_info; a missing, wrong or old one gives 403
 *     CsrfOverTime. Two session creates at once for one account give 409 RequestMutex.
 *   - checkin: a known check-in id, once per store and day; it earns the store's points, which
 *     addpoint then adds to the balance (points expire a year after the last addpoint).
 *   - coupons: one use each per member, only at a store that takes the coupon (else isSuccess=false).
 *   - customer_info (validate, genericregister) is read as a flat JSON object or a form-encoded
 *     string with the field names of native register (mail, password, tel, last_name, ...).
 * Kept to Java 8 language and API: the pom compiles test sources with -source 1.8.
 */
package membersapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class MembersApiServer {

    private static final String SEED_FILE = "members-seed.tsv";
    private static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final List<String> GOODS_LIST_TYPES = Arrays.asList("price_cut", "limited_stock", "backorder");

    /** A member record; every anonymous account has one of its own, with registered false. */
    private static final class Member {
        final String id;
        final String cardNumber;
        String mail = "";
        String password = "";
        final Map<String, String> profile = new LinkedHashMap<>();
        boolean registered;
        boolean ecCustomer;
        int points;
        int pendingPoints;
        String pointExpire = "";
        final Map<String, String> bookmarks = new LinkedHashMap<>();   // goods -> registered day
        final Map<String, String> couponUses = new HashMap<>();        // coupon id -> use time
        final Map<String, String> checkins = new HashMap<>();          // store id -> last check-in day
        final List<String[]> orders = new ArrayList<>();               // goods, order day
        Account account;                                                // account tied to a registered member

        Member(String id, String cardNumber) {
            this.id = id;
            this.cardNumber = cardNumber;
        }
    }

    /** An app installation, made by GET create. */
    private static final class Account {
        String token;
        long expiresAt;
        Member anonymous;       // the member the account falls back to on logout
        Member member;
        Member pendingMember;   // waiting for additional authentication
        boolean loggedOutByOther;
        String fcmToken = "";

        Account(Member anonymous) {
            this.anonymous = anonymous;
            this.member = anonymous;
        }
    }

    /** A seed "store" row. */
    private static final class Store {
        final String id, name, kana, area, url, zip, prefecture, address1, address2, address3, checkinId;
        final double latitude, longitude;
        final int checkinPoints;

        Store(String[] c) {
            id = c[1]; name = c[2]; kana = c[3]; area = c[4]; url = c[5];
            latitude = Double.parseDouble(c[6]); longitude = Double.parseDouble(c[7]);
            zip = c[8]; prefecture = c[9]; address1 = c[10]; address2 = c[11]; address3 = c[12];
            checkinId = c[13]; checkinPoints = Integer.parseInt(c[14]);
        }
    }

    /** A seed "coupon" row. */
    private static final class Coupon {
        final String id, title, description, top, middle, bottom, image, layout;
        final Set<String> stores;

        Coupon(String[] c) {
            id = c[1]; title = c[2]; description = c[3]; top = c[4]; middle = c[5]; bottom = c[6];
            image = c[7]; layout = c[8]; stores = new HashSet<>(Arrays.asList(c[9].split(",")));
        }
    }

    /** A seed "goods" row. */
    private static final class Goods {
        final String code, name, image, jan;
        final int price;

        Goods(String[] c) {
            code = c[1]; name = c[2]; price = Integer.parseInt(c[3]); image = c[4]; jan = c[5];
        }
    }

    /** An error answer: non-2xx with the meta block. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String type;

        ApiError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    /** Top-level keys of an answer besides "meta", for NothingResult and CreateLoginSessionResult. */
    private static final class TopLevel extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;
    }

    private static final class Request {
        final Map<String, String> form;
        final String host;

        Request(Map<String, String> form, String host) {
            this.form = form;
            this.host = host;
        }

        String field(String name) {
            return form.getOrDefault(name, "");
        }
    }

    private interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final Handler handler;
        final boolean mutex;

        Route(String method, Handler handler, boolean mutex) {
            this.method = method;
            this.handler = handler;
            this.mutex = mutex;
        }
    }

    // Seed data.
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, String> versions = new HashMap<>();
    private final TreeMap<Long, String> ranks = new TreeMap<>();               // lowest order amount -> rank
    private final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<String, List<String>> goodsLists = new HashMap<>();
    private final List<String[]> banners = new ArrayList<>();
    private final List<String[]> tabs = new ArrayList<>();
    private final List<String[]> contents = new ArrayList<>();
    private final List<String[]> popups = new ArrayList<>();
    private final List<String[]> seedOrders = new ArrayList<>();
    private final List<String> deleteIds = new ArrayList<>();
    private final Set<String> images = new HashSet<>();

    // State.
    private final Map<String, Account> accounts = new HashMap<>();         // access token -> account
    private final Map<String, Member> membersByMail = new HashMap<>();
    private final Map<String, Long> csrfTokens = new HashMap<>();           // csrf_token -> csrf_time (ms)
    private final Map<String, Object[]> csrfValues = new HashMap<>();       // csrf_value -> customer_info, time
    private final Map<String, String> authCodes = new HashMap<>();          // mail -> additional-auth code
    private final Set<Account> busy = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private int memberSequence;

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private MembersApiServer(Path seed) throws IOException {
        loadSeed(seed);
        defineRoutes();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the seed file of the settings. */
    public static MembersApiServer start(int port) {
        try {
            MembersApiServer stub = new MembersApiServer(seedPath());
            stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            stub.executor = Executors.newCachedThreadPool();
            stub.server.setExecutor(stub.executor);
            stub.server.createContext("/", stub::exchange);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The pending additional-auth code of the member with this mail, or null. */
    public synchronized String authCode(String mail) {
        return authCodes.get(mail);
    }

    public static void main(String[] args) {
        MembersApiServer stub = start(Integer.parseInt(setting("members.api.port", "MEMBERS_API_PORT", "8089")));
        System.out.println("members API stand-in on http://127.0.0.1:" + stub.port() + "/ (seed " + seedPath() + ")");
    }

    private static String setting(String property, String environment, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) value = System.getenv(environment);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** The seed setting, else stubs/server/members-seed.tsv from the working dir or above this class. */
    private static Path seedPath() {
        String configured = setting("members.api.seed", "MEMBERS_API_SEED", "");
        if (!configured.isEmpty()) return Paths.get(configured);
        Path fromWorkingDir = Paths.get("stubs", "server", SEED_FILE);
        if (Files.exists(fromWorkingDir)) return fromWorkingDir;
        try {
            Path at = Paths.get(MembersApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; at != null; at = at.getParent()) {
                for (Path candidate : Arrays.asList(at.resolve(SEED_FILE), at.resolve("stubs/server/" + SEED_FILE))) {
                    if (Files.exists(candidate)) return candidate;
                }
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // No usable class location: fall back to the working dir.
        }
        return fromWorkingDir;
    }

    // ---------------------------------------------------------------------------------- seed

    private void loadSeed(Path path) throws IOException {
        for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] c = Arrays.copyOf(line.split("\t", -1), 16);
            for (int i = 0; i < c.length; i++) c[i] = c[i] == null ? "" : c[i].trim();
            if (c[0].equals("setting")) settings.put(c[1], c[2]);
            else if (c[0].equals("version")) versions.put(c[1], c[2]);
            else if (c[0].equals("rank")) ranks.put(Long.parseLong(c[2]), c[1]);
            else if (c[0].equals("store")) stores.put(c[1], new Store(c));
            else if (c[0].equals("coupon")) coupons.put(c[1], new Coupon(c));
            else if (c[0].equals("goods")) goods.put(c[1], new Goods(c));
            else if (c[0].equals("goodslist")) goodsLists.put(c[1] + "/" + c[2], Arrays.asList(c[3].split(",")));
            else if (c[0].equals("banner")) banners.add(new String[]{c[1], c[2], c[3]});
            else if (c[0].equals("tab")) tabs.add(new String[]{c[1], c[2], c[3], c[4], c[5], c[6], c[7]});
            else if (c[0].equals("content")) contents.add(new String[]{c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8]});
            else if (c[0].equals("popup")) popups.add(new String[]{c[1], c[2], c[3], c[4], c[5], c[6]});
            else if (c[0].equals("order")) seedOrders.add(new String[]{c[1], c[2]});
            else if (c[0].equals("deleteid")) deleteIds.add(c[1]);
            else throw new IOException("unknown seed row: " + line);
            for (String cell : c) {
                if (cell.matches("[\\w.-]+\\.(png|jpg)")) images.add(cell);
            }
        }
    }

    // ---------------------------------------------------------------------------------- routes

    private void defineRoutes() {
        route("GET", "customer/create", r -> createAccount());
        post("customer/getcardnumber", this::cardNumber);
        post("customer/validate", this::validate);
        post("customer/login", this::login);
        post("customer/register", this::registerUser);
        post("customer/genericregister", this::genericRegister);
        post("customer/logout", this::logout);
        post("fcm/register", r -> {
            Account account = account(r);
            account.fcmToken = required(r, "fcm_token");
            return nothing();
        });
        post("access_token/refresh", this::refresh);
        post("add_auth/send", r -> {
            Account account = account(r);
            if (account.pendingMember == null) throw new ApiError(400, null, "認証待ちのログインがありません。");
            issueAuthCode(account.pendingMember);
            return nothing();
        });
        post("add_auth/authenticate", this::authenticate);
        post("store/search", this::searchStores);
        post("feature/gettab", this::tabs);
        post("feature/getcontent", this::contents);
        post("feature/getpopupcontent", this::popups);
        post("feature/getbanner", this::banner);
        post("member_feature/getbanner", this::banner);
        post("member_feature/point", r -> {
            Member member = account(r).member;
            return object("point", member.points, "expire", member.pointExpire);
        });
        post("member_feature/orderhistory", this::orderHistory);
        post("checkin/checkin", this::checkin);
        post("checkin/addpoint", this::addPoint);
        post("coupon/getlist", this::couponList);
        post("coupon/getdetail", this::couponDetail);
        post("coupon/use", this::useCoupon);
        post("version/getversion", r -> {
            String version = versions.get(r.field("platform"));
            if (version == null) throw new ApiError(400, null, "プラットフォームが不正です。");
            return object("appversion", version);
        });
        routes.put("login_session/create", new Route("POST", this::loginSession, true));   // RequestMutex
        routes.put("guest_session/create", new Route("POST", this::guestSession, true));
        post("bookmark/get", this::bookmarks);
        post("bookmark/register", r -> addBookmarks(account(r).member, Arrays.asList(required(r, "goods"))));
        post("bookmark/registermultigoods", r -> addBookmarks(account(r).member,
                Arrays.asList(required(r, "goods").split("[,\\s]+"))));
        post("bookmark/registerbyothercode", r -> {
            Account account = account(r);
            String code = required(r, "code");
            for (Goods item : goods.values()) {
                if (item.jan.equals(code)) return addBookmarks(account.member, Arrays.asList(item.code));
            }
            throw new ApiError(404, null, "バーコードの商品が見つかりません。");
        });
        post("bookmark/delete", r -> {
            Member member = account(r).member;
            if (member.bookmarks.remove(r.field("goods")) == null) {
                throw new ApiError(404, null, "お気に入りに登録されていない商品です。");
            }
            return nothing();
        });
        post("push_notification_goods_list/get", this::goodsList);
        post("csrf/create", this::csrfToken);
        post("push/getdeleteid", r -> {
            List<Object> ids = new ArrayList<>();
            for (String id : deleteIds) ids.add(object("pushNotificationId", id));
            return ids;
        });
    }

    private void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    private void route(String method, String path, Handler handler) {
        routes.put(path, new Route(method, handler, false));
    }

    // ---------------------------------------------------------------------------------- HTTP

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("images/") && images.contains(path.substring(7))) {
                send(exchange, 200, "image/png", placeholder(path.substring(7)));
                return;
            }
            int status = 200;
            Object answer;
            try {
                Route route = routes.get(path);
                if (route == null) throw new ApiError(404, null, "Not found: /" + path);
                if (!route.method.equals(exchange.getRequestMethod())) {
                    throw new ApiError(405, null, "Use " + route.method + " for /" + path);
                }
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                String host = exchange.getRequestHeaders().getFirst("Host");
                Request request = new Request(parseForm(body), host == null ? "127.0.0.1:" + port() : host);
                answer = route.mutex ? withMutex(route, request) : handle(route, request);
            } catch (ApiError e) {
                status = e.status;
                answer = error(e);
            } catch (RuntimeException e) {
                status = 500;
                answer = error(new ApiError(500, null, "Internal error: " + e));
            }
            send(exchange, status, "application/json; charset=UTF-8", json(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object handle(Route route, Request request) {
        synchronized (this) {
            Object data = route.handler.handle(request);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (data instanceof TopLevel) answer.putAll((TopLevel) data);
            else answer.put("data", data);
            answer.put("meta", meta(200, "", ""));
            return answer;
        }
    }

    /** Session creates: a second one for the same account while one runs gives RequestMutex. */
    private Object withMutex(Route route, Request request) {
        Account account;
        synchronized (this) {
            account = knownAccount(request);
        }
        if (!busy.add(account)) throw new ApiError(409, "RequestMutex", "処理中のため、しばらくしてからお試しください。");
        try {
            return handle(route, request);
        } finally {
            busy.remove(account);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int at = pair.indexOf('=');
                String key = URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), "UTF-8");
                form.put(key, at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, null, "Malformed form body: " + e.getMessage());
        }
        return form;
    }

    /** A plain PNG of one colour picked from the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int colour = 0x808080 | (name.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) image.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? colour : colour - 0x101010);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------- JSON

    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return object;
    }

    private static Map<String, Object> meta(int code, String type, String message) {
        return object("code", code, "errorType", type, "errorMessage", message);
    }

    private static Map<String, Object> error(ApiError e) {
        return object("meta", meta(e.status, e.type, e.getMessage()));
    }

    private static TopLevel nothing() {
        return new TopLevel();
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(out, value);
        return out.toString();
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value instanceof Map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                writeJson(out, String.valueOf(entry.getKey()));
                out.append(':');
                writeJson(out, entry.getValue());
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            String separator = "";
            for (Object item : (Collection<?>) value) {
                out.append(separator);
                writeJson(out, item);
                separator = ",";
            }
            out.append(']');
        } else if (value == null || value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
    }

    // ---------------------------------------------------------------------------------- helpers

    private static String required(Request request, String field) {
        String value = request.field(field);
        if (value.isEmpty()) throw new ApiError(400, null, field + " がありません。");
        return value;
    }

    private String imageUrl(Request request, String name) {
        return name.isEmpty() ? "" : "http://" + request.host + "/images/" + name;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    private static long lifetimeMillis(String property, String environment, String fallback) {
        return Long.parseLong(setting(property, environment, fallback)) * 1000;
    }

    private static ZonedDateTime now() {
        return ZonedDateTime.now(ZONE);
    }

    private void issueToken(Account account) {
        if (account.token != null) accounts.remove(account.token);
        account.token = newToken();
        account.expiresAt = System.currentTimeMillis()
                + lifetimeMillis("members.api.tokenLifetime", "MEMBERS_API_TOKEN_LIFETIME", "3600");
        accounts.put(account.token, account);
    }

    /** The account of access_token, or AccessTokenInvalid/AccessTokenExpired or the forced logout. */
    private Account account(Request request) {
        Account account = knownAccount(request);
        if (account.loggedOutByOther) {
            account.member = account.anonymous;
            throw new ApiError(401, null, settings.getOrDefault("message.forcedLogout", "ログアウトしました。"));
        }
        return account;
    }

    /** The account of access_token, or AccessTokenInvalid/AccessTokenExpired. */
    private Account knownAccount(Request request) {
        Account account = accounts.get(request.field("access_token"));
        if (account == null) throw new ApiError(401, "AccessTokenInvalid", "アクセストークンが無効です。");
        if (System.currentTimeMillis() >= account.expiresAt) {
            throw new ApiError(401, "AccessTokenExpired", "アクセストークンの有効期限が切れています。");
        }
        return account;
    }

    private Member newMember() {
        memberSequence++;
        String digits = String.format("290%09d", memberSequence);
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return new Member(String.format("M%06d", memberSequence), digits + (10 - sum % 10) % 10);
    }

    /** Ties the account to the member; the member's former account is logged out on its next call. */
    private void tie(Account account, Member member) {
        if (member.account != null && member.account != account && member.account.member == member) {
            member.account.loggedOutByOther = true;
        }
        member.account = account;
        account.member = member;
        account.pendingMember = null;
        authCodes.remove(member.mail);
    }

    private void issueAuthCode(Member member) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        authCodes.put(member.mail, code);
        System.out.println("[members-api] additional-auth code for " + member.mail + ": " + code);
    }

    /** Customer info from the register page: a flat JSON object or a form-encoded string. */
    private static Map<String, String> parseCustomerInfo(String info) {
        if (!info.trim().startsWith("{")) return parseForm(info);
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))").matcher(info);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3);
            fields.put(m.group(1), "null".equals(value) ? "" : value);
        }
        return fields;
    }

    private static final List<String> PROFILE_FIELDS = Arrays.asList("mail", "password", "tel", "last_name", "first_name",
            "zip", "sex", "birth_year", "birth_month", "birth_day");

    /** Field -> message for each wrong profile field; empty when all are right. */
    private Map<String, Object> checkProfile(Map<String, String> fields) {
        Map<String, Object> errors = new LinkedHashMap<>();
        String mail = fields.getOrDefault("mail", "");
        if (!mail.matches("[^@\\s]+@[^@\\s]+")) errors.put("mail", "メールアドレスを正しく入力してください。");
        else if (membersByMail.containsKey(mail)) errors.put("mail", "このメールアドレスは既に登録されています。");
        if (fields.getOrDefault("password", "").length() < 6) errors.put("password", "パスワードは6文字以上で入力してください。");
        if (!fields.getOrDefault("tel", "").matches("[0-9-]{10,13}")) errors.put("tel", "電話番号を正しく入力してください。");
        if (!Arrays.asList("", "M", "F").contains(fields.getOrDefault("sex", ""))) errors.put("sex", "性別が不正です。");
        String year = fields.getOrDefault("birth_year", "");
        if (!year.isEmpty()) {
            try {
                LocalDate.of(Integer.parseInt(year), Integer.parseInt(fields.getOrDefault("birth_month", "")),
                        Integer.parseInt(fields.getOrDefault("birth_day", "")));
            } catch (RuntimeException e) {
                errors.put("birth", "生年月日を正しく入力してください。");
            }
        }
        return errors;
    }

    /** Makes the account's anonymous member a registered one and ties them. */
    private TopLevel register(Account account, Map<String, String> fields, boolean ecCustomer) {
        if (account.member.registered) throw new ApiError(400, null, "既に会員登録されています。");
        Map<String, Object> errors = checkProfile(fields);
        if (!errors.isEmpty()) throw new ApiError(400, null, String.valueOf(errors.values().iterator().next()));
        Member member = account.member;
        for (String field : PROFILE_FIELDS) member.profile.put(field, fields.getOrDefault(field, ""));
        member.mail = fields.get("mail");
        member.password = fields.get("password");
        member.registered = true;
        member.ecCustomer = ecCustomer;
        if (ecCustomer) member.orders.addAll(seedOrders);
        membersByMail.put(member.mail, member);
        account.anonymous = newMember();
        tie(account, member);
        return nothing();
    }

    private Member registeredMember(Request request) {
        Member member = account(request).member;
        if (!member.registered) throw new ApiError(400, null, "ログインしていません。");
        return member;
    }

    // ---------------------------------------------------------------------------------- customer

    private Object createAccount() {
        Account account = new Account(newMember());
        issueToken(account);
        return object("accessToken", account.token, "cardNumber", account.member.cardNumber);
    }

    private Object refresh(Request request) {
        Account account = accounts.get(request.field("access_token"));
        if (account == null) throw new ApiError(401, "AccessTokenInvalid", "アクセストークンが無効です。");
        issueToken(account);
        return object("accessToken", account.token);
    }

    private Object cardNumber(Request request) {
        Member member = account(request).member;
        long amount = 0;
        for (String[] order : member.orders) amount += goods.containsKey(order[0]) ? goods.get(order[0]).price : 0;
        Map.Entry<Long, String> rank = ranks.floorEntry(amount);
        int year = now().getYear();
        return object("cardNumber", member.cardNumber, "isLogin", member.registered, "rank_name", rank == null ? "" : rank.getValue(),
                "rank_calculation_s_dt", year + "/01/01 00:00:00", "rank_calculation_f_dt", year + "/12/31 23:59:59",
                "order_amount", String.valueOf(amount));
    }

    private Object validate(Request request) {
        account(request);
        String info = required(request, "customer_info");
        Map<String, Object> errors = checkProfile(parseCustomerInfo(info));
        String csrfValue = "";
        if (errors.isEmpty()) {
            csrfValue = newToken();
            csrfValues.put(csrfValue, new Object[]{info, System.currentTimeMillis()});
        }
        return object("validate_result", errors.isEmpty(), "error_info", json(errors), "csrf_value", csrfValue);
    }

    private Object genericRegister(Request request) {
        Account account = account(request);
        String info = request.field("customer_info");
        Object[] issued = csrfValues.get(request.field("csrf_value"));
        if (issued == null || !issued[0].equals(info) || System.currentTimeMillis() - (Long) issued[1]
                > lifetimeMillis("members.api.csrfLifetime", "MEMBERS_API_CSRF_LIFETIME", "600")) {
            throw new ApiError(403, "CsrfOverTime", "有効期限が切れました。もう一度入力してください。");
        }
        TopLevel answer = register(account, parseCustomerInfo(info), true);
        csrfValues.remove(request.field("csrf_value"));
        return answer;
    }

    private Object registerUser(Request request) {
        Account account = account(request);
        Map<String, String> fields = new HashMap<>();
        for (String field : PROFILE_FIELDS) fields.put(field, request.field(field));
        return register(account, fields, false);
    }

    private Object csrfToken(Request request) {
        csrfTokens.remove(request.field("access_token"));
        String token = newToken();
        long time = System.currentTimeMillis();
        csrfTokens.put(token, time);
        return object("csrf_token", token, "csrf_time", String.valueOf(time));
    }

    private Object login(Request request) {
        Account account = account(request);
        Long time = csrfTokens.get(request.field("csrf_token"));
        if (time == null || !String.valueOf(time).equals(request.field("csrf_time")) || System.currentTimeMillis() - time
                > lifetimeMillis("members.api.csrfLifetime", "MEMBERS_API_CSRF_LIFETIME", "600")) {
            throw new ApiError(403, "CsrfOverTime", "有効期限が切れました。もう一度ログインしてください。");
        }
        Member member = membersByMail.get(request.field("mail"));
        if (member == null || !member.password.equals(request.field("password"))) {
            throw new ApiError(400, null, "メールアドレスまたはパスワードが正しくありません。");
        }
        csrfTokens.remove(request.field("csrf_token"));
        if (member.account != null && member.account != account && member.account.member == member) {
            account.pendingMember = member;
            issueAuthCode(member);
            return object("additionalAuthentication", true, "originCardNumber", "");
        }
        tie(account, member);
        if (!member.ecCustomer) throw new ApiError(409, "OriginECCustomerError", "ECサイトの会員情報と連携できませんでした。");
        return object("additionalAuthentication", false, "originCardNumber", member.cardNumber);
    }

    private Object authenticate(Request request) {
        Account account = account(request);
        Member member = account.pendingMember;
        if (member == null) throw new ApiError(400, null, "認証待ちのログインがありません。");
        if (!request.field("auth_Code").equals(authCodes.get(member.mail))) {
            throw new ApiError(400, null, "認証コードが正しくありません。");
        }
        tie(account, member);
        if (!member.ecCustomer) throw new ApiError(409, "OriginECCustomerError", "ECサイトの会員情報と連携できませんでした。");
        return object("originCardNumber", member.cardNumber);
    }

    private Object logout(Request request) {
        Account account = account(request);
        if (account.member.account == account) account.member.account = null;
        account.member = account.anonymous;
        account.pendingMember = null;
        return nothing();
    }

    /** The guest start of a forced-out account ends its forced logout. */
    private Object guestSession(Request request) {
        Account account = knownAccount(request);
        if (account.loggedOutByOther) {
            account.loggedOutByOther = false;
            account.member = account.anonymous;
        }
        return Arrays.asList(object("value", "Session=" + newToken() + "&Token=" + newToken(), "path", "/"));
    }

    private Object loginSession(Request request) {
        Member member = registeredMember(request);
        TopLevel answer = new TopLevel();
        answer.put("data", Arrays.asList(object("value", "Session=" + newToken() + "&Token=" + newToken(), "path", "/"),
                object("value", "SecureKey=" + newToken(), "path", "/")));
        answer.put("additionalData", object("userId", member.id));
        return answer;
    }

    // ---------------------------------------------------------------------------------- features

    private static boolean forAudience(String audience, Member member) {
        return audience.equals("all") || audience.equals(member.registered ? "member" : "guest");
    }

    private Object banner(Request request) {
        Member member = account(request).member;
        for (String[] banner : banners) {
            if (forAudience(banner[0], member)) return object("image", imageUrl(request, banner[1]), "link", banner[2]);
        }
        throw new ApiError(404, null, "バナーがありません。");
    }

    private Object tabs(Request request) {
        account(request);
        List<Object> list = new ArrayList<>();
        for (String[] t : tabs) {
            list.add(object("key", t[0], "name", t[1], "type", t[2], "url", t[3], "bannerLink", t[4],
                    "bannerSrc", imageUrl(request, t[5]), "isDefault", Boolean.parseBoolean(t[6])));
        }
        return list;
    }

    private Object contents(Request request) {
        account(request);
        String tab = request.field("tab");
        if (tab.isEmpty()) {
            for (String[] t : tabs) if (Boolean.parseBoolean(t[6])) tab = t[0];
        }
        int page = Math.max(1, Integer.parseInt(request.form.getOrDefault("page", "1")));
        int size = Integer.parseInt(settings.getOrDefault("content.pageSize", "10"));
        List<Object> list = new ArrayList<>();
        int index = 0;
        for (String[] c : contents) {
            if (!c[0].equals(tab)) continue;
            if (index++ / size + 1 != page) continue;
            list.add(object("id", c[1], "image", imageUrl(request, c[4]), "title", c[2], "body", c[3], "link", c[5],
                    "date", c[6], "layout", c[7]));
        }
        return list;
    }

    private Object popups(Request request) {
        Member member = account(request).member;
        List<Object> list = new ArrayList<>();
        for (String[] p : popups) {
            if (forAudience(p[0], member)) {
                list.add(object("title", p[1], "image", imageUrl(request, p[2]), "message", p[3], "link", p[4],
                        "isVisibleTitle", Boolean.parseBoolean(p[5])));
            }
        }
        return list;
    }

    private Object orderHistory(Request request) {
        Member member = account(request).member;
        List<Object> list = new ArrayList<>();
        for (String[] order : member.orders) {
            Goods item = goods.get(order[0]);
            list.add(object("goods", order[0], "goodsName", item == null ? "" : item.name,
                    "goodsImage", item == null ? "" : imageUrl(request, item.image), "orderDate", order[1]));
        }
        return list;
    }

    private Object goodsList(Request request) {
        account(request);
        String type = request.field("type");
        List<String> codes = goodsLists.get(type + "/" + request.field("goods_list_id"));
        if (!GOODS_LIST_TYPES.contains(type)) throw new ApiError(400, null, "type が不正です: " + type);
        if (codes == null) throw new ApiError(404, null, "商品リストが見つかりません。");
        List<Object> list = new ArrayList<>();
        for (String code : codes) list.add(object("goods", code));
        return list;
    }

    // ---------------------------------------------------------------------------------- check-in, points

    private Object checkin(Request request) {
        Member member = account(request).member;
        String id = required(request, "checkin_id");
        for (Store store : stores.values()) {
            if (!store.checkinId.equals(id)) continue;
            String today = now().format(DAY);
            if (today.equals(member.checkins.get(store.id))) {
                return object("isSuccess", false, "storeName", store.name);
            }
            member.checkins.put(store.id, today);
            member.pendingPoints += store.checkinPoints;
            return object("isSuccess", true, "storeName", store.name);
        }
        return object("isSuccess", false, "storeName", "");
    }

    private Object addPoint(Request request) {
        Member member = account(request).member;
        if (member.pendingPoints == 0) throw new ApiError(400, null, "付与できるポイントがありません。");
        int added = member.pendingPoints;
        member.points += added;
        member.pendingPoints = 0;
        member.pointExpire = now().plusYears(1).format(DAY);
        return object("point", added);
    }

    // ---------------------------------------------------------------------------------- coupons, stores

    private Coupon coupon(Request request) {
        Coupon coupon = coupons.get(request.field("coupon_id"));
        if (coupon == null) throw new ApiError(404, null, "クーポンが見つかりません。");
        return coupon;
    }

    private Object couponList(Request request) {
        Member member = account(request).member;
        List<Object> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            list.add(object("couponId", c.id, "image", imageUrl(request, c.image), "title", c.title,
                    "description", c.description, "isAvailable", !member.couponUses.containsKey(c.id),
                    "layout", c.layout));
        }
        return list;
    }

    private Object couponDetail(Request request) {
        Member member = account(request).member;
        Coupon c = coupon(request);
        return object("couponId", c.id, "image", imageUrl(request, c.image), "title", c.title,
                "description_top", c.top, "description_middle", c.middle, "description_bottom", c.bottom,
                "format_use_dt", member.couponUses.getOrDefault(c.id, ""),
                "isAvailable", !member.couponUses.containsKey(c.id));
    }

    private Object useCoupon(Request request) {
        Member member = account(request).member;
        Coupon coupon = coupon(request);
        if (member.couponUses.containsKey(coupon.id)) throw new ApiError(400, null, "このクーポンは使用済みです。");
        for (Store store : stores.values()) {
            if (store.name.equals(request.field("store")) && takes(coupon, store)) {
                member.couponUses.put(coupon.id, now().format(MINUTE));
                return object("isSuccess", true);
            }
        }
        return object("isSuccess", false);
    }

    private static boolean takes(Coupon coupon, Store store) {
        return coupon.stores.contains("*") || coupon.stores.contains(store.id);
    }

    private Object searchStores(Request request) {
        Coupon coupon = request.field("coupon_id").isEmpty() ? null : coupon(request);
        List<Object> list = new ArrayList<>();
        for (Store s : stores.values()) {
            if (coupon != null && !takes(coupon, s)) continue;
            list.add(object("store", s.id, "storeName", s.name, "storeKana", s.kana, "storeArea", s.area,
                    "storeUrl", s.url, "storeLongitude", s.longitude, "storeLatitude", s.latitude,
                    "storeAddress", s.prefecture + s.address1 + s.address2 + s.address3, "zip", s.zip,
                    "prefecture", s.prefecture, "address1", s.address1, "address2", s.address2,
                    "address3", s.address3));
        }
        return list;
    }

    // ---------------------------------------------------------------------------------- favourites

    private Object bookmarks(Request request) {
        Member member = account(request).member;
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : member.bookmarks.entrySet()) {
            Goods item = goods.get(entry.getKey());
            list.add(object("goods", item.code, "goodsName", item.name, "goodsImage", imageUrl(request, item.image),
                    "price", item.price, "date", entry.getValue()));
        }
        return list;
    }

    /** Adds the known goods codes; none known is an error. */
    private Object addBookmarks(Member member, List<String> codes) {
        boolean added = false;
        for (String code : codes) {
            if (!goods.containsKey(code)) continue;
            member.bookmarks.putIfAbsent(code, now().format(SECOND));
            added = true;
        }
        if (!added) throw new ApiError(404, null, "商品が見つかりません。");
        return nothing();
    }
}

package com.syverex.SmoreApp.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stands for the app's backend, which can't be had here: the Smore API on the app's API base URL
 * (api/ApiService.kt) and the v2 rewards API (network/v2, the same paths under /auth, /awarding and
 * /utils), for what the first run calls: anonymous and credential sign-up (POST /identity), access
 * tokens (POST /access-token), the identity (GET/PATCH /identity/{uuid}), the points ledger
 * (GET /identity/{uuid}/transaction, 20 a page; the balance is the sum of the stored transactions), user
 * events (POST /user-event; the "onboarding" event stamps onboard_dt and awards the first
 * onboarding_points step once), the settings pages (GET /setting), and the blocks below for login links, data
 * requests and mail, donations, email and phone verification and referrals. It also stands for api.weather.gov's
 * stations and latest observations (see weatherRoute), which helpers/Weather asks under test. State is kept in memory;
 * errors are {"code","message"} with the codes of api/ApiError.java.
 * Runs on a free loopback port: {@link #start()}, {@link #url()}, {@link #stop()}.
 */
public final class SmoreServer {
    private static final int PAGE_SIZE = 20;

    /** One account. */
    public static final class Account {
        public final String uuid = UUID.randomUUID().toString();
        public final Date created = new Date();
        public String anonymousId, deviceId, email, phone, password, firstName, lastName;
        public Integer gender;
        public Date onboarded;
        public boolean loggedIn;
        public boolean emailVerified;
        public boolean phoneVerified;
        public Date lastCashOut;
        public final String adProfileUuid = UUID.randomUUID().toString();
    }

    private static final class Transaction {
        final String uuid = UUID.randomUUID().toString();
        final Date created = new Date();
        final String type;
        final int points;
        final String description;

        Transaction(String type, int points, String description) {
            this.type = type;
            this.points = points;
            this.description = description;
        }
    }

    private static final class Failure extends Exception {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> account uuid
    private final Map<String, List<Transaction>> ledgers = new HashMap<>();
    private final TreeMap<String, String> settings = new TreeMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    private SmoreServer() {
        settings.put("onboarding_points", "100");
        settings.put("referrals_enabled", "true");
        settings.put("minimum_redemption_points", "5000");
        settings.put("minimum_first_redemption_points", "1000");
    }

    /** Starts a server on a free loopback port. */
    public static SmoreServer start() throws IOException {
        SmoreServer server = new SmoreServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The base URL to give the app as its API URL. */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The account the access token was issued to, or null. */
    public synchronized Account accountOfToken(String token) {
        String uuid = token == null ? null : tokens.get(token);
        return uuid == null ? null : accounts.get(uuid);
    }

    /** The sum of the account's stored transactions. */
    public synchronized int balance(String uuid) {
        int sum = 0;
        for (Transaction tx : ledgers.getOrDefault(uuid, Collections.emptyList())) {
            sum += tx.points;
        }
        return sum;
    }

    // Home balance, points history: points the account earned elsewhere, for a test to give it a history.
    /** Adds a transaction to the account's ledger. */
    public synchronized void award(String uuid, String type, int points, String description) {
        ledgers.get(uuid).add(new Transaction(type, points, description));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            synchronized (this) {
                reply = route(exchange);
            }
        } catch (Failure failure) {
            status = failure.status;
            reply = new JsonObject();
            reply.addProperty("code", failure.code);
            reply.addProperty("message", failure.getMessage());
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(HttpExchange exchange) throws IOException, Failure {
        String method = exchange.getRequestMethod();
        // The v2 API serves the same resources under a prefix per service.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(auth|awarding|utils)/", "/");
        Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded") ? decode(body) : Collections.emptyMap();
        String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        String[] parts = path.split("/");
        requests.add(method + " " + exchange.getRequestURI().getPath());
        if (method.equals("GET") && path.equals("/configurationAPI/v1")) {
            return configuration(query);
        }
        JsonObject adReply = adRoute(method, path, query);
        if (adReply != null) {
            return adReply;
        }
        JsonObject integrityReply = integrityRoute(exchange, method, path, parts, body, token);
        if (integrityReply != null) {
            return integrityReply;
        }
        // Forced upgrade: while versionRefused is on, every request that names the app's version is
        // refused with 426, not 403, whose body the app's TokenExpirationInterceptor reads up before the caller sees the
        // code. The killswitch_versions setting is the app's own to read: it is served as any other.
        String appVersion = exchange.getRequestHeaders().getFirst("X-APP-VERSION");
        if (appVersion != null && versionRefused) {
            throw new Failure(426, 79, "This version of the app is no longer supported. Please update it.");
        }
        JsonObject referralReply = referralRoute(method, path, parts, query, form, body, token);
        if (referralReply != null) {
            return referralReply;
        }
        JsonObject contentReply = contentRoute(exchange, method, path, parts, query, token);
        if (contentReply != null) {
            return contentReply;
        }
        JsonObject trackingReply = trackingRoute(method, path, parts, query);
        if (trackingReply != null) {
            return trackingReply;
        }
        JsonObject weatherReply = weatherRoute(method, parts);
        if (weatherReply != null) {
            return weatherReply;
        }
        JsonObject videoReply = videoRoute(method, parts, token);
        if (videoReply != null) {
            return videoReply;
        }

        if (method.equals("POST") && path.equals("/identity")) {
            return data(createIdentity(form));
        }
        if (method.equals("POST") && (path.equals("/login-link-request") || path.equals("/identity/login-link-request"))) {
            return data(loginLinkRequest(form));
        }
        if (method.equals("POST") && path.equals("/access-token") && form.containsKey("login_token")) {
            return loginWithLink(form);
        }
        if (method.equals("POST") && path.equals("/access-token")) {
            return createAccessToken(form);
        }
        if (method.equals("POST") && path.equals("/user-event")) {
            return data(userEvent(caller(token), JsonParser.parseString(body).getAsJsonObject()));
        }
        if (method.equals("GET") && path.equals("/setting")) {
            return data(settingsPage(query.get("after")));
        }
        if (method.equals("POST") && (path.equals("/data-management-request") || path.equals("/identity/data-management-request"))) {
            return data(dataManagementRequest(caller(token), form));
        }
        if (method.equals("POST") && (path.equals("/email") || path.equals("/identity/email"))) {
            return data(email(caller(token), body));
        }
        if (method.equals("GET") && parts.length == 3 && parts[1].equals("email-verification")) {
            return data(openEmailVerificationLink(parts[2]));
        }
        if (parts.length >= 3 && parts[1].equals("identity")) {
            Account account = owned(token, parts[2]);
            if (parts.length == 4 && parts[3].equals("search-incentive") && method.equals("POST")) {
                return data(awardSearch(account));
            }
            if (parts.length == 4 && parts[3].equals("email-verification") && method.equals("POST")) {
                return data(sendEmailVerification(account));
            }
            if (parts.length == 3 && method.equals("GET")) {
                return data(identity(account, null));
            }
            if (parts.length == 3 && method.equals("PATCH")) {
                awardProfileIncentives(account, JsonParser.parseString(body).getAsJsonObject());
                updateIdentity(account, JsonParser.parseString(body).getAsJsonObject());
                return data(identity(account, null));
            }
            if (parts.length == 4 && parts[3].equals("transaction") && method.equals("GET")) {
                return data(transactions(account, query));
            }
            if (parts.length == 4 && parts[3].equals("day-streak") && method.equals("POST")) {
                return data(dayStreak(account));
            }
            if (parts.length == 4 && parts[3].equals("pledge") && method.equals("GET")) {
                return data(pledgeOptions(account));
            }
            if (parts.length == 4 && parts[3].equals("pledge") && method.equals("POST")) {
                return data(pledge(account, form));
            }
            if (parts.length == 4 && parts[3].equals("user-info") && method.equals("POST")) {
                return data(saveUserInfo(account, body));
            }
            if (parts.length >= 4 && parts[3].equals("lock-screen-pause")) {
                return lockScreenPause(account, method, parts, body);
            }
        }
        throw new Failure(404, 3, "No resource " + method + " " + path);
    }

    // Snooze: POST /identity/{uuid}/lock-screen-pause {until_period: an ISO 8601 duration such as
    // "PT1H0M"} pauses the account's lock screen for that long and answers {data:{lock_screen_pause}};
    // GET /identity/{uuid}/lock-screen-pause/current answers {lock_screen_pause} while the pause runs and
    // DELETE .../current ends it; with no running pause both are 404.
    private final Map<String, JsonObject> pauses = new HashMap<>(); // account uuid -> its last pause
    private final Map<String, Date> pauseEnds = new HashMap<>(); // account uuid -> that pause's end

    private JsonObject lockScreenPause(Account account, String method, String[] parts, String body) throws Failure {
        if (method.equals("POST") && parts.length == 4) {
            Date start = new Date();
            String period = text(JsonParser.parseString(body).getAsJsonObject(), "until_period");
            Date end = new Date(start.getTime() + java.time.Duration.parse(period).toMillis());
            JsonObject pause = new JsonObject();
            pause.addProperty("uuid", UUID.randomUUID().toString());
            pause.addProperty("start_dt", date(start));
            pause.addProperty("end_dt", date(end));
            pause.addProperty("created_dt", date(start));
            pause.addProperty("updated_dt", date(start));
            pauses.put(account.uuid, pause);
            pauseEnds.put(account.uuid, end);
            JsonObject reply = new JsonObject();
            reply.add("lock_screen_pause", pause);
            return data(reply);
        }
        JsonObject pause = pauses.get(account.uuid);
        boolean running = pause != null && pauseEnds.get(account.uuid).after(new Date());
        if (!running || parts.length != 5 || !parts[4].equals("current") || !(method.equals("GET") || method.equals("DELETE"))) {
            throw new Failure(404, 3, "No running lock-screen pause");
        }
        JsonObject reply = new JsonObject();
        if (method.equals("DELETE")) {
            pauses.remove(account.uuid);
        } else {
            reply.add("lock_screen_pause", pause);
        }
        return reply;
    }

    // The permanent notification's weather: stands for the two calls of api.weather.gov that
    // helpers/Weather makes, answered from the table below: GET /points/{lat},{lon}/stations lists the stations within
    // two degrees (GeoJSON features: id is the station's URL on this server, coordinates are [lon, lat]), none is 404;
    // GET /stations/{id}/observations/latest answers the station's temperature (degrees C) and description.
    private final String[][] weatherStations = {
            // id, latitude, longitude, temperature, description
            {"KNYC", "40.78", "-73.97", "20", "Partly Cloudy"},
            {"KORD", "41.98", "-87.90", "5", "Light Rain"},
            {"KLAX", "33.94", "-118.41", "24", "Clear"},
    };

    private JsonObject weatherRoute(String method, String[] parts) throws Failure {
        if (method.equals("GET") && parts.length == 4 && parts[1].equals("points") && parts[3].equals("stations")) {
            String[] point = parts[2].split(",");
            JsonArray features = new JsonArray();
            for (String[] station : weatherStations) {
                if (Math.hypot(Double.parseDouble(station[1]) - Double.parseDouble(point[0]),
                        Double.parseDouble(station[2]) - Double.parseDouble(point[1])) <= 2) {
                    JsonArray coordinates = new JsonArray();
                    coordinates.add(Double.parseDouble(station[2]));
                    coordinates.add(Double.parseDouble(station[1]));
                    JsonObject geometry = new JsonObject();
                    geometry.addProperty("type", "Point");
                    geometry.add("coordinates", coordinates);
                    JsonObject feature = new JsonObject();
                    feature.addProperty("id", url() + "stations/" + station[0]);
                    feature.add("geometry", geometry);
                    features.add(feature);
                }
            }
            if (features.size() == 0) {
                throw new Failure(404, 3, "No stations near " + parts[2]);
            }
            JsonObject reply = new JsonObject();
            reply.add("features", features);
            return reply;
        }
        if (method.equals("GET") && parts.length == 5 && parts[1].equals("stations") && parts[3].equals("observations")
                && parts[4].equals("latest")) {
            for (String[] station : weatherStations) {
                if (station[0].equals(parts[2])) {
                    JsonObject temperature = new JsonObject();
                    temperature.addProperty("unitCode", "wmoUnit:degC");
                    temperature.addProperty("value", Double.parseDouble(station[3]));
                    JsonObject properties = new JsonObject();
                    properties.add("temperature", temperature);
                    properties.addProperty("textDescription", station[4]);
                    JsonObject reply = new JsonObject();
                    reply.add("properties", properties);
                    return reply;
                }
            }
            throw new Failure(404, 3, "No station " + parts[2]);
        }
        return null;
    }

    // User info upload: POST /identity/{uuid}/user-info keeps the app version, widget state,
    // AppsFlyer id and advertising id that the account's app reported last.
    private final Map<String, JsonObject> userInfos = new HashMap<>(); // account uuid -> last user info

    /** The user info the account's app reported last, or null. */
    public synchronized JsonObject userInfo(String uuid) {
        return userInfos.get(uuid);
    }

    private JsonObject saveUserInfo(Account account, String body) throws Failure {
        JsonObject info = JsonParser.parseString(body).getAsJsonObject();
        if (!info.has("app_version") || !info.has("widget_installed")) {
            throw new Failure(400, 5, "app_version and widget_installed are required");
        }
        userInfos.put(account.uuid, info);
        return info;
    }

    // Impressions, home page: GET /impression/{id} records a hit on the impression URL that the news,
    // app offer and shop offer data carry; GET /home-page serves the home page the operators set (ways to earn shown,
    // the warning message, if any, and no recommendations).
    public final List<String> impressions = Collections.synchronizedList(new ArrayList<>()); // ids hit, in order
    // The Yahoo search beacon (GET https://search.yahoo.com/beacon/geop/p, which the app's test redirect sends here).
    public final List<Map<String, String>> beacons = Collections.synchronizedList(new ArrayList<>()); // their queries
    private JsonObject homeWarning;

    /** Sets the warning message the home page shows, as the server's operators do. */
    public synchronized void homeWarning(String title, String message, String link) {
        homeWarning = new JsonObject();
        homeWarning.addProperty("title", title);
        homeWarning.addProperty("message", message);
        homeWarning.addProperty("link", link);
        homeWarning.addProperty("created_dt", date(new Date()));
    }

    private JsonObject trackingRoute(String method, String path, String[] parts, Map<String, String> query) {
        if (method.equals("GET") && path.equals("/beacon/geop/p")) {
            beacons.add(query);
            return new JsonObject();
        }
        if (method.equals("GET") && parts.length == 3 && parts[1].equals("impression")) {
            impressions.add(parts[2]);
            return new JsonObject();
        }
        if (method.equals("GET") && path.equals("/home-page")) {
            JsonObject home = new JsonObject();
            home.addProperty("ways_to_earn", true);
            home.add("warning_message", homeWarning);
            home.add("recommendation", new JsonArray());
            return data(home);
        }
        return null;
    }

    // The AdMixes ad server (the ads SDK's settings, own HTML ads and their waterfall, ad metrics):
    // one application (adApplicationUuid with adApiKey; other keys are refused with 401). GET /api/initialize returns
    // {global, networks} for the SDK to store; GET /api/fetch-ad serves the placement's ads whose network is among the
    // caller's available_sdks, lowest priority value first: the first as data, the rest as its fallbacks (404 when
    // none); POST /api/ad-request records a network's counters for the reporting period.
    public final String adApplicationUuid = UUID.randomUUID().toString();
    public final String adApiKey = UUID.randomUUID().toString();
    public final JsonObject adGlobalSettings = new JsonObject();
    public final JsonArray adNetworks = new JsonArray();
    private final Map<String, List<JsonObject>> adsOfPlacement = new HashMap<>(); // placement -> ads
    /** The user uuids the SDK initialized with, in order. */
    public final List<String> adInitializations = Collections.synchronizedList(new ArrayList<>());
    /** The fetch-ad queries, in order. */
    public final List<Map<String, String>> adFetches = Collections.synchronizedList(new ArrayList<>());
    /** The counters reported per network, as sent. */
    public final List<Map<String, String>> adMetrics = Collections.synchronizedList(new ArrayList<>());

    {
        adGlobalSettings.addProperty("metricsPeriodicity", 45);
        adGlobalSettings.addProperty("cycleAdCount", 5);
        adGlobalSettings.addProperty("adMinLifetime", 10);
        adGlobalSettings.addProperty("clicksMetered", true);
    }

    /** Adds an ad of network {@code name} (an AdMixes network title) to the placement; returns its uuid. */
    public synchronized String addAd(String placement, String name, int priority, JsonObject parameters) {
        JsonObject ad = new JsonObject();
        ad.addProperty("name", name);
        ad.addProperty("uuid", UUID.randomUUID().toString());
        ad.addProperty("priority", priority);
        ad.add("parameters", parameters);
        adsOfPlacement.computeIfAbsent(placement, key -> new ArrayList<>()).add(ad);
        return ad.get("uuid").getAsString();
    }

    private JsonObject adRoute(String method, String path, Map<String, String> query) throws Failure {
        if (!path.startsWith("/api/")) {
            return null;
        }
        String application = query.containsKey("application_uuid") ? query.get("application_uuid") : query.get("applicationUuid");
        if (!adApplicationUuid.equals(application) || !adApiKey.equals(query.get("apikey"))) {
            throw new Failure(401, 8, "Unknown application or API key");
        }
        if (method.equals("GET") && path.equals("/api/initialize")) {
            adInitializations.add(query.get("user_uuid"));
            JsonObject reply = new JsonObject();
            reply.add("global", adGlobalSettings.deepCopy());
            reply.add("networks", adNetworks.deepCopy());
            return reply;
        }
        if (method.equals("GET") && path.equals("/api/fetch-ad")) {
            String placement = query.get("placement");
            adFetches.add(new TreeMap<>(query));
            List<String> available = new ArrayList<>();
            for (String sdk : String.valueOf(query.get("available_sdks")).split(",")) {
                available.add(sdk.trim().toLowerCase(Locale.US));
            }
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject ad : adsOfPlacement.getOrDefault(placement, Collections.emptyList())) {
                if (available.contains(ad.get("name").getAsString().toLowerCase(Locale.US))) {
                    ads.add(ad);
                }
            }
            if (ads.isEmpty()) {
                throw new Failure(404, 3, "No ads for placement " + placement);
            }
            ads.sort(java.util.Comparator.comparingInt(ad -> ad.get("priority").getAsInt()));
            JsonObject first = ads.get(0).deepCopy();
            JsonArray fallbacks = new JsonArray();
            ads.subList(1, ads.size()).forEach(ad -> fallbacks.add(ad.deepCopy()));
            first.add("fallbacks", fallbacks);
            return data(first);
        }
        if (method.equals("POST") && path.equals("/api/ad-request")) {
            adMetrics.add(new TreeMap<>(query));
            return data(new JsonObject());
        }
        throw new Failure(404, 3, "No resource " + method + " " + path);
    }

    // Refer friends, a friend's referral code: every account has a six-character referral code
    // (as the install referrer r_XXXXXX carries it) and the share URL the app stores with PATCH referral_url;
    // GET /identity/{uuid}?with=referral,referent adds them (and, for a referred account, its referent bonus);
    // GET /identity/{uuid}/referral lists the accounts that signed up with the code, with their status;
    // GET /referral-code/{code} (v2 /identity/referral-code/{code}) checks a code; POST /identity with
    // referral_code links the new account to the code's owner. An unknown code is refused (404/3 on the check,
    // 400/9 on sign-up: ApiError names no code of its own for it).
    private final Map<String, String> referralCodes = new HashMap<>(); // account uuid -> code
    private final Map<String, String> referralUrls = new HashMap<>(); // account uuid -> share URL
    private final Map<String, String> referrers = new HashMap<>(); // referent uuid -> referrer uuid
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    {
        settings.put("referrer_bonus", "500");
        settings.put("referent_bonus", "250");
    }

    /** The account's referral code (given on first use). */
    public synchronized String referralCode(String uuid) {
        String code = referralCodes.get(uuid);
        while (code == null) {
            StringBuilder chars = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                chars.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            if (!referralCodes.containsValue(chars.toString())) {
                code = chars.toString();
                referralCodes.put(uuid, code);
            }
        }
        return code;
    }

    /** The uuid of the account whose code this account signed up with, or null. */
    public synchronized String referrerOf(String uuid) {
        return referrers.get(uuid);
    }

    private JsonObject referralRoute(String method, String path, String[] parts, Map<String, String> query,
                                     Map<String, String> form, String body, String token) throws Failure {
        if (method.equals("GET") && parts.length == 3 && parts[1].equals("referral-code")
                || method.equals("GET") && parts.length == 4 && parts[1].equals("identity") && parts[2].equals("referral-code")) {
            return data(referralCodeCheck(parts[parts.length - 1]));
        }
        if (method.equals("POST") && path.equals("/identity") && form.get("referral_code") != null) {
            Account referrer = ownerOfCode(form.get("referral_code"), 400, 9);
            JsonObject identity = createIdentity(form);
            referrers.put(identity.get("uuid").getAsString(), referrer.uuid);
            return data(identity);
        }
        if (parts.length < 3 || !parts[1].equals("identity")) {
            return null;
        }
        if (method.equals("GET") && parts.length == 3 && query.get("with") != null) {
            Account account = owned(token, parts[2]);
            JsonObject identity = identity(account, null);
            List<String> with = Arrays.asList(query.get("with").split(","));
            if (with.contains("referral")) {
                identity.add("referral", referral(account));
            }
            if (with.contains("referent") && referrers.containsKey(account.uuid)) {
                JsonObject referent = new JsonObject();
                referent.addProperty("bonus", settings.get("referent_bonus"));
                referent.add("redeemed_dt", null);
                identity.add("referent", referent);
            }
            return data(identity);
        }
        if (method.equals("PATCH") && parts.length == 3) {
            JsonObject update = JsonParser.parseString(body).getAsJsonObject();
            if (update.has("referral_url")) {
                referralUrls.put(owned(token, parts[2]).uuid, text(update, "referral_url"));
            }
            return null; // the rest of the update as any other
        }
        if (method.equals("GET") && parts.length == 4 && parts[3].equals("referral")) {
            Account account = owned(token, parts[2]);
            JsonObject reply = referral(account);
            JsonArray referents = new JsonArray();
            for (Map.Entry<String, String> link : referrers.entrySet()) {
                Account referent = accounts.get(link.getKey());
                if (link.getValue().equals(account.uuid) && referent != null) {
                    JsonObject item = new JsonObject();
                    JsonObject friend = new JsonObject(); // only what the referrer may see of the friend
                    friend.addProperty("uuid", referent.uuid);
                    friend.addProperty("first_name", referent.firstName);
                    friend.addProperty("last_name", referent.lastName);
                    friend.addProperty("created_dt", date(referent.created));
                    item.add("identity", friend);
                    JsonObject status = new JsonObject();
                    status.addProperty("bonus", Integer.parseInt(settings.get("referrer_bonus")));
                    status.add("applied_dt", null); // pending: this stand-in keeps no usage days to complete a referral
                    item.add("status", status);
                    referents.add(item);
                }
            }
            reply.add("referents", referents);
            return data(reply);
        }
        return null;
    }

    private JsonObject referral(Account account) {
        JsonObject referral = new JsonObject();
        referral.addProperty("code", referralCode(account.uuid));
        referral.addProperty("url", referralUrls.get(account.uuid));
        return referral;
    }

    private JsonObject referralCodeCheck(String code) throws Failure {
        Account owner = ownerOfCode(code, 404, 3);
        JsonObject referrer = new JsonObject();
        referrer.addProperty("first_name", owner.firstName);
        referrer.addProperty("last_name", owner.lastName);
        JsonObject reply = new JsonObject();
        reply.add("referrer", referrer);
        reply.addProperty("code", referralCode(owner.uuid));
        reply.addProperty("referrer_bonus", Integer.parseInt(settings.get("referrer_bonus")));
        reply.addProperty("referent_bonus", Integer.parseInt(settings.get("referent_bonus")));
        return reply;
    }

    /** Codes are matched ignoring case, as people type them. */
    private Account ownerOfCode(String code, int status, int error) throws Failure {
        for (Map.Entry<String, String> entry : referralCodes.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(code) && accounts.containsKey(entry.getKey())) {
                return accounts.get(entry.getKey());
            }
        }
        throw new Failure(status, error, "Unknown referral code " + code);
    }

    // Ways to earn with the day streak; complete profile for points.
    // POST /identity/{uuid}/day-streak checks the account in for today and answers
    // {app:{current_streak,length}}: the run of consecutive days up to today on which the account was active (checked in
    // or earned points), counted within weeks of STREAK_LENGTH days (day 1..7, then day 1 of the next week).
    // PATCH /identity awards the <field>_incentive_points setting (name, email, phone, gender) once per account,
    // when the update first fills that field, as a <field>_incentive transaction, and stamps <field>_incentive_dt,
    // which the identity then carries.
    private static final int STREAK_LENGTH = 7;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private final Map<String, java.util.Set<String>> activeDays = new HashMap<>(); // account uuid -> UTC days
    private final Map<String, Map<String, Date>> incentiveDates = new HashMap<>(); // account uuid -> field -> award date

    /** Puts a server setting (as an operator would), which the app reads from GET /setting. */
    public synchronized void putSetting(String name, String value) {
        settings.put(name, value);
    }

    /** Records that the account was active on the day of the given time. */
    public synchronized void activeOn(String uuid, Date time) {
        activeDays.computeIfAbsent(uuid, k -> new java.util.HashSet<>()).add(utcDay(time));
    }

    private JsonObject dayStreak(Account account) {
        activeOn(account.uuid, new Date());
        java.util.Set<String> days = activeDays.get(account.uuid);
        for (Transaction tx : ledgers.get(account.uuid)) {
            if (tx.points > 0) {
                days.add(utcDay(tx.created));
            }
        }
        int streak = 0;
        for (long time = System.currentTimeMillis(); days.contains(utcDay(new Date(time))); time -= DAY_MILLIS) {
            streak++;
        }
        JsonObject app = new JsonObject();
        app.addProperty("current_streak", (streak - 1) % STREAK_LENGTH + 1);
        app.addProperty("length", STREAK_LENGTH);
        JsonObject reply = new JsonObject();
        reply.add("app", app);
        return reply;
    }

    private static String utcDay(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    /** Before the update is applied: a field the update fills for the first time earns its incentive once. */
    private void awardProfileIncentives(Account account, JsonObject update) {
        Map<String, Date> awarded = incentiveDates.computeIfAbsent(account.uuid, k -> new HashMap<>());
        String[][] fields = { // incentive, body field, current value
                {"name", "first_name", account.firstName},
                {"email", "email", account.email},
                {"phone", "phone", account.phone},
                {"gender", "gender", account.gender == null || account.gender == 0 ? null : account.gender.toString()},
        };
        for (String[] field : fields) {
            String value = update.has(field[1]) ? text(update, field[1]) : null;
            boolean fills = !blank(value) && !(field[0].equals("gender") && value.equals("0")) && blank(field[2]);
            int points = Integer.parseInt(settings.getOrDefault(field[0] + "_incentive_points", "0"));
            if (fills && points > 0 && !awarded.containsKey(field[0])) {
                ledgers.get(account.uuid).add(new Transaction(field[0] + "_incentive", points, "Profile: " + field[0]));
                awarded.put(field[0], new Date());
            }
        }
    }

    private void addIncentiveDates(Account account, JsonObject identity) {
        for (Map.Entry<String, Date> award : incentiveDates.getOrDefault(account.uuid, Collections.emptyMap()).entrySet()) {
            identity.addProperty(award.getKey() + "_incentive_dt", date(award.getValue()));
        }
    }

    // Read news to earn, shop offers, recommended apps: the content lists this server holds as
    // data, in the JSON shape of the app's models, and the news awards. The livedata content API (ApiAdapter:
    // GET news/v1, GET appOffers/v1) reaches it under test as every host does
    // (RestClient.testInterceptor). GET /identity/{uuid}/get-offers lists the shop offers;
    // POST /identity/{uuid}/news-award?articleId= (v2 /awarding/identity/...) credits read_news_article_points for an
    // article of the feed once, up to max_daily_news_points a day; GET /identity/{uuid}/read-news-articles lists the
    // articles the account was awarded for.
    private final String[][] newsArticles = {
            // id, title, author, category
            {"news-1", "City opens a new riverside park", "Daily Courier", "local"},
            {"news-2", "Five tips for a cheaper weekly shop", "Home Times", "lifestyle"},
            {"news-3", "Local team wins the regional final", "Sports Desk", "sports"},
    };
    private final String[][] appOffers = {
            // package, title, categories, partner ("1": a partner app, left out of organic results)
            {"com.example.recipes", "Quick Recipes", "3", "1"},
            {"com.example.steps", "Step Counter", "12", "0"},
            {"com.example.budget", "Budget Planner", "3,12", "1"},
    };
    private final String[][] shopOffers = {
            // id, merchant, title, category, points
            {"offer-shoes", "Shoe Barn", "20% off running shoes", "Clothing", "150"},
            {"offer-books", "Page Turner", "Free delivery on books", "Books", "50"},
    };
    private final Map<String, List<String[]>> readNews = new HashMap<>(); // account uuid -> {article id, date}

    {
        settings.put("news_enabled", "true");
        settings.put("read_news_article_points", "10");
        settings.put("max_daily_news_points", "50");
        settings.put("news_time_spent_validation_enabled", "true");
        settings.put("news_time_spent_validation_limit_seconds", "10");
        settings.put("search_incentive_points", "5");
        settings.put("max_daily_search_incentive_points", "25");
        settings.put("offers_enabled", "true");
        settings.put("recommended_apps_enabled", "true");
    }

    /** The settings the server holds (what GET /setting pages through), for a test to hand the app as its sync does. */
    public synchronized Map<String, String> settings() {
        return new TreeMap<>(settings);
    }

    /** Changes a setting, as the server's operators do. */
    public synchronized void setting(String name, String value) {
        settings.put(name, value);
    }

    private JsonObject contentRoute(HttpExchange exchange, String method, String path, String[] parts,
                                    Map<String, String> query, String token) throws Failure {
        if (method.equals("GET") && path.equals("/news/v1")) {
            return news(query);
        }
        if (method.equals("GET") && path.equals("/appOffers/v1")) {
            return appOffers(query);
        }
        if (parts.length == 4 && parts[1].equals("identity") && method.equals("GET") && parts[3].equals("get-offers")) {
            owned(token, parts[2]);
            return data(shopOffers());
        }
        if (parts.length == 4 && parts[1].equals("identity") && method.equals("GET") && parts[3].equals("read-news-articles")) {
            JsonArray articles = new JsonArray();
            for (String[] read : readNews.getOrDefault(owned(token, parts[2]).uuid, Collections.emptyList())) {
                JsonObject article = new JsonObject();
                article.addProperty("id", read[0]);
                article.addProperty("date", read[1]);
                articles.add(article);
            }
            JsonObject reply = new JsonObject();
            reply.add("articles", articles);
            return data(reply);
        }
        if (parts.length == 4 && parts[1].equals("identity") && method.equals("POST") && parts[3].equals("news-award")) {
            return data(awardNews(owned(token, parts[2]), query.get("articleId")));
        }
        return null;
    }

    /** The articles of the category asked for (all for none), at most limit of them. */
    private JsonObject news(Map<String, String> query) {
        int limit = query.get("limit") == null ? newsArticles.length : Integer.parseInt(query.get("limit"));
        String category = query.get("category");
        JsonArray articles = new JsonArray();
        for (String[] item : newsArticles) {
            if (articles.size() < limit && (category == null || category.isEmpty() || category.equals(item[3]))) {
                JsonObject article = new JsonObject();
                article.addProperty("id", item[0]);
                article.addProperty("title", item[1]);
                article.addProperty("author", item[2]);
                article.addProperty("publishTime", date(new Date()));
                article.addProperty("thumbnailURL", url() + "image/" + item[0] + ".png");
                article.addProperty("categoriesName", item[3]);
                article.addProperty("clickURL", "https://news.example/" + item[0]);
                article.addProperty("impressionURL", url() + "impression/" + item[0]);
                articles.add(article);
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("attribution", "Smore News");
        report.addProperty("attributionText", "News from Smore News");
        report.add("articles", articles);
        report.addProperty("impressionURL", url() + "impression/news");
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "0");
        reply.addProperty("statusDescription", "OK");
        reply.add("report", report);
        return reply;
    }

    /** The app offers, without the partners' for organic=true, at most limit of them. */
    private JsonObject appOffers(Map<String, String> query) {
        int limit = query.get("limit") == null ? appOffers.length : Integer.parseInt(query.get("limit"));
        JsonArray apps = new JsonArray();
        for (String[] item : appOffers) {
            if (apps.size() < limit && !("true".equals(query.get("organic")) && item[3].equals("1"))) {
                JsonObject app = new JsonObject();
                app.addProperty("appId", item[0]);
                app.addProperty("title", item[1]);
                app.addProperty("description", item[1] + " for Android");
                app.addProperty("rating", 4.5);
                app.addProperty("productThumbnailURL", url() + "image/" + item[0] + ".png");
                app.addProperty("clickURL", "https://play.google.com/store/apps/details?id=" + item[0]);
                app.addProperty("impressionTrackingURL", url() + "impression/" + item[0]);
                app.addProperty("categories", item[2]);
                apps.add(app);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "0");
        reply.addProperty("statusDescription", "OK");
        reply.add("apps", apps);
        return reply;
    }

    private JsonObject shopOffers() {
        JsonArray offers = new JsonArray();
        for (String[] item : shopOffers) {
            JsonObject offer = new JsonObject();
            offer.addProperty("offerId", item[0]);
            offer.addProperty("merchantName", item[1]);
            offer.addProperty("title", item[2]);
            offer.addProperty("desc", item[2] + " at " + item[1]);
            offer.addProperty("category", item[3]);
            offer.addProperty("logoUrl", url() + "image/" + item[0] + ".png");
            offer.addProperty("url", "https://shop.example/" + item[0]);
            offer.addProperty("impressionUrl", url() + "impression/" + item[0]);
            offer.addProperty("points", Integer.parseInt(item[4]));
            offers.add(offer);
        }
        JsonObject reply = new JsonObject();
        reply.add("offers", offers);
        reply.addProperty("impressionUrl", url() + "impression/offers");
        return reply;
    }

    /** Credits an article of the feed once; what the account earned from news today is capped. */
    private JsonObject awardNews(Account account, String articleId) throws Failure {
        String title = nameOf(newsArticles, articleId);
        if (title == null) {
            throw new Failure(404, 3, "No news article " + articleId);
        }
        List<String[]> read = readNews.computeIfAbsent(account.uuid, uuid -> new ArrayList<>());
        if (read.stream().anyMatch(article -> article[0].equals(articleId))) {
            return awarded(account, 0);
        }
        read.add(new String[] {articleId, date(new Date())});
        return awarded(account, awardCapped(account, "read_news", "read_news_article_points", "max_daily_news_points", "Read: " + title));
    }

    /**
     * Credits the pointsSetting's points as a transaction of the type, cut to what the dailyCapSetting leaves of the
     * points that type earned today (UTC); returns the points credited.
     */
    private int awardCapped(Account account, String type, String pointsSetting, String dailyCapSetting, String description) {
        int earnedToday = today(account, type).stream().mapToInt(tx -> tx.points).sum();
        int earned = Math.max(0, Math.min(Integer.parseInt(settings.get(pointsSetting)),
                Integer.parseInt(settings.get(dailyCapSetting)) - earnedToday));
        if (earned > 0) {
            ledgers.get(account.uuid).add(new Transaction(type, earned, description));
        }
        return earned;
    }

    /** The account's transactions of the type made today (UTC). */
    private List<Transaction> today(Account account, String type) {
        String today = utcDay(new Date());
        List<Transaction> made = new ArrayList<>();
        for (Transaction tx : ledgers.get(account.uuid)) {
            if (tx.type.equals(type) && utcDay(tx.created).equals(today)) {
                made.add(tx);
            }
        }
        return made;
    }

    /** The reply to an award: the points it earned and the balance. */
    private JsonObject awarded(Account account, int earned) {
        JsonObject reply = new JsonObject();
        reply.addProperty("points_earned", earned);
        reply.addProperty("points_total_earned", balance(account.uuid));
        return reply;
    }

    // Search to earn: POST /identity/{uuid}/search-incentive (form field data: the keywords) credits
    // search_incentive_points for a search as a search_incentive transaction, up to
    // max_daily_search_incentive_points a (UTC) day; past the cap a search earns 0.
    private JsonObject awardSearch(Account account) {
        return awarded(account, awardCapped(account, "search_incentive", "search_incentive_points", "max_daily_search_incentive_points", "Search"));
    }

    // Download my data, delete my account, feedback and support mail: data
    // management requests and the mail outbox.

    /** One data management request (form identifier, identifier_value, action). */
    public static final class DataRequest {
        public String uuid, identifier, identifierValue, action;
    }

    /** One mail the app asked the server to send (form from, to[], message, attachments[], template, merge_data). */
    public static final class Mail {
        public String uuid, from, message, template, mergeData;
        public final List<String> to = new ArrayList<>();
        public final List<String> attachments = new ArrayList<>();
    }

    public final List<DataRequest> dataRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<Mail> outbox = Collections.synchronizedList(new ArrayList<>());

    /** Signs up an account with email and password (as POST /identity) and returns its access token. */
    public synchronized String signUp(String email, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("password", password);
        return createIdentity(form).get("access_token").getAsString();
    }

    /** The access token expires, so requests that carry it are refused with code 8 from now on. */
    public synchronized void expire(String token) {
        tokens.remove(token);
    }

    /** action=require records a data download request; action=delete also removes the account, its tokens and ledger. */
    private JsonObject dataManagementRequest(Account account, Map<String, String> form) throws Failure {
        String action = form.get("action");
        if (!"require".equals(action) && !"delete".equals(action)) {
            throw new Failure(400, 5, "action must be require or delete");
        }
        DataRequest request = new DataRequest();
        request.uuid = account.uuid;
        request.identifier = form.get("identifier");
        request.identifierValue = form.get("identifier_value");
        request.action = action;
        dataRequests.add(request);
        if (action.equals("delete")) {
            accounts.remove(account.uuid);
            ledgers.remove(account.uuid);
            tokens.values().removeIf(account.uuid::equals);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("action", action);
        return reply;
    }

    /** Queues the mail (a form, or the ad report's JSON) in the outbox; it needs at least one recipient and a message. */
    private JsonObject email(Account account, String body) throws Failure {
        Mail mail = new Mail();
        mail.uuid = account.uuid;
        if (body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            mail.from = json.has("from") ? json.get("from").getAsString() : null;
            mail.message = json.has("message") ? json.get("message").getAsString() : null;
            json.getAsJsonArray("to").forEach(to -> mail.to.add(to.getAsString()));
            json.getAsJsonArray("attachments").forEach(file -> mail.attachments.add(file.getAsJsonObject().get("filename").getAsString()));
            body = "";
        }
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            switch (name) {
                case "from": mail.from = value; break;
                case "to[]": mail.to.add(value); break;
                case "message": mail.message = value; break;
                case "attachments[]": mail.attachments.add(value); break;
                case "template": mail.template = value; break;
                case "merge_data": mail.mergeData = value; break;
                default: break;
            }
        }
        if (mail.to.isEmpty() || mail.message == null || mail.message.isEmpty()) {
            throw new Failure(400, 5, "to[] and message are required");
        }
        outbox.add(mail);
        JsonObject reply = new JsonObject();
        reply.addProperty("queued", outbox.size());
        return reply;
    }

    // Donations: the fundraisers (GET /identity/{uuid}/pledge) and pledges of points to one of them
    // (POST /identity/{uuid}/pledge, form points, org_id, first_name, last_name), which debit the ledger as a cash-out.

    /** One pledge the server took. */
    public static final class Pledge {
        public String uuid, organizationId, firstName, lastName;
        public int points;
    }

    public final List<Pledge> pledges = Collections.synchronizedList(new ArrayList<>());
    private static final int[] DONATION_AMOUNTS = {300, 500, 1000};
    private static final int POINTS_PER_IMPACT = 100;
    private final String[][] organizations = {
            // id, name, cause, mission, impact per 100 points (null: none)
            {"org-meals", "Community Meals", "Hunger", "Cooks and delivers meals to families in need.", "meals"},
            {"org-trees", "Green Streets", "Environment", "Plants trees along city streets.", null},
    };

    /** The fundraisers; an impact's amount is the account's impact so far, as its formula works it out. */
    private JsonObject pledgeOptions(Account account) {
        JsonArray list = new JsonArray();
        for (String[] org : organizations) {
            JsonObject item = new JsonObject();
            item.addProperty("id", org[0]);
            item.addProperty("name", org[1]);
            item.addProperty("cause", org[2]);
            item.addProperty("mission", org[3]);
            item.addProperty("logo_url", url() + "logo/" + org[0] + ".png");
            if (org[4] != null) {
                JsonObject impact = new JsonObject();
                impact.addProperty("id", "impact-" + org[0]);
                impact.addProperty("name", org[4]);
                impact.addProperty("icon", "");
                impact.addProperty("color", "#2E7D32");
                impact.addProperty("style", "plain");
                impact.addProperty("currency_symbol", "$");
                int pledged = 0;
                synchronized (pledges) {
                    for (Pledge pledge : pledges) {
                        pledged += pledge.uuid.equals(account.uuid) && pledge.organizationId.equals(org[0]) ? pledge.points : 0;
                    }
                }
                impact.addProperty("amount", pledged / POINTS_PER_IMPACT);
                JsonArray ids = new JsonArray();
                ids.add(org[0]);
                impact.add("organization_ids", ids);
                impact.addProperty("formula", "points / points_per_impact");
                impact.addProperty("description", "points");
                impact.addProperty("info", org[4]);
                impact.addProperty("points_per_impact", POINTS_PER_IMPACT);
                item.add("impact", impact);
            }
            list.add(item);
        }
        JsonArray amounts = new JsonArray();
        for (int amount : DONATION_AMOUNTS) {
            amounts.add(amount);
        }
        JsonObject reply = new JsonObject();
        reply.add("organizations", list);
        reply.add("donation_amounts", amounts);
        return reply;
    }

    private JsonObject pledge(Account account, Map<String, String> form) throws Failure {
        String orgId = form.get("org_id");
        String name = nameOf(organizations, orgId);
        if (name == null) {
            throw new Failure(404, 3, "No fundraiser " + orgId);
        }
        if (form.get("points") == null || blank(form.get("first_name")) || blank(form.get("last_name"))) {
            throw new Failure(400, 5, "points, first_name and last_name are required");
        }
        int points = Integer.parseInt(form.get("points"));
        if (!cashOutEligible(account)) {
            throw new Failure(403, 40, "Not eligible to cash out yet");
        }
        if (points <= 0 || points > balance(account.uuid)) {
            throw new Failure(403, 66, "Not enough points");
        }
        ledgers.get(account.uuid).add(new Transaction("pledge", -points, "Donation to " + name));
        account.lastCashOut = new Date();
        Pledge pledge = new Pledge();
        pledge.uuid = account.uuid;
        pledge.organizationId = orgId;
        pledge.points = points;
        pledge.firstName = form.get("first_name");
        pledge.lastName = form.get("last_name");
        pledges.add(pledge);
        JsonObject reply = new JsonObject();
        reply.addProperty("points", points);
        reply.addProperty("point_count", balance(account.uuid));
        return reply;
    }

    /** Whole days since the account was made. */
    private static int usageDays(Account account) {
        return (int) ((System.currentTimeMillis() - account.created.getTime()) / DAY_MILLIS);
    }

    /** Enough usage days and enough points for a first cash-out, or for a later one. */
    private boolean cashOutEligible(Account account) {
        String minimum = account.lastCashOut == null ? "minimum_first_redemption_points" : "minimum_redemption_points";
        return usageDays(account) >= Integer.parseInt(settings.getOrDefault("first_cashout_minimum_usage_days", "0"))
                && balance(account.uuid) >= Integer.parseInt(settings.get(minimum));
    }

    /** The second column of the row whose first column is the id, in a table held as data; null for none. */
    private static String nameOf(String[][] rows, String id) {
        String name = null;
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                name = row[1];
            }
        }
        return name;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private JsonObject createIdentity(Map<String, String> form) throws Failure {
        String anonymousId = form.get("anonymous_id");
        String email = form.get("email");
        String phone = form.get("phone");
        if (anonymousId == null && email == null && phone == null) {
            throw new Failure(400, 5, "anonymous_id, email or phone is required");
        }
        for (Account other : accounts.values()) {
            if (anonymousId != null && anonymousId.equals(other.anonymousId)) {
                throw new Failure(403, 15, "An identity exists for this advertising id");
            }
            if ((email != null && email.equalsIgnoreCase(other.email)) || (phone != null && phone.equals(other.phone))) {
                throw new Failure(403, 13, "The email or phone is taken");
            }
        }
        Account account = new Account();
        account.anonymousId = anonymousId;
        account.deviceId = form.get("device_id");
        account.email = email;
        account.phone = phone;
        account.password = form.get("password");
        accounts.put(account.uuid, account);
        ledgers.put(account.uuid, new ArrayList<>());
        return identity(account, issueToken(account));
    }

    /** Legacy form: username, password, anonymous_id; v2 form: email, phone, password, anonymous_id. */
    private JsonObject createAccessToken(Map<String, String> form) throws Failure {
        String anonymousId = form.get("anonymous_id");
        String login = form.get("username") != null ? form.get("username") : form.get("email") != null ? form.get("email") : form.get("phone");
        Account found = null;
        for (Account account : accounts.values()) {
            if (anonymousId != null ? anonymousId.equals(account.anonymousId)
                    : login != null && (login.equalsIgnoreCase(account.email) || login.equals(account.phone))) {
                found = account;
            }
        }
        if (anonymousId == null && login == null) {
            throw new Failure(400, 5, "anonymous_id or a login is required");
        }
        if (found == null) {
            throw new Failure(404, 3, "No identity for these credentials");
        }
        if (anonymousId == null && (found.password == null || !found.password.equals(form.get("password")))) {
            throw new Failure(401, 4, "Wrong password");
        }
        JsonObject tokenData = new JsonObject();
        tokenData.addProperty("uuid", issueToken(found));
        JsonObject reply = new JsonObject();
        reply.add("data", tokenData);
        reply.add("identity", identity(found, null));
        reply.addProperty("first_login", !found.loggedIn);
        found.loggedIn = true;
        return reply;
    }

    // Log in with a login link: POST /login-link-request (form uri, email or phone, secret) stores a
    // fresh login token and the app's secret for the account of that email or phone (the link the server sends is
    // the uri with t=<token>); POST /access-token (form login_token, secret) exchanges them once for an access token.
    private final Map<String, String[]> loginLinks = new HashMap<>(); // account uuid -> {login token, secret}

    /** The login token of the last link sent to the account, or null. */
    public synchronized String loginToken(String uuid) {
        String[] link = loginLinks.get(uuid);
        return link == null ? null : link[0];
    }

    private JsonObject loginLinkRequest(Map<String, String> form) throws Failure {
        String email = form.get("email");
        String phone = form.get("phone");
        if (form.get("uri") == null || (email == null && phone == null)) {
            throw new Failure(400, 5, "uri and an email or phone are required");
        }
        Account found = null;
        for (Account account : accounts.values()) {
            if ((email != null && email.equalsIgnoreCase(account.email)) || (phone != null && phone.equals(account.phone))) {
                found = account;
            }
        }
        if (found == null) {
            throw new Failure(404, 3, "No identity for this email or phone");
        }
        String loginToken = UUID.randomUUID().toString();
        loginLinks.put(found.uuid, new String[] {loginToken, form.get("secret"), phone});
        JsonObject reply = new JsonObject();
        reply.addProperty("token", loginToken);
        return reply;
    }

    private JsonObject loginWithLink(Map<String, String> form) throws Failure {
        for (Map.Entry<String, String[]> link : loginLinks.entrySet()) {
            String[] value = link.getValue();
            if (value[0].equals(form.get("login_token"))) {
                if (value[1] != null && !value[1].equals(form.get("secret"))) {
                    throw new Failure(401, 4, "The login link was requested on another device");
                }
                loginLinks.remove(link.getKey());
                Account account = accounts.get(link.getKey());
                verifyPhoneOfLink(account, value[2]);
                JsonObject tokenData = new JsonObject();
                tokenData.addProperty("uuid", issueToken(account));
                JsonObject reply = new JsonObject();
                reply.add("data", tokenData);
                reply.add("identity", identity(account, null));
                reply.addProperty("first_login", !account.loggedIn);
                account.loggedIn = true;
                return reply;
            }
        }
        throw new Failure(401, 7, "The login link is invalid or used");
    }

    // Verify email and phone: POST /identity/{uuid}/email-verification mails the account's email a
    // link to this server (GET /email-verification/{token}); opening it marks that email verified. A phone is
    // verified by the login link the app asks for it (PhoneVerification/PhonePresenter: POST /login-link-request
    // with the phone, rt=editphone): the link goes to that phone by text, so exchanging its login token
    // (POST /access-token with login_token) proves the phone is the account's, and the identity returned with the
    // access token carries phone_verified. A changed email or phone is unverified again.
    private final Map<String, String[]> emailLinks = new HashMap<>(); // token -> {account uuid, email}

    private JsonObject sendEmailVerification(Account account) throws Failure {
        if (account.email == null) {
            throw new Failure(400, 5, "The identity has no email");
        }
        if (account.emailVerified) {
            throw new Failure(400, 25, "The email is already verified");
        }
        String linkToken = UUID.randomUUID().toString();
        emailLinks.put(linkToken, new String[] {account.uuid, account.email});
        Mail mail = new Mail();
        mail.uuid = account.uuid;
        mail.template = "email_verification";
        mail.to.add(account.email);
        mail.message = "Tap the link to verify your email: " + url() + "email-verification/" + linkToken;
        outbox.add(mail);
        return identity(account, null);
    }

    /** Marks the email verified if the account still has the email the link was sent to; each link works once. */
    private JsonObject openEmailVerificationLink(String linkToken) throws Failure {
        String[] link = emailLinks.remove(linkToken);
        Account account = link == null ? null : accounts.get(link[0]);
        if (account == null || !link[1].equalsIgnoreCase(account.email)) {
            throw new Failure(404, 3, "The verification link is invalid or used");
        }
        account.emailVerified = true;
        JsonObject reply = new JsonObject();
        reply.addProperty("email", account.email);
        reply.addProperty("email_verified", true);
        return reply;
    }

    /** A login link sent to a phone that is still the account's proves that phone when it is exchanged. */
    private static void verifyPhoneOfLink(Account account, String phone) {
        if (phone != null && phone.equals(account.phone)) {
            account.phoneVerified = true;
        }
    }

    private static void unverifyChanged(Account account, JsonObject body) {
        if (body.has("email") && !Objects.equals(account.email, text(body, "email"))) {
            account.emailVerified = false;
        }
        if (body.has("phone") && !Objects.equals(account.phone, text(body, "phone"))) {
            account.phoneVerified = false;
        }
    }

    // Rewarded video: GET /identity/{uuid}/video-reward tells the account's videos for the day from its
    // ledger: the rewarded_video transactions since the start of the server's day (UTC) against videosPerDay;
    // {video_rewards:{pending_points, current_impressions, remaining_impressions, is_enabled}}. The ledger credits at
    // once, so no points are ever pending.
    public volatile int videosPerDay = 10;

    private JsonObject videoRoute(String method, String[] parts, String token) throws Failure {
        if (!method.equals("GET") || parts.length != 4 || !parts[1].equals("identity") || !parts[3].equals("video-reward")) {
            return null;
        }
        int watched = today(owned(token, parts[2]), "rewarded_video").size();
        JsonObject rewards = new JsonObject();
        rewards.addProperty("pending_points", 0);
        rewards.addProperty("current_impressions", watched);
        rewards.addProperty("remaining_impressions", Math.max(0, videosPerDay - watched));
        rewards.addProperty("is_enabled", watched < videosPerDay);
        JsonObject reply = new JsonObject();
        reply.add("video_rewards", rewards);
        return data(reply);
    }

    // The daily device-integrity report; offline and server maintenance: while
    // maintenance is on, every request is refused with ApiError SERVER_MAINTENANCE_MODE (503, 10000);
    // POST /identity/{uuid}/check-log (v2 /fraud/identity/{uuid}/check-log) records the caller's report
    // body {data:{...}}; GET /ipgeocoder locates the caller's address in ipLocations, the stand-in's geo
    // database (address -> {countryShort, city, latitude, longitude}), unknown addresses are 404. It places the
    // loopback address, from which the app calls it here, in New York.
    public volatile boolean maintenance;
    /** Refuses every request from a versioned app as too old (ApiError 79). */
    public volatile boolean versionRefused;
    public final Map<String, String[]> ipLocations = Collections.synchronizedMap(new HashMap<>(Map.of(
            InetAddress.getLoopbackAddress().getHostAddress(), new String[] {"US", "New York", "40.71", "-74.01"})));
    public final List<JsonObject> checkLogs = Collections.synchronizedList(new ArrayList<>());

    private JsonObject integrityRoute(HttpExchange exchange, String method, String path, String[] parts, String body,
                                      String token) throws Failure {
        if (maintenance) {
            throw new Failure(503, 10000, "The server is in maintenance");
        }
        if (method.equals("GET") && path.equals("/ipgeocoder")) {
            return ipLocation(exchange.getRemoteAddress().getAddress().getHostAddress());
        }
        String[] resource = path.startsWith("/fraud/") ? path.substring("/fraud".length()).split("/") : parts;
        if (method.equals("POST") && resource.length == 4 && resource[1].equals("identity") && resource[3].equals("check-log")) {
            JsonObject report = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
            report.addProperty("uuid", owned(token, resource[2]).uuid);
            checkLogs.add(report);
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            return data(result);
        }
        return null;
    }

    private JsonObject ipLocation(String address) throws Failure {
        String[] location = ipLocations.get(address);
        if (location == null) {
            throw new Failure(404, 3, "No location for " + address);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ip", address);
        reply.addProperty("countryShort", location[0]);
        reply.addProperty("city", location[1]);
        reply.addProperty("latitude", Double.parseDouble(location[2]));
        reply.addProperty("longitude", Double.parseDouble(location[3]));
        return reply;
    }

    /** The user events it was sent, in order, each with its type under event_type (either spelling is taken). */
    public final List<JsonObject> userEvents = Collections.synchronizedList(new ArrayList<>());

    private JsonObject userEvent(Account account, JsonObject event) throws Failure {
        JsonElement type = event.get("event_type") != null ? event.get("event_type") : event.get("eventType");
        if (type == null) {
            throw new Failure(400, 5, "event_type is required");
        }
        event.add("event_type", type);
        userEvents.add(event);
        int awarded = 0;
        // Lock-screen usage points: a usage event with impressions credits the daily_usage_points
        // setting once a UTC day per account, as a "usage" transaction.
        JsonElement data = event.get("data");
        if (type.getAsString().equals("usage") && settings.containsKey("daily_usage_points") && data != null && data.isJsonObject()
                && data.getAsJsonObject().has("impressions") && data.getAsJsonObject().get("impressions").getAsInt() > 0) {
            awarded = awardCapped(account, "usage", "daily_usage_points", "daily_usage_points", "Daily lock screen usage");
        }
        if (type.getAsString().equals("onboarding") && account.onboarded == null) {
            account.onboarded = new Date();
            String steps = settings.get("onboarding_points");
            awarded = steps == null || steps.trim().isEmpty() ? 0 : Integer.parseInt(steps.split(",")[0].trim());
            if (awarded != 0) {
                ledgers.get(account.uuid).add(new Transaction("onboarding", awarded, "Welcome bonus"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("event_type", type);
        reply.addProperty("points_earned", awarded);
        reply.addProperty("point_count", balance(account.uuid));
        return reply;
    }

    private void updateIdentity(Account account, JsonObject body) {
        unverifyChanged(account, body);
        if (body.has("first_name")) account.firstName = text(body, "first_name");
        if (body.has("last_name")) account.lastName = text(body, "last_name");
        if (body.has("email")) account.email = text(body, "email");
        if (body.has("phone")) account.phone = text(body, "phone");
        if (body.has("gender")) account.gender = body.get("gender").isJsonNull() ? null : body.get("gender").getAsInt();
    }

    /** Newest first for order=DESC; before_uuid/after_uuid keep the transactions before/after that one in this order. */
    private JsonObject transactions(Account account, Map<String, String> query) {
        List<Transaction> list = new ArrayList<>(ledgers.get(account.uuid));
        if (!"ASC".equalsIgnoreCase(query.get("order"))) {
            Collections.reverse(list);
        }
        String before = query.get("before_uuid");
        String after = query.get("after_uuid");
        List<String> types = query.get("types") == null || query.get("types").isEmpty() ? null : Arrays.asList(query.get("types").split(","));
        JsonArray out = new JsonArray();
        boolean passed = false;
        for (Transaction tx : list) {
            boolean isCursor = tx.uuid.equals(before) || tx.uuid.equals(after);
            passed |= isCursor;
            boolean inRange = before != null ? !passed : after == null || (passed && !isCursor);
            if (inRange && (types == null || types.contains(tx.type)) && out.size() < PAGE_SIZE) {
                JsonObject item = new JsonObject();
                item.addProperty("uuid", tx.uuid);
                item.addProperty("type", tx.type);
                item.addProperty("points", tx.points);
                item.addProperty("description", tx.description);
                item.addProperty("created_dt", date(tx.created));
                item.addProperty("is_pending", false);
                out.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("transactions", out);
        return reply;
    }

    // Configuration SDK, remote-config API flags: the configuration API of
    // com/valnevio/configuration/sdk/backend (GET /configurationAPI/v1?clientId&appId&affiliateId&appVersionCode ->
    // {statusCode, statusDescription, configuration:{name:value}}) answers with the parameters held for the client
    // id and app id; an unknown pair gets statusCode 1. The app's client (af.properties: smore, com.syverex.SmoreApp)
    // holds its ad application ids and API key and the backend-switch flags (all on the legacy API). Every request's
    // method and path is logged in requests, so a run can tell which API a call went to.
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> configurations = new HashMap<>(); // "clientId appId" -> parameters

    {
        Map<String, String> app = new TreeMap<>();
        app.put("apiKey", adApiKey); // the ad server's application
        app.put("applicationUuid", adApplicationUuid);
        app.put("backupApplicationUuid", UUID.randomUUID().toString());
        app.put("configAPICallFrequency", "4");
        app.put("reportingFrequencyDays", "1");
        app.put("cacheDurationDays", "3");
        app.put("aggregationEnabled", "true");
        app.put("sendAdvertisingId", "true");
        app.put("sendLocalDataToServer", "true");
        app.put("thirdPartyTrackingEnabled", "false");
        app.put("widgetYahooSearch_hspart", "valnevio"); // the app's Yahoo search partner codes
        app.put("widgetYahooSearch_hsimp", "yhs-smore");
        app.put("widgetYahooSearch_traffic_source", "smore_app");
        // the analytics SDK's own Firebase app (placeholders in the formats Firebase checks, as google_services.xml's)
        app.put("firebase_api_key", "AIza00000000000000000000000000000000001");
        app.put("firebase_project_id", "smore-analytics-local");
        app.put("firebase_application_id", "1:000000000000:android:0000000000000001");
        app.put("firebase_app_name", "analytics");
        for (String api : new String[] {"authApi", "utilsApi", "awardingApi", "identityApi", "fraudApi", "redeemApi"}) {
            app.put(api, "false");
        }
        configurations.put("smore com.syverex.SmoreApp", app);
    }

    /** The configuration parameters held for the client id and app id (live), or null. */
    public synchronized Map<String, String> configuration(String clientId, String appId) {
        return configurations.get(clientId + " " + appId);
    }

    private JsonObject configuration(Map<String, String> query) {
        Map<String, String> parameters = configuration(query.get("clientId"), query.get("appId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", parameters == null ? 1 : 0);
        reply.addProperty("statusDescription", parameters == null ? "Unknown client id or app id" : "OK");
        if (parameters != null) {
            reply.add("configuration", gson.toJsonTree(parameters));
        }
        return reply;
    }

    private JsonObject settingsPage(String after) {
        JsonArray page = new JsonArray();
        for (Map.Entry<String, String> setting : (after == null ? settings : settings.tailMap(after, false)).entrySet()) {
            if (page.size() == PAGE_SIZE) {
                break;
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", setting.getKey());
            item.addProperty("value", setting.getValue());
            page.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("settings", page);
        return reply;
    }

    private JsonObject identity(Account account, String accessToken) {
        JsonObject identity = new JsonObject();
        identity.addProperty("uuid", account.uuid);
        identity.addProperty("first_name", account.firstName);
        identity.addProperty("last_name", account.lastName);
        identity.addProperty("email", account.email);
        identity.addProperty("phone", account.phone);
        identity.addProperty("gender", account.gender);
        identity.addProperty("email_verified", account.emailVerified);
        identity.addProperty("phone_verified", account.phoneVerified);
        identity.addProperty("point_count", balance(account.uuid));
        identity.addProperty("created_dt", date(account.created));
        identity.addProperty("onboard_dt", account.onboarded == null ? null : date(account.onboarded));
        identity.addProperty("is_fraudulent", "0");
        identity.addProperty("usage_days", usageDays(account));
        identity.addProperty("cash_out_eligible", cashOutEligible(account));
        identity.addProperty("last_cash_out_dt", account.lastCashOut == null ? null : date(account.lastCashOut));
        addIncentiveDates(account, identity);
        identity.add("ab_groups", new JsonArray());
        JsonObject adProfile = new JsonObject();
        adProfile.addProperty("uuid", account.adProfileUuid);
        identity.add("ad_profile", adProfile);
        if (accessToken != null) {
            identity.addProperty("access_token", accessToken);
        }
        return identity;
    }

    private String issueToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.uuid);
        return token;
    }

    private Account caller(String token) throws Failure {
        Account account = accountOfToken(token);
        if (account == null) {
            throw new Failure(403, 8, "The access token is missing or expired");
        }
        return account;
    }

    /** The identity at {uuid} ("me" for the caller's own), which only its own token may reach. */
    private Account owned(String token, String uuid) throws Failure {
        Account account = caller(token);
        if (!uuid.equals("me") && !uuid.equals(account.uuid)) {
            throw new Failure(accounts.containsKey(uuid) ? 403 : 404, accounts.containsKey(uuid) ? 6 : 3, "Not this token's identity");
        }
        return account;
    }

    private static JsonObject data(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static String text(JsonObject object, String name) {
        return object.get(name).isJsonNull() ? null : object.get(name).getAsString();
    }

    private static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }
}

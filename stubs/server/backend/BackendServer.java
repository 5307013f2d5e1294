/*
 * A stand-in for the app's REST backend, for tests and local runs. It answers every call of
 * API/ConnectApi.java under http://127.0.0.1:<port>/api/v1/ (bound to 127.0.0.1 only) with
 * {"success":true,"data":[...]}, serves one placeholder PNG for any GET /images/<name>, and keeps
 * each createSurvey form in memory (getSurveys()). Unknown paths get 404.
 *
 * Data file (UTF-8 JSON): one object whose keys name record sets; each holds an array of records
 * with the JSON fields the app reads (see its model classes), ids and foreign keys as strings, status 0
 * (live) or 1 (deleted), createdAt/updatedAt as fixed-width ISO-8601 UTC, "2019-05-01T10:20:30.000Z".
 * A set missing from the file is served as []. Sets and the calls that serve them:
 *   rubbercategories       getRubberCategories (all live), getUpdatedRubberCategories (?mobileDate)
 *   rubbersubcategories, rubberitem1s, rubberitem2s
 *                          getRubberSubCategories, getRubberItem1s, getRubberItem2s: the live records
 *                          whose "categoryId" equals ?categoryId (the parent's id)
 *   cropprices             getLatestCropPrice: the live prices whose "state" equals ?categoryId (a
 *                          State id) and whose createdAt has that state's latest date;
 *                          getSearchCropPriceData: same, for the day in ?mobile_date, Java's
 *                          Date.toString() ("Tue Mar 05 00:00:00 GMT+06:30 2019", zone ignored);
 *                          getUpdateCropPriceData: sync as below
 *   every other set: one getUpdate* call, see SYNC below.
 * Sync calls return the records whose updatedAt is later than ?mobile_date; "0", empty, absent or
 * unparsable returns them all, deleted ones (status 1) included. A record without a readable
 * updatedAt is always sent. To delete a record keep it with status 1 and a fresh updatedAt.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public final class BackendServer {
    private static final String BASE = "/api/v1/";
    /** Sync call (path under BASE) → record set it serves. */
    private static final Map<String, String> SYNC = new HashMap<>();
    static {
        String[] pairs = """
                getUpdatedRubberCategories rubbercategories
                getUpdateActivitys activitys  getUpdateActivityItems activityitems  getUpdateActivityItem2s activityitem2s
                getUpdateAboutPCDData aboutpcds  getUpdateStationData stations  getUpdateContactsData contacts
                getUpdateIndustryData industrys  getUpdateIndustryItemData industryitems  getUpdateFactorysData factorys
                getUpdateTraderCityData tradercitys  getUpdateTraderData traders
                getUpdateMarketInfoData marketinfos  getUpdateStateData states  getUpdateCropPriceData cropprices
                getUpdateNewsCategoryData newscategories  getUpdateNewsItemData newsitems
                getUpdateCityData cities  getUpdateUnitData units  getUpdateCropTypeData croptypes
                getUpdateCropCategoryData cropcategories  getUpdateRubberCategoryData technicalitem1s
                getUpdateRubberSubCategoryData technicalitem2s  getUpdateRubberItem1Data technicalitem3s
                getUpdateRubberItem2Data technicalitem4s  getUpdateRubberItem3Data technicalitem5s
                getUpdateQuestionandAnswerData qandas  getUpdateTechnicalServiceData technicalservices
                getUpdateTechnicalServiceItemData technicalserviceitems
                getUpdateTechnicalServiceItem2Data technicalserviceitem2s
                """.trim().split("\\s+");
        for (int i = 0; i < pairs.length; i += 2) SYNC.put(pairs[i], pairs[i + 1]);
    }
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = placeholderPng();

    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Map<String, String>> surveys = new CopyOnWriteArrayList<>();

    private BackendServer(JsonObject data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(String dataFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new BackendServer(new JsonParser().parse(json).getAsJsonObject(), port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE;
    }

    /** Each createSurvey form received, in order, every field as sent. */
    public List<Map<String, String>> getSurveys() {
        return List.copyOf(surveys);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer dataFile [port, default 8080]");
            System.exit(2);
        }
        System.out.println(start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080).getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String call = path.startsWith(BASE) ? path.substring(BASE.length()) : null;
            if (method.equals("GET") && path.startsWith("/images/")) {
                send(ex, 200, "image/png", PNG);
            } else if (method.equals("POST") && "createSurvey".equals(call)) {
                surveys.add(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                send(ex, 200, "application/json; charset=utf-8", "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
            } else {
                JsonArray found = method.equals("GET") && call != null ? answer(call, form(ex.getRequestURI().getRawQuery())) : null;
                JsonObject reply = new JsonObject();
                reply.addProperty("success", found != null);
                reply.add("data", found != null ? found : new JsonArray());
                send(ex, found != null ? 200 : 404, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** The records a GET call answers with, or null when the call is unknown. */
    private JsonArray answer(String call, Map<String, String> q) {
        String id = q.getOrDefault("categoryId", "");
        switch (call) {
            case "getRubberCategories":
                return select("rubbercategories", r -> status(r) != 1);
            case "getRubberSubCategories":
                return select("rubbersubcategories", r -> status(r) != 1 && str(r, "categoryId").equals(id));
            case "getRubberItem1s":
                return select("rubberitem1s", r -> status(r) != 1 && str(r, "categoryId").equals(id));
            case "getRubberItem2s":
                return select("rubberitem2s", r -> status(r) != 1 && str(r, "categoryId").equals(id));
            case "getLatestCropPrice": {
                Predicate<JsonObject> ofState = r -> status(r) != 1 && str(r, "state").equals(id);
                String latest = "";
                for (JsonElement e : select("cropprices", ofState)) {
                    String day = day(e.getAsJsonObject());
                    if (day.compareTo(latest) > 0) latest = day;
                }
                String newest = latest;
                return select("cropprices", ofState.and(r -> day(r).equals(newest)));
            }
            case "getSearchCropPriceData": {
                String picked = pickedDay(q.get("mobile_date"));
                return select("cropprices", r -> status(r) != 1 && str(r, "state").equals(id) && day(r).equals(picked));
            }
            default: {
                String set = SYNC.get(call);
                if (set == null) return null;
                Instant after = instant(q.get(call.equals("getUpdatedRubberCategories") ? "mobileDate" : "mobile_date"));
                return select(set, r -> {
                    if (after == null) return true;
                    Instant t = instant(str(r, "updatedAt"));
                    return t == null || t.isAfter(after);
                });
            }
        }
    }

    private JsonArray select(String set, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        if (data.has(set)) {
            for (JsonElement e : data.getAsJsonArray(set)) {
                if (keep.test(e.getAsJsonObject())) out.add(e);
            }
        }
        return out;
    }

    private static String str(JsonObject r, String key) {
        JsonElement e = r.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int status(JsonObject r) {
        JsonElement e = r.get("status");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** A price's day: the date part of its createdAt, "2019-05-01". */
    private static String day(JsonObject r) {
        String s = str(r, "createdAt");
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    /** "Tue Mar 05 00:00:00 GMT+06:30 2019" → "2019-03-05"; null when unreadable. */
    private static String pickedDay(String s) {
        String[] t = s == null ? new String[0] : s.trim().split("\\s+");
        try {
            return t.length < 4 ? null : LocalDate.parse(t[1] + " " + t[2] + " " + t[t.length - 1],
                    DateTimeFormatter.ofPattern("MMM d uuuu", Locale.ENGLISH)).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Instant instant(String s) {
        try {
            return s == null ? null : Instant.parse(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Decodes a query string or form body (UTF-8); later duplicates win. */
    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] placeholderPng() {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x4CAF50);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

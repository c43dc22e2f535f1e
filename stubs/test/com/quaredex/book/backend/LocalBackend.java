/*
 * Stand-in for the app's HTTP back end (the functions, user, redeem, premium-pass, link and media
 * hosts, and the reader's licence server): one small JDK HTTP server on 127.0.0.1, on a free port.
 * start() runs it once per JVM and points the app's base-URL setting (system property
 * "backend.baseUrl", read by app.config.Backend) at it. Content answers are computed from the made-up
 * data in stubs/data (the database seed, backend/backend.json, the storage folder); billing and
 * sign-in answers are unpaid, codes and passes are refused, and the licence server always refuses.
 */
package com.quaredex.book.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalBackend {
    public static final String PROPERTY = "backend.baseUrl";
    private static HttpServer server;
    private static LocalBackend backend;
    /** Paths asked for since start, so a test can tell what reached the back end. */
    private static volatile boolean licenceUnbound;
    private static final List<String> received = java.util.Collections.synchronizedList(new ArrayList<>());

    private final JSONObject media;       // nfxMedia/v1/en-us of the database seed
    private final JSONObject collections; // collections of the database seed
    private final JSONObject users;       // users of the database seed
    private final JSONObject config;      // backend/backend.json
    private final Map<String, Integer> viewCounts = new ConcurrentHashMap<>();
    private final Map<String, String> shareLinks = new ConcurrentHashMap<>();
    private final Map<String, Integer> votes = new ConcurrentHashMap<>();
    private final Map<String, String> userRoles = new ConcurrentHashMap<>();
    private final java.util.Set<String> endedSessions = ConcurrentHashMap.newKeySet();
    private volatile long dataModified;

    private LocalBackend(String base) throws IOException, JSONException {
        JSONObject db = new JSONObject(read("/stubs-data/firebase/database.json").replace("{backend}", base));
        media = db.getJSONObject("nfxMedia").getJSONObject("v1").getJSONObject("en-us");
        collections = db.getJSONObject("collections");
        users = db.getJSONObject("users");
        config = new JSONObject(read("/stubs-data/backend/backend.json"));
        long newest = 0;
        for (Iterator<String> it = media.keys(); it.hasNext(); ) newest = Math.max(newest, media.getJSONObject(it.next()).optLong("modified"));
        dataModified = newest;
    }

    /** Starts the server once and returns its base URL, also set as the app's base-URL setting. */
    public static synchronized String start() {
        if (server != null) return System.getProperty(PROPERTY);
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String base = "http://" + s.getAddress().getAddress().getHostAddress() + ":" + s.getAddress().getPort();
            backend = new LocalBackend(base);
            s.createContext("/", backend::handle);
            s.start();
            server = s;
            System.setProperty(PROPERTY, base);
            return base;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("local back end did not start", e);
        }
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = LocalBackend.class.getResourceAsStream(resource)) {
            if (in == null) throw new IOException("missing " + resource);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Test-only: whether a request whose path starts with prefix reached the back end. */
    public static boolean received(String prefix) {
        synchronized (received) { return received.stream().anyMatch(p -> p.startsWith(prefix)); }
    }

    /** Test-only: the votes counted for a book. */
    public static int votes(String bookId) {
        return backend.votes.getOrDefault(bookId, 0);
    }

    /** Test-only: the licence server's answers carry other random bytes than their request's (not bound to it). */
    public static void answerLicenceUnbound(boolean unbound) {
        licenceUnbound = unbound;
    }

    /** Test-only: the named layout now lists these collections, published now (newer than any the app holds). */
    public static void publishLayout(String name, String... collectionIds) throws JSONException {
        backend.config.getJSONObject("layouts").put(name, new JSONArray(java.util.Arrays.asList(collectionIds)));
        backend.dataModified = System.currentTimeMillis();
    }

    /** Test-only: the user's next premium status says their session ended (another device took it). */
    public static void endSession(String uid) {
        backend.endedSessions.add(uid);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            received.add(path);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/layout/v2/")) layout(ex, path.substring("/layout/v2/".length()));
            else if (path.equals("/search/searchByField")) json(ex, 200, search(new JSONObject(body), null));
            else if (path.equals("/search/contextSearch")) json(ex, 200, search(new JSONObject(body), new JSONObject(body).optString("context")));
            else if (path.equals("/search/suggester")) json(ex, 200, suggest(new JSONObject(body)));
            else if (path.equals("/revenue/offeringMetadata")) json(ex, 200, config.getJSONObject("offeringMetadata"));
            else if (path.startsWith("/prinetixLimit/")) json(ex, 200, freeReads(ex, path, body));
            else if (path.startsWith("/deeplink/appShare")) json(ex, 200, share(new JSONObject(body)));
            else if (path.equals("/unwrap")) unwrap(ex);
            else if (path.equals("/voting/bookVote")) vote(ex, new JSONObject(body));
            else if (path.equals("/user/sendPasswordResetEmail")) passwordReset(ex, ex.getRequestURI().getQuery());
            else if (path.equals("/user/premiumStatus")) json(ex, 200, premiumStatus(ex));
            else if (path.equals("/user/userRole")) json(ex, 200, userRole(ex, new JSONObject(body)));
            else if (path.startsWith("/v0/b/")) storage(ex, path.substring(path.indexOf("/o/") + 3));
            else if (path.startsWith("/storage.")) storage(ex, "s3" + path);
            else if (path.equals("/premiumPass/")) json(ex, 401, new JSONObject().put("message", "pass key not authorized"));
            else if (path.startsWith("/revenue/accessCodes/") || path.startsWith("/premiumPass/") || path.startsWith("/premium"))
                json(ex, 404, new JSONObject().put("errorCode", 1).put("message", "This code is not valid."));
            else if (path.startsWith("/license")) licence(ex, body);
            else if (path.startsWith("/v1/")) RevenueCatBackend.handle(ex, path, body);
            else if (path.matches("/(patent|privacy-policy|terms-of-service)")) send(ex, 200, "text/html; charset=utf-8", read("/stubs-data/backend/legal" + path + ".html").getBytes(StandardCharsets.UTF_8));
            else json(ex, 404, new JSONObject().put("message", "no such endpoint: " + path));
        } catch (JSONException e) {
            send(ex, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- layouts: the collections a layout lists, their books' previews, from the database seed

    private void layout(HttpExchange ex, String name) throws IOException, JSONException {
        JSONArray ids = config.getJSONObject("layouts").optJSONArray(name);
        if (ids == null) { json(ex, 404, new JSONObject().put("message", "no layout " + name)); return; }
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && parseHttpDate(since) >= dataModified / 1000 * 1000) { send(ex, 304, null, new byte[0]); return; }
        JSONObject cols = new JSONObject(), previews = new JSONObject();
        JSONArray layout = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            addCollection(ids.getString(i), cols, previews);
            layout.put(new JSONObject().put("id", ids.getString(i)));
        }
        JSONObject data = new JSONObject().put("collections", cols).put("layout", new JSONObject().put("collections", layout)).put("nfxMediaPreviews", previews);
        ex.getResponseHeaders().set("Last-Modified", httpDate(dataModified));
        json(ex, 200, new JSONObject().put("data", data));
    }

    private void addCollection(String id, JSONObject cols, JSONObject previews) throws JSONException {
        JSONObject c = new JSONObject(collections.getJSONObject(id).toString());
        cols.put(id, c);
        JSONArray items = c.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            String item = items.getJSONObject(i).getString("id");
            if ("group".equals(c.getString("type"))) addCollection(item, cols, previews);
            else previews.put(item, preview(item));
        }
    }

    private JSONObject preview(String id) throws JSONException {
        JSONObject b = media.getJSONObject(id);
        JSONObject p = new JSONObject();
        for (String k : new String[] {"title", "description", "images", "authors", "illustrators", "tags", "mediaType", "modified", "locale",
                "initialNfxPublishDate", "isBranded", "prinetixAccessStatus", "freeEbooks", "premiumData", "bookCategory",
                "bookSubCategory", "series", "noPrintBook", "popularityScore"}) {
            if (b.has(k)) p.put(k, b.get(k));
        }
        p.put("nfxPublishDate", b.getLong("nfxPublishedDate"));
        p.put("hasLearningActivities", b.has("learningActivities"));
        return p;
    }

    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static long parseHttpDate(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f.parse(s).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ---- search: case-insensitive word match on the named fields of every book

    private static final String[] FIELDS = {"title", "authors", "illustrators", "series", "subcategory", "tags", "description"};

    private List<String> fieldTexts(JSONObject b, String field) {
        List<String> out = new ArrayList<>();
        switch (field) {
            case "title": case "description": if (b.has(field)) out.add(b.optString(field)); break;
            case "subcategory": addStrings(b.optJSONArray("bookSubCategory"), null, out); break;
            case "people": addStrings(b.optJSONArray("authors"), "name", out); addStrings(b.optJSONArray("illustrators"), "name", out); break;
            default: addStrings(b.optJSONArray(field), "name", out);
        }
        return out;
    }

    private static void addStrings(JSONArray a, String key, List<String> out) {
        if (a == null) return;
        for (int i = 0; i < a.length(); i++) out.add(key == null ? a.optString(i) : a.optJSONObject(i).optString(key));
    }

    /** searchByField (field -> text) or contextSearch (one context field, or every field for another context). */
    private JSONObject search(JSONObject req, String context) throws JSONException {
        Map<String, String> wanted = new HashMap<>();
        if (context == null) {
            JSONObject byField = req.optJSONObject("searchByField");
            if (byField != null) for (Iterator<String> it = byField.keys(); it.hasNext(); ) { String k = it.next(); wanted.put(k, byField.getString(k)); }
        } else {
            String value = req.optString("searchValue", "");
            boolean known = false;
            for (String f : FIELDS) known |= f.equals(context);
            if (known) wanted.put(context, value); else for (String f : FIELDS) wanted.put(f, value);
        }
        List<JSONObject> hits = new ArrayList<>();
        for (Iterator<String> it = media.keys(); it.hasNext(); ) {
            String id = it.next();
            JSONObject b = media.getJSONObject(id);
            JSONObject matchedOn = new JSONObject();
            for (Map.Entry<String, String> w : wanted.entrySet()) {
                JSONArray found = new JSONArray();
                for (String text : fieldTexts(b, w.getKey())) if (contains(text, w.getValue())) found.put(text);
                if (found.length() > 0) matchedOn.put(w.getKey(), found);
            }
            if (matchedOn.length() > 0 && passes(b, req.optJSONObject("filterFields")))
                hits.add(new JSONObject().put("id", id).put("matchedOn", matchedOn).put("nfxMediaPreview", preview(id)));
        }
        hits.sort(order(req.optJSONObject("sort")));
        int from = Math.max(0, req.optInt("from", 0)), size = req.optInt("searchSize", 20);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) page.put(hits.get(i));
        return new JSONObject().put("totalResultCount", hits.size()).put("results", page);
    }

    private static boolean contains(String text, String query) {
        if (query == null || query.trim().isEmpty()) return false;
        String t = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!t.contains(word)) return false;
        return true;
    }

    /** filterFields: field -> allowed value(s); a book passes when its value is among them. */
    private static boolean passes(JSONObject b, JSONObject filters) {
        if (filters == null) return true;
        for (Iterator<String> it = filters.keys(); it.hasNext(); ) {
            String k = it.next();
            Object allowed = filters.opt(k);
            // the app's filter names for fields the data keeps under other names
            String have = k.equals("hasLearningActivities") ? String.valueOf(b.has("learningActivities"))
                    : b.optString(k.equals("category") ? "bookCategory" : k.equals("language") ? "locale" : k, null);
            if (have == null) return false;
            if (allowed instanceof JSONArray) {
                boolean any = false;
                for (int i = 0; i < ((JSONArray) allowed).length(); i++) any |= have.equals(((JSONArray) allowed).optString(i));
                if (!any) return false;
            } else if (!have.equals(String.valueOf(allowed))) return false;
        }
        return true;
    }

    /** sort: {title|initialNfxPublishDate|popularityScore: "asc"|"desc"}; by title when absent. */
    private static Comparator<JSONObject> order(JSONObject sort) {
        String field = "title", dir = "asc";
        if (sort != null && sort.keys().hasNext()) { field = sort.keys().next(); dir = sort.optString(field, "asc"); }
        final String f = field;
        Comparator<JSONObject> c = Comparator.comparing(h -> {
            JSONObject p = h.optJSONObject("nfxMediaPreview");
            if (f.equals("title")) return p.optString("title").toLowerCase(Locale.ROOT);
            return String.format(Locale.ROOT, "%020.0f", p.optDouble(f, 0));
        });
        return "desc".equalsIgnoreCase(dir) ? c.reversed() : c;
    }

    /** Title and name prefixes of every book, grouped as the suggester groups them. */
    private JSONObject suggest(JSONObject req) throws JSONException {
        String prefix = req.optString("suggestValue", "").toLowerCase(Locale.ROOT);
        int size = req.optInt("suggesterSize", 5);
        JSONObject out = new JSONObject();
        String[][] groups = {{"title-suggester", "title"}, {"authors-suggester", "authors"}, {"illustrators-suggester", "illustrators"},
                {"people-suggester", "people"}, {"series-suggester", "series"}, {"subcategory-suggester", "subcategory"}, {"tags-suggester", "tags"}};
        for (String[] g : groups) {
            JSONArray list = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (Iterator<String> it = media.keys(); it.hasNext() && list.length() < size; ) {
                String id = it.next();
                for (String text : fieldTexts(media.getJSONObject(id), g[1])) {
                    if (prefix.isEmpty() || !text.toLowerCase(Locale.ROOT).startsWith(prefix) || seen.contains(text) || list.length() >= size) continue;
                    seen.add(text);
                    list.put(new JSONObject().put("text", text).put("_index", g[1]).put("_type", "_doc").put("_id", id).put("_score", 1)
                            .put("contexts", new JSONObject().put("searchVisibility", new JSONArray().put(true))));
                }
            }
            out.put(g[0], list);
        }
        return out;
    }

    // ---- accounts, free reads, votes, links

    /** The uid named by a stand-in ID token ("stub.<base64 JSON>"), or null for none or another token. */
    static String uid(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        String token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        if (!token.startsWith("stub.")) return null;
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(token.substring(5)), StandardCharsets.UTF_8));
            return claims.getLong("exp") * 1000 > System.currentTimeMillis() ? claims.getString("uid") : null;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /**
     * The free plan, unless a test granted the user an entitlement at the RevenueCat stand-in (then a Play Store subscription
     * running a year from the grant, renewing while it runs; a classroom grant comes with one classroom, named once the editor
     * saved a name); no pass.
     * User type and student flag come from the user's record in the database seed; offerings and management pages from backend.json.
     */
    private JSONObject premiumStatus(HttpExchange ex) throws JSONException {
        String uid = uid(ex);
        String granted = uid == null ? null : RevenueCatBackend.entitlement(uid);
        long expires = granted == null ? 0 : RevenueCatBackend.expires(uid);
        JSONObject user = uid == null ? null : users.optJSONObject(uid);
        String store = "PLAY_STORE";
        return new JSONObject().put("hasActiveEntitlement", granted != null).put("isStudent", user != null && user.optBoolean("isStudent"))
                .put("entitlement", granted == null ? "none" : granted).put("userType", user == null ? "standard" : user.optString("userType", "standard"))
                .put("expirationDate", expires).put("premiumUserId", uid == null ? JSONObject.NULL : uid)
                .put("isSessionValid", uid != null && !endedSessions.remove(uid)).put("sessionRequiresActiveEntitlement", false).put("productDisplayName", "")
                .put("userRole", uid == null ? JSONObject.NULL : userRoles.getOrDefault(uid, null))
                .put("classrooms", !"classroom".equals(granted) ? JSONObject.NULL : new JSONArray().put(new JSONObject().put("id", "class-" + uid)
                        .put("accessCode", "").put("classroomName", classroomName("class-" + uid)).put("created", 0).put("teacherId", uid)))
                .put("revenueCatOfferingIds", config.getJSONObject("revenueCatOfferingIds"))
                .put("revenueCat", granted == null ? JSONObject.NULL : new JSONObject().put("store", store).put("productId", granted + "_annual")
                        .put("willRenew", expires > System.currentTimeMillis()).put("managementUrl", config.getJSONObject("managementUrls").opt(store)));
    }

    /** The name the classroom editor saved under classroom/{id} in the database stand-in, else none yet. */
    private static String classroomName(String id) {
        Object name = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("classroom").child(id)
                .child("classroomName").get().getResult().getValue();
        return name == null ? "" : name.toString();
    }

    /** Keeps the role the user picked; the premium status reports it from then on. */
    private JSONObject userRole(HttpExchange ex, JSONObject req) throws JSONException {
        String uid = uid(ex);
        if (uid == null) return new JSONObject().put("success", false);
        String role = req.optString("userRole", req.optString("role", ""));
        userRoles.put(uid, role);
        return new JSONObject().put("success", true).put("userRole", role);
    }

    /** Free reads counted per user: GET .../freePrinetixCount reads, POST .../incrementFreePrinetixCount adds "count". */
    private JSONObject freeReads(HttpExchange ex, String path, String body) throws JSONException {
        String key = String.valueOf(uid(ex));
        if (path.endsWith("/incrementFreePrinetixCount")) viewCounts.merge(key, new JSONObject(body.isEmpty() ? "{}" : body).optInt("count", 1), Integer::sum);
        JSONObject limits = config.getJSONObject("freeReads");
        return new JSONObject().put("currentCount", viewCounts.getOrDefault(key, 0)).put("viewLimit", limits.getInt("viewLimit"))
                .put("viewResetPeriod", limits.getString("viewResetPeriod"));
    }

    /** The link unwraps to what the app routes: a book, video or collection by its id after /share and its contentType; anything else the bare share link. */
    private JSONObject share(JSONObject req) throws JSONException {
        String type = req.optString("destinationType", "book"), id = req.optString("destinationId", "");
        String code = Integer.toHexString((type + "/" + id).hashCode());
        JSONObject item = type.equals("collection") ? collections.optJSONObject(id) : media.optJSONObject(id);
        String contentType = null;
        if (type.equals("collection") && item != null) contentType = "group".equals(item.optString("type")) ? "nestedCollection" : "collection";
        else if (type.equals("nfxMedia") && item != null) contentType = "scene_video".equals(item.optString("mediaType")) ? "video" : "book";
        else if (type.equals("packagedMedia")) contentType = "book";
        shareLinks.put(code, "https://www.readalong.example/share" + (contentType == null ? "" : "/" + id + "?contentType=" + contentType));
        return new JSONObject().put("deepLink", config.getString("shareHost") + code);
    }

    private void unwrap(HttpExchange ex) throws IOException, JSONException {
        String query = ex.getRequestURI().getRawQuery();
        String code = null;
        if (query != null) for (String p : query.split("&")) if (p.startsWith("linkCode=")) code = URLDecoder.decode(p.substring(9), "UTF-8");
        String target = code == null ? null : shareLinks.get(code);
        if (target == null) send(ex, 404, "text/plain", "unknown link".getBytes(StandardCharsets.UTF_8));
        // The clipboard check (it sends a JSON body) takes the bare link; the web link and the redeem popup a one-entry map.
        else if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json")) send(ex, 200, "text/plain", target.getBytes(StandardCharsets.UTF_8));
        else json(ex, 200, new JSONObject().put("link", target));
    }

    /** A free vote spends one of the user's coins (Firestore userCoins/{uid}.coinCount); paid votes need a purchase, which never comes here. */
    private void vote(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        String uid = uid(ex);
        if (uid == null) { json(ex, 401, new JSONObject().put("message", "sign in to vote")); return; }
        if ("paid".equals(req.optString("voteType"))) { json(ex, 402, new JSONObject().put("message", "no purchase")); return; }
        int count = req.optInt("voteCount", 1);
        com.google.firebase.firestore.DocumentSnapshot coins =
                com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("userCoins").document(uid).get().getResult();
        long have = coins.getLong("coinCount") == null ? 0 : coins.getLong("coinCount");
        if (have < count) { json(ex, 409, new JSONObject().put("message", "not enough votes")); return; }
        Map<String, Object> update = new HashMap<>();
        update.put("coinCount", have - count);
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("userCoins").document(uid)
                .set(update, com.google.firebase.firestore.SetOptions.merge());
        int total = votes.merge(req.optString("bookId", req.optString("sku")), count, Integer::sum);
        json(ex, 200, new JSONObject().put("success", true).put("votes", total).put("coins", have - count));
    }

    /** GET ?email=...: a well-formed address is accepted (the mail itself is not sent from here). */
    private void passwordReset(HttpExchange ex, String query) throws IOException, JSONException {
        String email = "";
        if (query != null) for (String p : query.split("&")) if (p.startsWith("email=")) email = p.substring(6);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) json(ex, 400, new JSONObject().put("message", "invalid email"));
        else json(ex, 200, new JSONObject().put("success", true));
    }

    // ---- the licence server: always refuses, its answer bound to the request as the protocol's token
    // (a byte, the request's 16 random bytes, then the JSON; each later byte mixed with the one before)

    private static void licence(HttpExchange ex, String body) throws IOException, JSONException {
        byte[] request = Base64.getUrlDecoder().decode(body.trim().substring(2));
        for (int i = request.length - 1; i >= 1; i--) request[i] = (byte) (request[i] ^ request[i - 1] ^ (202 + i));
        byte[] refusal = new JSONObject().put("type", "INVALID_LICENSE_API_KEY").put("licenseId", "").toString().getBytes(StandardCharsets.UTF_8);
        byte[] answer = new byte[17 + refusal.length];
        System.arraycopy(request, 0, answer, 0, 17);
        if (licenceUnbound) answer[1] ^= 1;
        System.arraycopy(refusal, 0, answer, 17, refusal.length);
        for (int i = 1; i < answer.length; i++) answer[i] = (byte) (answer[i - 1] ^ answer[i] ^ (202 + i));
        send(ex, 200, "text/plain", ("3:" + Base64.getUrlEncoder().encodeToString(answer)).getBytes(StandardCharsets.UTF_8));
    }

    // ---- storage: /v0/b/<bucket>/o/<encoded path>?alt=media and the media host's /<bucket>/<path> (under s3/), from stubs/data/storage, with Range

    private void storage(HttpExchange ex, String encodedPath) throws IOException {
        String file = URLDecoder.decode(encodedPath, "UTF-8");
        byte[] data;
        try (InputStream in = LocalBackend.class.getResourceAsStream("/stubs-data/storage/" + file)) {
            if (in == null || file.contains("..")) {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            data = in.readAllBytes();
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            long start = r[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(r[1])) : Long.parseLong(r[0]);
            long end = r[0].isEmpty() || r[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(r[1]), data.length - 1);
            if (start >= data.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, null, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            byte[] part = java.util.Arrays.copyOfRange(data, (int) start, (int) end + 1);
            send(ex, 206, "application/octet-stream", part);
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = status == 304 || body.length == 0;
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }
}

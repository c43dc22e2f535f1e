/*
 * Stand-in for RevenueCat's server (billing; the app's RevenueCat SDK reaches it through its proxy-URL
 * setting). It answers as RevenueCat's API does for a user with no purchases: offerings from
 * backend/offerings.json, no entitlements. Only a test's own call to grant() makes a user paid.
 * LocalBackend hands it every path under /v1/.
 */
package com.quaredex.book.backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RevenueCatBackend {
    /** Entitlements a test granted, by app user id. */
    private static final Map<String, String> granted = new ConcurrentHashMap<>();
    /** When each grant was made, and when the stand-in first saw each user (epoch milliseconds). */
    private static final Map<String, Long> grantedAt = new ConcurrentHashMap<>();
    private static final Map<String, Long> firstSeen = new ConcurrentHashMap<>();

    private RevenueCatBackend() {}

    /** Test-only: the user buys the entitlement's annual product (e.g. "premium_annual") now. */
    public static void grant(String appUserId, String entitlement) {
        grantedAt.put(appUserId, System.currentTimeMillis());
        granted.put(appUserId, entitlement);
    }

    /** When the user's annual product runs out: a year after the grant; 0 without one. */
    static long expires(String appUserId) {
        Long at = grantedAt.get(appUserId);
        return at == null ? 0 : Instant.ofEpochMilli(at).atOffset(ZoneOffset.UTC).plusYears(1).toInstant().toEpochMilli();
    }

    /** The entitlement a test granted the user, or null (the back end's premium status follows it). */
    static String entitlement(String appUserId) {
        return granted.get(appUserId);
    }

    public static void reset() {
        granted.clear();
        grantedAt.clear();
        firstSeen.clear();
    }

    static void handle(HttpExchange ex, String path, String body) throws IOException, JSONException {
        String rest = path.substring("/v1".length());
        if (rest.startsWith("/subscribers/identify")) {
            json(ex, 201, customerInfo(new JSONObject(body).optString("new_app_user_id")));
        } else if (rest.startsWith("/receipts")) {
            // A receipt the store never issued here: nothing is bought.
            json(ex, 422, new JSONObject().put("code", 7103).put("message", "The receipt is not valid."));
        } else if (rest.equals("/product_entitlement_mapping")) {
            json(ex, 200, new JSONObject().put("product_entitlement_mapping", new JSONObject()));
        } else if (rest.startsWith("/subscribers/") && rest.endsWith("/offerings")) {
            json(ex, 200, new JSONObject(read("/stubs-data/backend/offerings.json")));
        } else if (rest.startsWith("/subscribers/") && rest.endsWith("/attributes")) {
            json(ex, 200, new JSONObject());
        } else if (rest.startsWith("/subscribers/")) {
            json(ex, 200, customerInfo(java.net.URLDecoder.decode(rest.substring("/subscribers/".length()), "UTF-8")));
        } else {
            json(ex, 404, new JSONObject().put("message", "Not found: " + rest));
        }
    }

    private static JSONObject customerInfo(String appUserId) throws JSONException {
        long now = System.currentTimeMillis();
        JSONObject entitlements = new JSONObject();
        JSONObject subscriptions = new JSONObject();
        String entitlement = granted.get(appUserId);
        Long at = grantedAt.get(appUserId);
        if (entitlement != null && at != null) {
            String product = entitlement + "_annual";
            entitlements.put(entitlement, new JSONObject()
                    .put("product_identifier", product)
                    .put("purchase_date", date(at))
                    .put("expires_date", date(expires(appUserId))));
            subscriptions.put(product, new JSONObject()
                    .put("purchase_date", date(at))
                    .put("original_purchase_date", date(at))
                    .put("expires_date", date(expires(appUserId)))
                    .put("store", "play_store")
                    .put("is_sandbox", true)
                    .put("period_type", "normal"));
        }
        return new JSONObject()
                .put("request_date", date(now))
                .put("request_date_ms", now)
                .put("subscriber", new JSONObject()
                        .put("original_app_user_id", appUserId)
                        .put("first_seen", date(firstSeen.computeIfAbsent(appUserId, id -> at != null ? at : now)))
                        .put("entitlements", entitlements)
                        .put("subscriptions", subscriptions)
                        .put("non_subscriptions", new JSONObject())
                        .put("other_purchases", new JSONObject())
                        .put("management_url", JSONObject.NULL)
                        .put("original_application_version", JSONObject.NULL)
                        .put("original_purchase_date", JSONObject.NULL));
    }

    /** RevenueCat's date form, e.g. 2026-01-01T00:00:00Z. */
    private static String date(long millis) {
        return Instant.ofEpochMilli(millis).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = RevenueCatBackend.class.getResourceAsStream(resource)) {
            if (in == null) throw new IOException("missing " + resource);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        ex.close();
    }
}

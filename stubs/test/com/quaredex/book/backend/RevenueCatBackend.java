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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RevenueCatBackend {
    /** Entitlements a test granted, by app user id. */
    private static final Map<String, String> granted = new ConcurrentHashMap<>();

    private RevenueCatBackend() {}

    /** Test-only: the user holds the entitlement (e.g. "premium") until the end of the year 2099. */
    public static void grant(String appUserId, String entitlement) {
        granted.put(appUserId, entitlement);
    }

    /** The entitlement a test granted the user, or null (the back end's premium status follows it). */
    static String entitlement(String appUserId) {
        return granted.get(appUserId);
    }

    public static void reset() {
        granted.clear();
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
            json(ex, 200, new JSONObject());
        }
    }

    private static JSONObject customerInfo(String appUserId) throws JSONException {
        JSONObject entitlements = new JSONObject();
        JSONObject subscriptions = new JSONObject();
        String entitlement = granted.get(appUserId);
        if (entitlement != null) {
            String product = entitlement + "_annual";
            entitlements.put(entitlement, new JSONObject()
                    .put("product_identifier", product)
                    .put("purchase_date", "2026-01-01T00:00:00Z")
                    .put("expires_date", "2099-12-31T00:00:00Z"));
            subscriptions.put(product, new JSONObject()
                    .put("purchase_date", "2026-01-01T00:00:00Z")
                    .put("original_purchase_date", "2026-01-01T00:00:00Z")
                    .put("expires_date", "2099-12-31T00:00:00Z")
                    .put("store", "play_store")
                    .put("is_sandbox", true)
                    .put("period_type", "normal"));
        }
        return new JSONObject()
                .put("request_date", "2026-12-15T00:00:00Z")
                .put("request_date_ms", 1797292800000L)
                .put("subscriber", new JSONObject()
                        .put("original_app_user_id", appUserId)
                        .put("first_seen", "2026-01-01T00:00:00Z")
                        .put("entitlements", entitlements)
                        .put("subscriptions", subscriptions)
                        .put("non_subscriptions", new JSONObject())
                        .put("other_purchases", new JSONObject())
                        .put("management_url", JSONObject.NULL)
                        .put("original_application_version", JSONObject.NULL)
                        .put("original_purchase_date", JSONObject.NULL));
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

/*
 * Caches per-player balance lookups that background threads fetch over HTTP, and briefly shows an
 * on-screen notice after the tracker is switched on. fetch returns early for a name whose cache
 * entry is under 30 seconds old or that already has a request in flight. Otherwise it marks the
 * name in busy and starts a thread that stores a BalData holding the money, a notFound flag for a
 * 500 reply or a failed flag for anything else. getbal only reads the cache, so callers get null
 * until the first fetch for that name finishes. render relies on ModuleManager.balEnableTime being
 * stamped when the module is enabled.
 */
package com.valdeno.tooltip.module;

import com.valdeno.tooltip.DonutTooltip;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class BalanceTrackerModule {
    /**
     * Maps a player name to its latest BalData. It is written from the fetch threads while the
     * render thread reads it, so it is a concurrent map. Every outcome, failures included, is
     * stored, so the 30-second check in fetch also throttles retries.
     */
    static ConcurrentHashMap<String, BalData> cache = new ConcurrentHashMap<>();
    /**
     * Names with a request in flight. The set is guarded by synchronizing on itself, which keeps
     * the check-and-add in fetch atomic.
     */
    static HashSet<String> busy = new HashSet<>();

    public static class BalData {
        public long money;
        /**
         * Creation time in milliseconds; fetch compares it against 30000 to decide whether the
         * entry is stale.
         */
        public long time;
        /**
         * Both flags leave money at 0, so callers must check the flags before showing money.
         */
        public boolean notFound, failed;
        BalData(long m) { money = m; time = System.currentTimeMillis(); }
    }

    public static BalData getbal(String name) {
        return cache.get(name);
    }

    public static void render(class_332 ctx) {
        if (!ModuleManager.balance_tracker) return;
        long since = System.currentTimeMillis() - ModuleManager.balEnableTime;
        // The notice shows only in the first 8 seconds after enabling; a balEnableTime of 0 means
        // the module was never enabled.
        if (ModuleManager.balEnableTime == 0 || since > 8000) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1755 != null) return;

        String msg = "bal tracker first load may take up to 15 seconds";
        // Opacity stays full until 5 s, then fades linearly over 3 s. For example, since=6500
        // gives fade 0.5 and alpha 100.
        float fade = since < 5000 ? 1f : 1f - (since - 5000) / 3000f;
        int alpha = (int)(200 * fade);
        int tw = mc.field_1772.method_1727(msg);
        int tx = ctx.method_51421() / 2 - tw / 2;
        int ty = ctx.method_51443() - 58;
        // The box is padded 4 px around the text and uses a fixed alpha of 0x5A, so it does not
        // fade with the text.
        ctx.method_25294(tx - 4, ty - 2, tx + tw + 4, ty + 10, 0x5A000000);
        ctx.method_51433(mc.field_1772, msg, tx, ty, (alpha << 24) | 0xCCCCCC, false);
    }

    public static String shortNum(long n) {
        // Results are truncated, not rounded, with one decimal for M and K: 1_234_567 gives m=12
        // and "1.2M", and 999_999 gives k=9999 and "999.9K". Billions get no decimal, so
        // 2_500_000_000 gives "2B", and negative values fall through to the plain number.
        if (n >= 1_000_000_000) return (n / 1_000_000_000) + "B";
        if (n >= 1_000_000) { long m = n/100_000; return (m/10) + "." + (m%10) + "M"; }
        if (n >= 1_000) { long k = n/100; return (k/10) + "." + (k%10) + "K"; }
        return Long.toString(n);
    }

    public static void fetch(String name) {
        if (ModuleManager.apiKey.isEmpty()) return;
        BalData cached = cache.get(name);
        // Any cached entry younger than 30 s suppresses a new request, whether it succeeded or
        // failed.
        if (cached != null && System.currentTimeMillis() - cached.time < 30000) return;
        synchronized(busy) {
            // Checking and adding under one lock stops two callers from starting duplicate threads
            // for the same name.
            if (busy.contains(name)) return;
            busy.add(name);
        }
        String url  = System.getProperty("valdeno.statsUrl", "https://api.valdeno.net/v1/stats/") + name;
        String auth = "Bearer " + ModuleManager.apiKey;
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Authorization", auth);
                conn.setRequestProperty("Accept", "application/json");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                int code = conn.getResponseCode();
                DonutTooltip.LOGGER.info("[BalTracker] {} -> {}", name, code);
                if (code == 200) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder(); String line;
                    while ((line = br.readLine()) != null) sb.append(line);
                    br.close();
                    // Expects a top-level "result" object whose "money" is read as a string and
                    // parsed as a long. A missing field or a non-numeric value throws, and the
                    // catch stores a failed entry.
                    JsonObject result = JsonParser.parseString(sb.toString()).getAsJsonObject().getAsJsonObject("result");
                    long money = Long.parseLong(result.get("money").getAsString());
                    cache.put(name, new BalData(money));
                } else if (code == 500) {
                    // the API answers 500 for unknown players
                    BalData d = new BalData(0); d.notFound = true; cache.put(name, d);
                } else {
                    BalData d = new BalData(0); d.failed = true; cache.put(name, d);
                }
            } catch (Exception e) {
                DonutTooltip.LOGGER.warn("[BalTracker] failed: {}", e.getMessage());
                BalData d = new BalData(0); d.failed = true; cache.put(name, d);
            } finally {
                // Runs on every path, so the connection is released and the name can be fetched
                // again once its cache entry goes stale.
                if (conn != null) conn.disconnect();
                synchronized(busy) { busy.remove(name); }
            }
        }).start();
    }
}

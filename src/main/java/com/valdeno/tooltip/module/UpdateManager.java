/*
 * Checks a remote JSON file on a background thread and compares its "version" with CURRENT to set
 * update and important. The rest of the code reads these flags. lock reports an important update,
 * and minorNotice reports a normal update for 10 s after noticeAt. The checking flag keeps
 * overlapping checks from starting.
 */
package com.valdeno.tooltip.module;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.minecraft.class_310;

public class UpdateManager {
    /**
     * The local version that every fetched version is compared against.
     */
    public static final String CURRENT = "1.0.0";
    private static final String UPDATE_URL = System.getProperty("valdeno.updateUrl",
        "https://files.example/tooltip/update.json");

    private static volatile boolean checking = false;
    public static volatile boolean update = false;
    public static volatile boolean important = false;
    public static volatile long noticeAt = 0;

    public static void check() {
        if (checking) return;
        checking = true;

        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
                c.setUseCaches(false);
                c.setConnectTimeout(5000);
                c.setReadTimeout(8000);
                c.setRequestProperty("User-Agent", "ValdeNo-Toolkit");
                c.setRequestProperty("Cache-Control", "no-cache");
                c.setRequestProperty("Pragma", "no-cache");

                try (
                    BufferedReader br = new BufferedReader(
                        new InputStreamReader(c.getInputStream())
                    )
                ) {
                    // A missing version falls back to CURRENT, which is never newer, so no update
                    // is reported.
                    JsonObject o = JsonParser.parseReader(br).getAsJsonObject();
                    String v = o.has("version")
                        ? o.get("version").getAsString()
                        : CURRENT;
                    boolean imp =
                        o.has("important") && o.get("important").getAsBoolean();

                    // Both flags are cleared before comparing, so an update that disappears from
                    // the file clears an earlier result.
                    update = false;
                    important = false;

                    if (newer(v, CURRENT)) {
                        update = true;
                        important = imp;

                        // noticeAt is set only for a normal update, and only while field_1724 is
                        // non-null, which starts the 10-second window.
                        if (!imp && class_310.method_1551().field_1724 != null) {
                            noticeAt = System.currentTimeMillis();
                        }
                    }
                } finally {
                    c.disconnect();
                }
            } catch (Exception ignored) {
                // Any network or parse failure reports no update.
                update = false;
                important = false;
            } finally {
                checking = false;
            }
        }, "donut-update").start();
    }

    public static void join() {
        // check runs in the background, so the flags tested on the next line still hold the
        // previous check's result.
        check();
        if (update && !important) noticeAt = System.currentTimeMillis();
    }

    public static boolean minorNotice() {
        return update && !important && System.currentTimeMillis() - noticeAt < 10000;
    }

    public static boolean lock() {
        return update && important;
    }

    /**
     * Compares three numeric parts from left to right. For example, 1.2.10 against 1.2.9 gives
     * {1,2,10} against {1,2,9}, so the result is true. Equal versions return false.
     */
    private static boolean newer(String a, String b) {
        int[] x = nums(a);
        int[] y = nums(b);

        for (int i = 0; i < 3; i++) {
            if (x[i] > y[i]) return true;
            if (x[i] < y[i]) return false;
        }

        return false;
    }

    private static int[] nums(String s) {
        // Keeps only the digits of each part, and missing parts stay 0. For example, "v1.3-beta"
        // gives {1,3,0}.
        String[] p = s.split("\\.");
        int[] out = {0, 0, 0};

        for (int i = 0; i < out.length && i < p.length; i++) {
            String n = p[i].replaceAll("[^0-9]", "");
            if (!n.isEmpty()) {
                try {
                    // A digit run too long for an int throws here and is treated as 0.
                    out[i] = Integer.parseInt(n);
                } catch (NumberFormatException ignored) {
                    out[i] = 0;
                }
            }
        }

        return out;
    }
}

/*
 * Keeps a local copy of the schematics listed in a remote JSON manifest. autoSync or forceSync
 * start doSync, which reads and parses the manifest on a background thread. It then deletes local
 * schematic files that are no longer listed and downloads any missing schematic and preview files.
 * It publishes the parsed entries and queues loadTextures on the game thread to register preview
 * images. Status, error text and the entry list are static state that the UI reads while a sync
 * runs.
 */
package com.valdeno.tooltip.module;

import com.valdeno.tooltip.DonutTooltip;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class SyncManager {

    /**
     * Only doSync moves status to SYNCING, and only its worker thread moves it to DONE or ERROR.
     */
    public enum Status { IDLE, SYNCING, DONE, ERROR }

    static final String MANIFEST_URL = System.getProperty("valdeno.manifestUrl",
        "https://files.example/schematics/manifest.json");

    public static class Entry {
        public final String name, litematicUrl, previewUrl;
        public final String description, credits, blocks, date;
        /**
         * These flags are written on the sync thread and read elsewhere, so they are volatile.
         */
        public volatile boolean litematicReady = false;
        public volatile boolean previewReady   = false;
        /**
         * Set only by loadTextures on the game thread. Null means no texture has been registered
         * for this entry yet.
         */
        public class_2960       previewTexture = null;
        /**
         * Both default to 1 instead of 0, so sizes read before a texture loads are never zero.
         */
        public int              previewW = 1, previewH = 1;

        public Entry(String name, String litematicUrl, String previewUrl,
                     String description, String credits, String blocks, String date) {
            this.name = name; this.litematicUrl = litematicUrl; this.previewUrl = previewUrl;
            this.description = description; this.credits = credits;
            this.blocks = blocks; this.date = date;
        }
    }

    private static volatile Status status   = Status.IDLE;
    private static volatile String errorMsg = "";
    /**
     * The sync thread replaces this list's contents while other threads iterate over it. A
     * copy-on-write list gives each iteration a stable snapshot.
     */
    private static final List<Entry> entries = new CopyOnWriteArrayList<>();
    private static String lastSyncTime = null;

    private static long lastSyncMs = 0;
    /**
     * 5 × 60 × 1000 = 300000 ms, so autoSync starts at most one sync every five minutes.
     */
    private static final long COOLDOWN_MS = 5L * 60L * 1000L; 

    /**
     * Does nothing while a sync is running or until 300000 ms have passed since the last sync
     * started.
     */
    public static void autoSync() {
        if (status == Status.SYNCING) return;
        if (System.currentTimeMillis() - lastSyncMs < COOLDOWN_MS) return;
        doSync();
    }

    /**
     * Skips the cooldown check but still refuses to start a second sync while one is running.
     */
    public static void forceSync() {
        if (status == Status.SYNCING) return;
        lastSyncMs = 0; 
        doSync();
    }

    /**
     * Returns null both when the key is absent and when its value is JSON null.
     */
    private static String optStr(JsonObject o, String key) {
        return (o.has(key) && !o.get(key).isJsonNull()) ? o.get(key).getAsString() : null;
    }

    public static Status getStatus()   { return status; }
    public static String getErrorMsg() { return errorMsg; }
    /**
     * Returns the live list, not a copy. Callers see each sync's clear-then-fill as it happens.
     */
    public static List<Entry> getEntries() { return entries; }
    public static String getLastSyncTime() { return lastSyncTime; }

    private static void doSync() {
        status     = Status.SYNCING;
        // The cooldown is measured from when the sync starts, so a failed sync also delays the
        // next autoSync by five minutes.
        lastSyncMs = System.currentTimeMillis(); 
        String stored = com.valdeno.tooltip.utils.KeyStorage.loadManifestUrl();
        String url = stored.isEmpty() ? MANIFEST_URL : stored;
        new Thread(() -> {
            try {
                String raw = fetchString(url);
                JsonArray arr =
                    JsonParser.parseString(raw).getAsJsonObject().getAsJsonArray("schematics");

                List<Entry> parsed = new ArrayList<>();
                for (JsonElement el : arr) {
                    JsonObject o  = el.getAsJsonObject();
                    // name and litematic_url are required. If either is missing the call throws,
                    // and the whole sync ends in ERROR without changing entries.
                    String n   = o.get("name").getAsString();
                    String lu  = o.get("litematic_url").getAsString();
                    String pu  = (o.has("preview_url") && !o.get("preview_url").isJsonNull())
                                 ? o.get("preview_url").getAsString() : null;
                    String d   = optStr(o, "description");
                    String c   = optStr(o, "credits");
                    String b   = optStr(o, "blocks");
                    String dt  = optStr(o, "date");
                    parsed.add(new Entry(n, lu, pu, d, c, b, dt));
                }

                // Ensure directories exist
                File litDir  = getLitematicDir();
                File prevDir = getPreviewDir();
                litDir.mkdirs();
                prevDir.mkdirs();

                // Remove deleted schematics
                Set<String> names = new HashSet<>();
                // Names go through the same cleaning used for file names, so they can be compared
                // directly with the files on disk.
                for (Entry e : parsed) names.add(SafeFileName.name(e.name));
                File[] existing = litDir.listFiles((d, n2) -> n2.endsWith(".litematic"));
                if (existing != null) for (File f : existing) {
                    String base = f.getName().replace(".litematic", "");
                    if (!names.contains(base)) {
                        // When a schematic is removed, its preview image with the same base name
                        // is removed too.
                        f.delete();
                        new File(prevDir, base + ".png").delete();
                    }
                }

                // Download litematic files and preview images
                for (Entry e : parsed) {
                    String safe = SafeFileName.name(e.name);
                    File lf = new File(litDir, safe + ".litematic");
                    File pf = new File(prevDir, safe + ".png");
                    // Any existing non-empty file is kept without being downloaded again. A
                    // download that throws aborts the rest of the sync and sets ERROR.
                    if (!good(lf)) downloadFile(e.litematicUrl, lf);
                    e.litematicReady = good(lf);
                    if (e.previewUrl != null && !good(pf)) downloadFile(e.previewUrl, pf);
                    e.previewReady = good(pf);
                }

                // Between clear and addAll, readers can briefly see an empty list.
                entries.clear();
                entries.addAll(parsed);

                // Load preview textures on the Minecraft thread
                class_310.method_1551().execute(SyncManager::loadTextures);

                lastSyncTime = new SimpleDateFormat("HH:mm").format(new Date());
                status       = Status.DONE;

            } catch (Throwable e) {
                DonutTooltip.LOGGER.warn("[SyncManager] {}", e.getMessage());
                // Used when the exception has no message, so errorMsg is never null.
                errorMsg = e.getMessage() != null ? e.getMessage() : "Bilinmeyen hata";
                status   = Status.ERROR;
            }
        }, "ValdeNo-Sync").start();
    }

    // ── Load preview textures ───────────────────────────────────────────
    private static void loadTextures() {
        // Runs on the game thread. Entries that already have a texture, or whose preview file is
        // missing, are skipped, so calling this again only loads what is new.
        File prevDir = getPreviewDir();
        for (Entry e : entries) {
            if (!e.previewReady || e.previewTexture != null) continue;
            File f = new File(prevDir, SafeFileName.name(e.name) + ".png");
            if (!f.exists()) continue;
            try {
                class_1011 img;
                try (FileInputStream fis = new FileInputStream(f)) {
                    img = class_1011.method_4309(fis);
                }

                // Builds the texture id from the lowercased name with every character outside a-z,
                // 0-9 and _ replaced, plus the name's hash in hex, so names that clean to the same
                // text keep their own ids. For example, "My House!" gives prev_my_house__ and a hash.
                class_2960 id = class_2960.method_12829(
                    "valdeno-tooltip:prev_" + e.name.toLowerCase().replaceAll("[^a-z0-9_]", "_")
                    + "_" + Integer.toHexString(e.name.hashCode()));
                class_310.method_1551().method_1531().method_4616(
                    id, new class_1043(() -> "prev_" + e.name, img));
                e.previewTexture = id;
                // Stores the image's real dimensions so callers can draw the preview at its own
                // aspect ratio.
                e.previewW       = img.method_4307();
                e.previewH       = img.method_4323();
            } catch (Throwable t) {
                DonutTooltip.LOGGER.warn("[SyncManager] preview: {}", t.getMessage());
            }
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────

    public static File getLitematicDir() {
        return new File(class_310.method_1551().field_1697, "schematics/valdeno");
    }
    private static File getPreviewDir() {
        return new File(class_310.method_1551().field_1697, "valdeno_previews");
    }

    /**
     * Lines are joined without separators. That is harmless for the JSON manifest, but it drops
     * any line breaks inside the text.
     */
    private static String fetchString(String urlStr) throws Exception {
        HttpURLConnection c = open(urlStr, 10000);
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(c.getInputStream()))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) sb.append(line);
            return sb.toString();
        } finally { c.disconnect(); }
    }

    private static void downloadFile(String urlStr, File dest) throws Exception {
        HttpURLConnection c = open(urlStr, 30000);
        File tmp = new File(dest.getParentFile(), dest.getName() + ".tmp");
        // Any response outside 200–299 counts as a failure before any bytes are written.
        if (c.getResponseCode() < 200 || c.getResponseCode() >= 300) {
            c.disconnect();
            throw new IOException("HTTP " + c.getResponseCode());
        }

        // getContentLengthLong returns -1 when the server sends no length, and then the size check
        // below is skipped.
        long size = c.getContentLengthLong();
        // Writes into a .tmp file next to dest, so a partial download never appears under the
        // final name.
        try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            c.disconnect();
        }

        if (!good(tmp)) throw new IOException("empty download");
        // For example, a declared 5000 bytes but only 4000 received: the temp file is deleted and
        // the download fails.
        if (size > 0 && tmp.length() != size) {
            tmp.delete();
            throw new IOException("bad download size");
        }

        // Replaces any existing dest with the finished temp file.
        Files.move(tmp.toPath(), dest.toPath(),
            StandardCopyOption.REPLACE_EXISTING);
    }

    private static boolean good(File f) {
        // An empty file counts as missing, so a zero-byte leftover is downloaded again on the next
        // sync.
        return f.exists() && f.isFile() && f.length() > 0;
    }

    private static HttpURLConnection open(String urlStr, int timeout) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(urlStr).openConnection();
        // The connect timeout is always 5 s. Callers pass the read timeout: 10 s for the manifest
        // and 30 s for files.
        c.setConnectTimeout(5000); c.setReadTimeout(timeout);
        c.setRequestProperty("User-Agent", "ValdeNo-Tooltip/1.0");
        return c;
    }
}

/*
 * Stores small plain-text settings as separate files in the Fabric config directory: a trimmed
 * key, a manifest URL that is only read, the mod version from the last launch, and a GUI key code.
 * Every read and write swallows its exceptions, so callers get a fallback value and writes can
 * fail silently. Calling markLaunched makes isFirstLaunch return false until the mod version
 * changes.
 */
package com.valdeno.tooltip.utils;

import java.io.File;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

public class KeyStorage {
    private static final File KEY_FILE = new File(
        FabricLoader.getInstance().getConfigDir().toFile(),
        "valdeno-apikey.txt"
    );

    private static final File MANIFEST_FILE = new File(
        FabricLoader.getInstance().getConfigDir().toFile(),
        "valdeno-manifest.txt"
    );

    // Tracks last launched version
    private static final File FIRST_LAUNCH_FILE = new File(
        FabricLoader.getInstance().getConfigDir().toFile(),
        "valdeno-launched.txt"
    );

    // Key code used to open the GUI (separate from API key)
    private static final File GUI_KEY_FILE = new File(
        FabricLoader.getInstance().getConfigDir().toFile(),
        "valdeno-guikey.txt"
    );

    /**
     * A null key throws inside the try and is swallowed, so the file is left unchanged; otherwise
     * the file is overwritten with the trimmed text.
     */
    public static void save(String key) {
        try { Files.write(KEY_FILE.toPath(), key.trim().getBytes()); }
        catch (Exception ignored) {}
    }

    public static String load() {
        try {
            if (!KEY_FILE.exists()) return "";
            return new String(Files.readAllBytes(KEY_FILE.toPath())).trim();
        } catch (Exception e) { return ""; }
    }

    /**
     * Nothing in this class writes this file, so its content comes from outside; a missing or
     * unreadable file gives empty text.
     */
    public static String loadManifestUrl() {
        try {
            if (!MANIFEST_FILE.exists()) return "";
            return new String(Files.readAllBytes(MANIFEST_FILE.toPath())).trim();
        } catch (Exception e) { return ""; }
    }

    /**
     * Falls back to "unknown" when no mod with this id is loaded.
     */
    private static String currentVersion() {
        return FabricLoader.getInstance()
            .getModContainer("valdeno-tooltip")
            .map(c -> c.getMetadata().getVersion().getFriendlyString())
            .orElse("unknown");
    }

    public static boolean isFirstLaunch() {
        try {
            if (!FIRST_LAUNCH_FILE.exists()) return true;
            String stored = new String(Files.readAllBytes(FIRST_LAUNCH_FILE.toPath())).trim();
            // Any mismatch counts as a first launch, so stored 1.2 with current 1.3 returns true
            // and each version change reads as a first launch again.
            return !stored.equals(currentVersion());
        } catch (Exception ignored) { return true; }
    }

    public static void markLaunched() {
        try { Files.write(FIRST_LAUNCH_FILE.toPath(), currentVersion().getBytes()); }
        catch (Exception ignored) {}
    }

    /** Returns saved GUI open key code, or -1 if none or invalid. */
    public static int loadGuiKey() {
        try {
            if (!GUI_KEY_FILE.exists()) return -1;
            int k = Integer.parseInt(new String(Files.readAllBytes(GUI_KEY_FILE.toPath())).trim());
            // Zero and negatives map to -1, as parse failures do; for example "0" and "abc" both
            // give -1.
            return k > 0 ? k : -1;
        } catch (Exception e) { return -1; }
    }

    /**
     * Writes the code as decimal text, which loadGuiKey parses back; a saved value of 0 or below
     * reads back as -1.
     */
    public static void saveGuiKey(int key) {
        try { Files.write(GUI_KEY_FILE.toPath(), String.valueOf(key).getBytes()); }
        catch (Exception ignored) {}
    }
}

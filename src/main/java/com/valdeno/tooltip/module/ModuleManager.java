package com.valdeno.tooltip.module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

/**
 * Static globals shared across modules.
 * Holds settings, in-memory cache, traps lists, chest filter data, etc.
 */
public class ModuleManager {

    public static final Map<Integer, String> cache = new HashMap<>();
    public static int msg_idx = 0;
    public static String apiKey = "", theme = "DARK";
    public static boolean blur = true, streamer = false, t_sound = true, t_small_if_player = false, t_hide_emoji = false;

    public static boolean filter_on = false;
    public static boolean hud = false;
    public static boolean filter_hide = false;
    public static boolean coord_logger = false;
    public static boolean coord_logger_hide = false;
    public static long coordLoggerMsgTime = 0;
    public static boolean spotify = false;
    public static long spotifyToggleTime = 0L;
    public static int spotify_color = 0xFF1D60CD;
    public static int spotify_x = 5;
    public static int spotify_y = 5;
    public static boolean chest_filter = false;
    public static boolean bedrock_cover = false;          // hide leaked tuff/bedrock blocks
    public static boolean bedrock_cover_below_50 = true;  // if true, only cover when player Y < -50
    public static boolean leak_only_tuff = false;         // cover tuff only
    public static boolean leak_only_bedrock = false;      // cover bedrock only
    public static boolean fake_loot = false;              // fake loot mode; tuff is left uncovered while active
    public static boolean zoom = false;
    public static boolean keystrokes = false;
    public static int keystrokes_x = 12;
    public static int keystrokes_y = 0; // 0 = auto (just above hotbar)
    public static float keystrokes_scale = 1.0f;
    public static int keystrokes_color = 0xFF1D60CD; // matches Spotify
    public static boolean region_map = false;
    public static int region_map_x = 20;
    public static int region_map_y = 50;
    public static int region_map_size = 180;
    public static int region_map_alpha = 80;             // 0-100 — map only
    public static int region_map_color = 0xFF1D60CD;
    public static boolean fps_boost = false;
    public static boolean balance_tracker = false;
    public static int hud_color = 0xFF1D60CD;
    public static boolean hud_no_coord = false;          // hide the X/Y/Z coordinate row
    public static int hud_x = 5, hud_y = 5;
    public static float hud_scale = 1.0f;
    public static int hud_alpha = 80;       // 0-100
    public static boolean hud_rainbow = false;
    public static boolean spotify_rainbow = false;
    public static boolean region_map_rainbow = false;
    public static boolean keystrokes_rainbow = false;

    // Rainbow colour cycling through the hue wheel every 4 seconds.
    public static int getRainbowColor() {
        // The millisecond clock modulo 4000 gives a hue from 0 to 1 that wraps every 4 s. For
        // example, at 1000 ms the hue is 0.25.
        float hue = (System.currentTimeMillis() % 4000) / 4000f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.85f, 0.95f);
        // Forces full opacity, because the returned RGB is used directly as an ARGB fill colour.
        return 0xFF000000 | rgb;
    }

    public static int getHudColor() { return hud_rainbow ? getRainbowColor() : hud_color; }
    public static int getSpotifyColor() { return spotify_rainbow ? getRainbowColor() : spotify_color; }
    public static int getRegionMapColor() { return region_map_rainbow ? getRainbowColor() : region_map_color; }
    public static int getKeystrokesColor() { return keystrokes_rainbow ? getRainbowColor() : keystrokes_color; }
    /**
     * Stays null until something fills it.
     */
    public static net.minecraft.class_1799[] endchestItems = null;
    public static int gui_key_code = GLFW.GLFW_KEY_U;
    public static long lastGui = 0;
    public static long lastGuiKeyTime = 0;
    public static long apiKeyShakeTime = 0;
    public static long balEnableTime = 0;
    public static long hudToggleTime = 0;
    public static long keystrokesToggleTime = 0;
    public static long regionToggleTime = 0;
    public static long fakeLootEnableTime = 0L;
    /**
     * This flag is only stored here.
     */
    public static boolean renderingFakeLootOverlay = false;
    public static long hudApiWarnTime = 0L;
    public static boolean firstLaunch = false;

    public static List<String> traps = new ArrayList<>(Arrays.asList(
        "trap", "tpa", "tp ", "lootdrop", "money", "skelly", "kill you", "free loot", "loot", "free", "duel", " vs ", "netherite", "diamond", "wither", "skull", "head"
    ));

    public static List<String> rage_traps = new ArrayList<>(Arrays.asList(
            "trap", "base", "rating", "tpa", "rate", "lootdrop", "youtube", "twitch",
            "i found", "sell", "buy", "tpi", "tp ", "tps", "tpq", "elytr", "elytra", "elyt", "skelly",
            "spawner", "skely", "spavner", "lotdrop", "money", "moneys", "tp trap", "leak", "shop"
    ));
    // Matches one- or two-digit amounts like "1m" / "10m" / "25m" — but not "100m"+.
    public static final java.util.regex.Pattern RAGE_M_PATTERN =
            java.util.regex.Pattern.compile("\\b([1-9][0-9]?)\\s*m\\b", java.util.regex.Pattern.CASE_INSENSITIVE);
    public static boolean rage_filter = false;


    public static List<String> beggars = new ArrayList<>(Arrays.asList(
        "/.pay", "pay", "pls im poor", "im broke", "pls money", "give money", "pls loot", "im new", "check my bal", "best mapart", "mapart", "map"
    ));

    public static List<String> scams = new ArrayList<>(Arrays.asList(
        "free money", "discord.gg", "win 1b"
    ));

    // Block-swap helper. Returns a replacement block when the leak should be
    // hidden given bedrock_cover settings, otherwise returns `state` unchanged.
    // `selfY` is the player's Y — callers can pass it to avoid re-resolving
    // MinecraftClient every call.
    public static net.minecraft.class_2680 coverLeak(net.minecraft.class_2680 state, int selfY) {
        if (!bedrock_cover) return state;
        // With the below-50 option on, covering only applies at Y -51 and lower. Y = -50 itself is
        // left alone.
        if (bedrock_cover_below_50 && selfY >= -50) return state;
        // leak_only_tuff turns off bedrock covering and leak_only_bedrock turns off tuff covering.
        // If both flags are set, nothing is covered.
        boolean coverBedrock = !leak_only_tuff;
        boolean coverTuff = !leak_only_bedrock;
        if (coverBedrock && state.method_27852(net.minecraft.class_2246.field_9987)) {
            return net.minecraft.class_2246.field_28888.method_9564();
        }
        // Tuff stays visible while fake_loot is on, even when tuff covering is enabled.
        if (coverTuff && !fake_loot && state.method_27852(net.minecraft.class_2246.field_27165)) {
            return net.minecraft.class_2246.field_28888.method_9564();
        }
        return state;
    }

    // Convenience: ask the client itself for current Y. Slightly slower than
    // passing Y directly — used at sites that don't already have it handy.
    public static net.minecraft.class_2680 coverLeak(net.minecraft.class_2680 state) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        // With no player, Y falls back to 0. That is >= -50, so nothing is covered when the
        // below-50 option is on.
        int y = mc.field_1724 != null ? (int) mc.field_1724.method_23318() : 0;
        return coverLeak(state, y);
    }
}

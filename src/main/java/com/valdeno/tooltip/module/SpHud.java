/*
 * Draws a now-playing card each frame from the public static playback fields, which other code
 * writes; being volatile, those writes are visible to the render thread. Toggling
 * ModuleManager.spotify slides the card in from the left over 280 ms, or back out, and its alpha
 * fades with the slide. render works out position, fade-scaled colours and an extrapolated
 * playback position. It leaves shapes to roundRect, the visualizer to drawBars, mm:ss labels to
 * time and width-limited text to trim.
 */
package com.valdeno.tooltip.module;

import java.awt.Color;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Spotify now-playing hud: dark rounded card with accent stripe, square
 * album-art thumb (Spotify logo until art loads), title + artist, a live bar
 * visualizer and time labels, plus a small Spotify glyph in the corner.
 */
public class SpHud {

    /**
     * A null title means nothing is playing: render then shows "Spotify" and "nothing playing" and
     * ignores artist.
     */
    public static volatile String title = null;
    public static volatile String artist = "";
    public static volatile boolean playing = false;
    /**
     * progressMs is the position as of updatedAt, in epoch milliseconds; while playing, render
     * adds the time elapsed since then. An updatedAt of 0 turns that off.
     */
    public static volatile long progressMs = 0, durationMs = 0, updatedAt = 0;
    /**
     * Read as a 0–100 scale and clamped to 1.0 in drawBars.
     */
    public static volatile int level = 0;
    public static volatile class_2960 albumTex = null;

    /**
     * W is also the slide distance, so a fully closed card sits just off the left edge.
     */
    public static final int W = 212, H = 58;
    private static final class_2960 SPOTIFY_LOGO = class_2960.method_12829("valdeno-tooltip:textures/gui/spotifylogo.png");

    public static void render(class_332 g) {
        class_310 mc = class_310.method_1551();
        // Hidden while F1 hides the hud.
        if (mc.field_1690.field_1842) return;
        // Animate open/close.
        if (!ModuleManager.spotify && ModuleManager.spotifyToggleTime == 0) return;
        // A toggle time of 0 with the module off means it was never toggled, so the early return
        // above skips all work.
        long dt = System.currentTimeMillis() - ModuleManager.spotifyToggleTime;
        float progIn = Math.min(1.0f, dt / 280f);
        // Example: 140 ms after enabling, progIn is 0.5 and tIn is 0.5. When closing, tIn falls
        // from 1 to 0, and render returns once it reaches 0.
        float tIn = ModuleManager.spotify ? progIn : (1.0f - progIn);
        if (tIn <= 0f) return;
        // Ease-out cubic slide from the left edge.
        float ease = 1.0f - (float) Math.pow(1.0f - tIn, 3.0);
        // ease 0 gives x = -W and ease 1 gives spotify_x; tIn 0.5 gives ease 0.875.
        int x = (int) (-W + (W + ModuleManager.spotify_x) * ease);
        int y = ModuleManager.spotify_y;
        int a = (int) (255 * tIn);

        // Rainbow hue cycles every 4000 ms. The accent's own alpha is masked off here and replaced
        // by the fade alpha below.
        int accent = ModuleManager.spotify_rainbow
                ? (Color.HSBtoRGB((System.currentTimeMillis() % 4000) / 4000f, 1f, 1f) & 0xFFFFFF)
                : (ModuleManager.spotify_color & 0xFFFFFF);
        accent |= (a << 24);
        // Background alpha tops out at 218, so the card stays slightly translucent.
        int bg = (((int)(218 * tIn)) << 24) | 0x141414;
        int dim = (((int)(160 * tIn)) << 24) | 0xB0B0B0;
        int white = (a << 24) | 0xFFFFFF;
        String t = java.util.Objects.requireNonNullElse(title, "Spotify");
        String ar = title != null ? artist : "nothing playing";

        // card + accent stripe
        roundRect(g, x, y, W, H, 5, bg);
        roundRect(g, x, y, 3, H, 2, accent);

        // album art: real cover if loaded, else square with Spotify logo
        int sq = 40, sx = x + 9, sy = y + 9;
        if (albumTex != null) {
            g.method_25291(class_10799.field_56883, albumTex, sx, sy, 0f, 0f, sq, sq, sq, sq, white);
        } else {
            roundRect(g, sx, sy, sq, sq, 4, (((int)(255 * tIn)) << 24) | 0x282828);
            int logoSz = 24, lx = sx + (sq - logoSz) / 2, ly = sy + (sq - logoSz) / 2;
            g.method_51448().pushMatrix();
            g.method_51448().translate(lx, ly);
            float s = logoSz / 256f;
            g.method_51448().scale(s, s);
            g.method_25291(class_10799.field_56883, SPOTIFY_LOGO, 0, 0, 0f, 0f, 256, 256, 256, 256, accent);
            g.method_51448().popMatrix();
        }

        int tx = sx + sq + 9;
        // Text stops 24 px short of the right edge, which keeps it clear of the corner glyph at W
        // - 20.
        int maxTextW = x + W - 24 - tx;
        g.method_51439(mc.field_1772, trim(mc, t, maxTextW), tx, y + 11, white, false);
        g.method_51439(mc.field_1772, trim(mc, ar, maxTextW), tx, y + 26, dim, false);

        // playback position, extrapolated while playing
        long p = progressMs;
        if (playing && updatedAt > 0) p += (System.currentTimeMillis() - updatedAt);
        // Clamping stops extrapolation from running past the track end; leftMs is then never
        // negative.
        if (durationMs > 0) p = Math.min(p, durationMs);
        long leftMs = durationMs > p ? durationMs - p : 0;
        // Time labels sit on the bar line (current left, remaining right),
        // so nothing reaches the logo.
        String nowStr = time(p), leftStr = time(leftMs);
        int nowW = mc.field_1772.method_1727(nowStr), leftW = mc.field_1772.method_1727(leftStr);
        int barsX = tx + nowW + 5;
        int barsY = y + 43;
        // The bar strip spans from the current-time label plus 5 px to the right-aligned
        // remaining-time label minus 5 px.
        int barsW = (x + W - 15 - leftW - 5) - barsX;
        float songProg = durationMs > 0 ? Math.min(1.0f, (float) p / durationMs) : 0f;
        drawBars(g, barsX, barsY, barsW, 9, light(accent), dark(accent), songProg, (((int)(65 * tIn)) << 24) | 0xFFFFFF);
        g.method_51433(mc.field_1772, nowStr, tx, y + 39, white, false);
        g.method_51433(mc.field_1772, leftStr, x + W - 12 - leftW, y + 39, white, false);

        // small Spotify mark in the top-right, clear of the time line
        int logoX = x + W - 20, logoY = y + 9, logoSz2 = 14;
        g.method_51448().pushMatrix();
        g.method_51448().translate(logoX, logoY);
        float s2 = logoSz2 / 256f;
        g.method_51448().scale(s2, s2);
        g.method_25291(class_10799.field_56883, SPOTIFY_LOGO, 0, 0, 0f, 0f, 256, 256, 256, 256, accent);
        g.method_51448().popMatrix();
    }

    /** Animated bars: sine wave scaled by the overall audio level, with a
     *  faint baseline and a brighter section for the played part of the song. */
    private static void drawBars(class_332 g, int x, int y, int w, int h, int light, int dark, float songProg, int ghost) {
        // About one bar per 6 px, never fewer than 8.
        int count = Math.max(8, w / 6), gap = 2;
        int bw = Math.max(2, (w - gap * (count - 1)) / count);
        float base = playing ? Math.min(1.0f, level / 100f) : 0.05f;
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            // The title hash shifts the wave phase so each track gets its own pattern; a null
            // title hashes to 0.
            float wave = 0.55f + 0.45f * (float) Math.sin(now / 95.0 + i * 0.88 + java.util.Objects.hashCode(title) * 0.001);
            // When paused, base is 0.05, so v stays near 0.15 and the bars sit low.
            float v = Math.min(1.0f, 0.12f + base * (0.55f + wave * 0.75f));
            int bh = Math.max(2, (int) (h * v));
            int bx = x + i * (bw + gap);
            // A bar is light once its centre is within the played fraction. With 10 bars and
            // songProg 0.3, bars 0 to 2 (centres 0.05, 0.15, 0.25) are light.
            int col = ((i + 0.5f) / count) <= songProg ? light : dark;
            roundRect(g, bx, y + h - 2, bw, 2, 1, ghost);
            roundRect(g, bx, y + h - bh, bw, bh, 1, col);
        }
    }

    private static String time(long ms) {
        // Example: 75000 ms gives "1:15".
        long s = Math.max(0, ms / 1000);
        return String.format("%d:%02d", s / 60, s % 60);
    }

    private static int light(int c) {
        int a = c & 0xFF000000, r = (c >> 16) & 0xFF, gg = (c >> 8) & 0xFF, b = c & 0xFF;
        // Each channel moves 28% toward 255, so 100 becomes 143; alpha is kept.
        r += (int) ((255 - r) * 0.28f); gg += (int) ((255 - gg) * 0.28f); b += (int) ((255 - b) * 0.28f);
        return a | (r << 16) | (gg << 8) | b;
    }

    private static int dark(int c) {
        // Each channel is scaled to 62%, so 200 becomes 124; alpha is kept.
        int a = c & 0xFF000000, r = (int) (((c >> 16) & 0xFF) * 0.62f),
            gg = (int) (((c >> 8) & 0xFF) * 0.62f), b = (int) ((c & 0xFF) * 0.62f);
        return a | (r << 16) | (gg << 8) | b;
    }

    private static void roundRect(class_332 g, int x, int y, int w, int h, int r, int c) {
        // Built from seven rectangles: a full-height centre band, two side bands inset by r
        // vertically, and four corner blocks inset one pixel, so corners are stepped. The layout
        // assumes r is at most half of w and h.
        g.method_25294(x + r, y, x + w - r, y + h, c);
        g.method_25294(x, y + r, x + r, y + h - r, c);
        g.method_25294(x + w - r, y + r, x + w, y + h - r, c);
        g.method_25294(x + 1, y + 1, x + r, y + r, c);
        g.method_25294(x + w - r, y + 1, x + w - 1, y + r, c);
        g.method_25294(x + 1, y + h - r, x + r, y + h - 1, c);
        g.method_25294(x + w - r, y + h - r, x + w - 1, y + h - 1, c);
    }

    private static class_2561 trim(class_310 mc, String s, int maxPx) {
        if (mc.field_1772.method_1727(s) <= maxPx) return class_2561.method_43470(s);
        while (s.length() > 1 && mc.field_1772.method_1727(s + "...") > maxPx) s = s.substring(0, s.length() - 1);
        return class_2561.method_43470(s + "...");
    }
}

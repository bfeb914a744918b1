/*
 * Draws a 9×9 grid of region cells plus a pill naming the current server region, sliding in from
 * the left and fading with the toggle animation. render reads the toggle state, position, size,
 * alpha and colour from ModuleManager, then asks getServerRegion for the region name.
 * getServerRegion scans the scoreboard at most once per 500 ms once a region is known, and stores
 * the match in cachedRegion, which getRegion also returns.
 */
package com.valdeno.tooltip.module;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_332;

public class RegionMapModule {
    /**
     * NAMES, SHORT and TYPE_COLORS share indices 0..5, so one region index picks its full name,
     * cell label and colour.
     */
    private static final String[] NAMES = {
        "EU Central", "EU West", "NA East", "NA West", "Asia", "Oceania"
    };
    private static final String[] SHORT = {
        "EUc", "EUw", "NAe", "NAw", "Asia", "Oce"
    };
    private static final int[] TYPE_COLORS = {
        0xFF9FCE63, 0xFF00A663, 0xFF4FADEA, 0xFF2F6EBA,
        0xFFF5C242, 0xFFFC8803
    };
    /**
     * Row-major 81 entries read as row*9+col; each value must be a valid index 0..5 into SHORT and
     * TYPE_COLORS.
     */
    private static final int[] TYPE_9 = new int[]{
        5,3,3,3,2,2,2,2,2,
        5,3,3,3,2,2,2,2,2,
        5,3,3,3,2,2,2,2,2,
        5,5,5,3,2,2,2,2,2,
        4,4,4,4,2,2,2,2,2,
        4,1,1,0,0,0,0,0,2,
        4,1,1,0,0,0,0,0,0,
        0,1,0,0,0,0,0,0,0,
        0,1,1,1,1,1,1,1,0
    };
    /**
     * Matches text such as "NA East (42 ms)"; group 1 is the region name, and the alternatives
     * must stay in step with NAMES for canonical to normalise them.
     */
    private static final Pattern REGION_PATTERN = Pattern.compile(
        "(EU Central|EU West|NA East|NA West|Asia|Oceania)\\s*\\(\\s*\\d+\\s*ms\\s*\\)",
        Pattern.CASE_INSENSITIVE
    );

    /**
     * Holds the last matched region; null until a match is found and never reset here.
     */
    private static String cachedRegion = null;
    private static long lastScoreboardCheck = 0L;

    public static void render(class_332 context) {
        // Render outro while module is off but still mid slide-out
        if (!ModuleManager.region_map && ModuleManager.regionToggleTime == 0L) return;
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        if (mc.field_1724 == null) return;
        // Slide + fade animation
        long dt = System.currentTimeMillis() - ModuleManager.regionToggleTime;
        // prog runs 0→1 over 280 ms after a toggle; when switched off, tIn runs 1→0, so the map
        // slides back out. At 140 ms while on, tIn is 0.5 and the cubic ease-out gives 0.875.
        float prog = Math.min(1f, dt / 280f);
        float tIn = ModuleManager.region_map ? prog : (1f - prog);
        if (tIn <= 0f) return;
        float ease = 1f - (float) Math.pow(1f - tIn, 3);

        int totalSize = ModuleManager.region_map_size;
        // Integer division snaps the map to whole cells: size 185 gives 20-pixel cells and a
        // 180-pixel map, while size 50 is clamped to 8-pixel cells and a 72-pixel map.
        int cellSize = totalSize / 9;
        if (cellSize < 8) cellSize = 8;
        int mapSize = cellSize * 9;
        // Slide in from the left edge, settle on user position
        int targetX = ModuleManager.region_map_x;
        int mapY = ModuleManager.region_map_y;
        // Starts fully off screen, with 10 extra pixels so the 4-pixel background border is hidden
        // too.
        int startX = -mapSize - 10;
        int mapX = (int)(startX + (targetX - startX) * ease);

        float popScale = 1.0f;
        // User alpha is clamped to 0..100 and scaled by tIn so the fade follows the slide; alpha
        // 80 at tIn 0.5 gives 0.4, so bgA is 72.
        int userAlpha = Math.max(0, Math.min(100, ModuleManager.region_map_alpha));
        float alphaMul = (userAlpha / 100f) * tIn;
        float cx = mapX + mapSize / 2f;
        float cy = mapY + mapSize / 2f;

        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, cy);
        context.method_51448().scale(popScale, popScale);
        // Translate, scale, translate scales about the map centre; with popScale at 1 the result
        // is unchanged.
        context.method_51448().translate(-cx, -cy);

        int bgA = (int)(180 * alphaMul);
        // Rainbow here uses full saturation and brightness; only the RGB bits are kept, and bgA
        // supplies the alpha.
        int bgTint = ModuleManager.region_map_rainbow
            ? (java.awt.Color.HSBtoRGB((System.currentTimeMillis() % 4000) / 4000f, 1f, 1f) & 0xFFFFFF)
            : (ModuleManager.region_map_color & 0xFFFFFF);
        int bg = (bgA << 24) | bgTint;
        context.method_25294(mapX - 4, mapY - 4, mapX + mapSize + 4, mapY + mapSize + 4, bg);
        net.minecraft.class_327 font = mc.field_1772;
        int cellA = (int)(220 * alphaMul);
        int textA = (int)(255 * alphaMul);
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int idx = row * 9 + col;
                int t = TYPE_9[idx];
                int color = (cellA << 24) | (TYPE_COLORS[t] & 0xFFFFFF);
                int x = mapX + col * cellSize;
                int y = mapY + row * cellSize;
                // Each cell is inset by 1 pixel, leaving gaps where the grid lines are drawn.
                context.method_25294(x + 1, y + 1, x + cellSize - 1, y + cellSize - 1, color);
                String label = SHORT[t];
                // Shrinks the label to fit cellSize-2, clamped to 0.45..1; with a 20-pixel cell
                // and a 24-pixel label the scale is 18/24 = 0.75.
                float textScale = Math.min(1.0f, Math.max(0.45f, (cellSize - 2) / (float) font.method_1727(label)));
                int scaledW = (int)(font.method_1727(label) * textScale);
                int tx = x + (cellSize - scaledW) / 2;
                // 8 is taken as the glyph height when centring the text vertically.
                int ty = y + (cellSize - (int)(8 * textScale)) / 2;
                context.method_51448().pushMatrix();
                context.method_51448().translate(tx, ty);
                context.method_51448().scale(textScale, textScale);
                context.method_51433(font, label, 0, 0, (textA << 24) | 0xFFFFFF, true);
                context.method_51448().popMatrix();
            }
        }
        int lineA = (int)(120 * alphaMul);
        // Black grid lines whose alpha alone fades; i = 9 draws the far edge, giving 10 lines each
        // way.
        int lineCol = (lineA << 24);
        for (int i = 0; i <= 9; i++) {
            int lx = mapX + i * cellSize;
            context.method_25294(lx, mapY, lx + 1, mapY + mapSize, lineCol);
            int ly = mapY + i * cellSize;
            context.method_25294(mapX, ly, mapX + mapSize, ly + 1, lineCol);
        }
        // Popped before the pill, so the label is drawn outside the map transform.
        context.method_51448().popMatrix();
        String region = getServerRegion(mc);
        if (region != null) {
            int textW = font.method_1727(region);
            int pad = 7;
            int labW = textW + pad * 2;
            int labX = mapX + (mapSize - labW) / 2;
            // The 14-pixel pill ends 3 pixels above the grid.
            int labY = mapY - 17;
            int pillA = (int)(220 * alphaMul);
            int regIdx = Math.max(0, indexOf(region));
            int regColor = regIdx >= 0 && regIdx < TYPE_COLORS.length ? TYPE_COLORS[regIdx] : 0xFF333333;
            int pill = (pillA << 24) | (regColor & 0xFFFFFF);
            rfill(context, labX, labY, labW, 14, 4, pill);
            // Label text alpha follows ease rather than alphaMul, so the user alpha setting does
            // not dim it.
            int textCol = (((int)(255 * ease)) << 24) | 0xFFFFFF;
            context.method_51433(font, region, labX + pad, labY + 3, textCol, false);
        }
    }

    /**
     * Returns the cached value without scanning; null until render has found a region.
     */
    public static String getRegion() { return cachedRegion; }

    private static int indexOf(String name) {
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equalsIgnoreCase(name)) return i;
        return -1;
    }

    private static String getServerRegion(net.minecraft.class_310 mc) {
        long now = System.currentTimeMillis();
        // While nothing is cached, the scoreboard is rescanned every frame.
        if (now - lastScoreboardCheck < 500 && cachedRegion != null) return cachedRegion;
        lastScoreboardCheck = now;
        if (mc.field_1687 == null) return cachedRegion;
        net.minecraft.class_269 sb = mc.field_1687.method_8428();
        // Uses the objective in one fixed display slot; if none exists, the previous cache is
        // kept.
        net.minecraft.class_266 obj = sb.method_1189(net.minecraft.class_8646.field_45157);
        if (obj == null) return cachedRegion;
        try {
            java.util.Collection<net.minecraft.class_9011> entries = sb.method_1184(obj);
            for (net.minecraft.class_9011 entry : entries) {
                String playerName = entry.comp_2127();
                String disp = playerName;
                // Team prefix and suffix are joined around the entry name, because the visible
                // line can be split across them.
                net.minecraft.class_268 team = sb.method_1164(playerName);
                if (team != null) {
                    String prefix = team.method_1144().getString();
                    String suffix = team.method_1136().getString();
                    disp = prefix + playerName + suffix;
                }
                Matcher m = REGION_PATTERN.matcher(disp);
                // The first matching entry in the collection's iteration order wins.
                if (m.find()) {
                    cachedRegion = canonical(m.group(1));
                    return cachedRegion;
                }
            }
        } catch (Throwable e) { }
        return cachedRegion;
    }

    /**
     * Restores the NAMES casing so indexOf and the drawn label agree; unmatched input comes back
     * unchanged.
     */
    private static String canonical(String s) {
        for (String n : NAMES) if (n.equalsIgnoreCase(s)) return n;
        return s;
    }

    /**
     * Rounded rectangle made of a centre band, two side bands and four corner squares inset by 1
     * pixel to clip the corners; r <= 0 draws a plain rectangle.
     */
    private static void rfill(class_332 ctx, int x, int y, int w, int h, int r, int color) {
        if (r <= 0) { ctx.method_25294(x, y, x + w, y + h, color); return; }
        ctx.method_25294(x + r, y, x + w - r, y + h, color);
        ctx.method_25294(x, y + r, x + r, y + h - r, color);
        ctx.method_25294(x + w - r, y + r, x + w, y + h - r, color);
        ctx.method_25294(x + 1, y + 1, x + r, y + r, color);
        ctx.method_25294(x + w - r, y + 1, x + w - 1, y + r, color);
        ctx.method_25294(x + 1, y + h - r, x + r, y + h - 1, color);
        ctx.method_25294(x + w - r, y + h - r, x + w - 1, y + h - 1, color);
    }
}

/*
 * Draws the modules tab as a three-column grid of cards, one per entry in DonutScreen.modules,
 * shifted by the screen's scroll offset and skipping cards outside the tab area. Each card has an
 * icon fitted into a 42 px box, the module name, an options strip and an enable button whose
 * colour and label cross-fade for 260 ms after a toggle. helpHit repeats the card layout maths to
 * match clicks to each card's help icon, so the two must change together.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.ModuleManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public class DonutModulesTab {

    /**
     * Maps icon file names to identifiers so each identifier is created once and reused on later
     * frames.
     */
    private static final Map<String, class_2960> ICON_CACHE = new HashMap<>();

    private static final class_2960 HELP_ICON = class_2960.method_12829("valdeno-tooltip:textures/gui/soruisareti.png");

    // 3 sütunlu düzen
    static final int COLS = 3;
    static final int GAP  = 15;
    /**
     * Fixed card height; a row starts (BH + GAP) times its index below the first.
     */
    static final int BH   = 125;

    /**
     * Width minus a 20 px margin on each side and the two gaps, split three ways: width 400 gives
     * (400 - 40 - 30) / 3 = 110.
     */
    static int bw(int width) { return (width - 40 - ((COLS - 1) * GAP)) / COLS; }

    /**
     * Card i sits at row i / 3 and column i % 3, so i = 4 is row 1, column 1; the 9 px square
     * tested here is where render draws the help icon.
     */
    static boolean helpHit(int i, int x, int y, int width, int scroll, double mx, double my) {
        int boxW = bw(width);
        int sy = y + 20 - scroll;
        int row = i / COLS;
        int col = i % COLS;
        int ix = x + 20 + col * (boxW + GAP);
        int iy = sy + row * (BH + GAP);
        int hx = ix + boxW - 15;
        int hy = iy + 6;
        return mx >= hx && mx <= hx + 9 && my >= hy && my <= hy + 9;
    }

    private static class_2960 icon(String name) {
        // Tests run in order and the first match wins; several use contains, so a name holding two
        // keys takes the earlier file, and a name with no match gets no icon.
        String file = name.contains("anti-scam") ? "antitrap.png"
                : name.contains("totem") ? "totemwarning.png"
                : name.equals("region map") ? "regionmap.png"
                : name.contains("coordinate") ? "coordlogger.png"
                : name.contains("endchest") ? "endchest.png"
                : name.contains("chest filter") ? "chestfilter.png"
                : name.equals("no leak") ? "noleak.png"
                : name.contains("fake loot") ? "fakeloot.png"
                : name.equals("zoom") ? "zoom.png"
                : name.equals("hud") ? "hud.png"
                : name.contains("bal tracker") ? "baltracker.png"
                : name.equals("keystrokes") ? "keystrokesnew.png"
                : name.equals("Spotify Hud") ? "spotifyhud.png"
                : null;
        if (file == null) return null;
        return ICON_CACHE.computeIfAbsent(file,
                f -> class_2960.method_12829("valdeno-tooltip:textures/gui/modules/" + f));
    }

    private static int iconRgb() {
        switch (ModuleManager.theme) {
            case "LIGHT": return 0xFFFFFF;
            case "VALDENO": return 0xFFFFFF;
            default: return 0xFFFFFF;
        }
    }

    /**
     * Source texture size in pixels, used to fit the icon by its longer side; unlisted names use
     * 256.
     */
    private static int texW(String name) {
        if (name.equals("keystrokes")) return 1523;
        if (name.equals("Spotify Hud")) return 1143;
        return 256;
    }
    private static int texH(String name) {
        if (name.equals("keystrokes")) return 1270;
        if (name.equals("Spotify Hud")) return 1162;
        return 256;
    }

    static void render(DonutScreen screen, class_332 context, int x, int y, int width, int height, int alpha) {
        final int cols = COLS;
        final int spacing = GAP;
        final int boxW = bw(width);
        final int boxH = BH;
        int startY = y + 20 - screen.modulesScrollOffset;

        for (int i = 0; i < DonutScreen.modules.size(); i++) {
            DonutScreen.ModuleInfo mod = DonutScreen.modules.get(i);
            int row = i / cols;
            int col = i % cols;
            int itemX = x + 20 + col * (boxW + spacing);
            int itemY = startY + row * (boxH + spacing);
            // Cards wholly above or below the tab area are skipped.
            if (itemY + boxH <= y || itemY >= y + height) continue;

            boolean light = ModuleManager.theme.equals("LIGHT");

            // The light theme draws card backgrounds at 62 percent of the tab alpha.
            int la = light ? (int)(alpha * 0.62f) : alpha;
            DonutGuiHelper.rect(context, itemX, itemY, boxW, boxH, 6, (la << 24) | (light ? 0x4F4F4F : 0x282828));
            // The inner fill is inset one pixel so the outer one shows as a border.
            DonutGuiHelper.rect(context, itemX + 1, itemY + 1, boxW - 2, boxH - 2, 6, (la << 24) | (light ? 0x5A5A5A : 0x1F1F1F));

            class_2960 tex = icon(mod.name);
            if (tex != null) {
                int box = 42;
                int ix = itemX + boxW / 2 - box / 2;
                int iy = itemY + 10;
                int tw = texW(mod.name);
                int th = texH(mod.name);
                // The scale fits the longer side into 42 px and centres the shorter: keystrokes at
                // 1523x1270 gives s of about 0.0276, a drawn height of about 35 px and oy of about
                // 3.5.
                float s = (float) box / Math.max(tw, th);
                float ox = (box - tw * s) / 2f;
                float oy = (box - th * s) / 2f;
                int tint = (alpha << 24) | iconRgb();
                context.method_51448().pushMatrix();
                context.method_51448().translate(ix + ox, iy + oy);
                context.method_51448().scale(s, s);
                // The full texture is drawn at source size under the scaled matrix, tinted with
                // the tab alpha.
                context.method_25291(class_10799.field_56883, tex, 0, 0, 0, 0, tw, th, tw, th, tint);
                context.method_51448().popMatrix();
            }

            DonutGuiHelper.ctxt(context, mod.name, itemX + boxW / 2, itemY + 58,
                    (alpha << 24) | 0xDDDDDD, 0.9f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);

            context.method_25294(itemX, itemY + boxH - 45, itemX + boxW, itemY + boxH - 22,
                    ((light ? la : alpha) << 24) | (light ? 0x484848 : 0x3A3A3A));
            DonutGuiHelper.ctxt(context, "options", itemX + boxW / 2, itemY + boxH - 37,
                    (alpha << 24) | 0xAAAAAA, 0.85f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);

            // slide runs 0 to 1 over 260 ms from toggleTime and is reversed when disabled,
            // blending the button from red to green.
            float slide = Math.min(1f, (System.currentTimeMillis() - mod.toggleTime) / 260f);
            float on = mod.enabled ? slide : (1f - slide);
            int btnColor = (alpha << 24) | DonutGuiHelper.mix(0xFF1744, 0x27AE60, on);
            DonutGuiHelper.rect(context, itemX, itemY + boxH - 22, boxW, 22, 6, btnColor);
            // rect rounds all four corners, so this fill squares off the button's top edge where
            // it meets the options strip.
            context.method_25294(itemX, itemY + boxH - 22, itemX + boxW, itemY + boxH - 14, btnColor);
            // Both labels share one spot with complementary alpha, so one fades out as the other
            // fades in.
            DonutGuiHelper.ctxt(context, "DISABLED", itemX + boxW / 2, itemY + boxH - 15,
                    ((int)(alpha * (1f - on)) << 24) | 0xFFFFFF, 0.85f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
            DonutGuiHelper.ctxt(context, "ENABLED", itemX + boxW / 2, itemY + boxH - 15,
                    ((int)(alpha * on) << 24) | 0xFFFFFF, 0.85f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);

            if (HELP_ICON != null) {
                int hb = 9;
                int hx = itemX + boxW - hb - 6;
                int hy = itemY + 6;
                context.method_51448().pushMatrix();
                context.method_51448().translate(hx, hy);
                // Scales the 256 px help texture to 9 px, the box helpHit tests.
                context.method_51448().scale(hb / 256f, hb / 256f);
                context.method_25291(class_10799.field_56883, HELP_ICON, 0, 0, 0, 0, 256, 256, 256, 256,
                        ((int)(alpha * 0.30f) << 24) | 0xFFFFFF);
                context.method_51448().popMatrix();
            }
        }
    }
}

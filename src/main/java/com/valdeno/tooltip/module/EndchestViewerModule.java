/*
 * Copies the container slots of any open screen whose title contains "ender" into
 * ModuleManager.endchestItems. It later draws them as an animated nine-column grid when module 5,
 * "endchest viewer", is enabled and no screen is open. render is a small state machine over
 * warnTime, gridTime, closeTime and lastEnabled. Enabling resets the timers, and missing data
 * shows a warning that turns the module off after 6 s. Present data eases the grid in, and
 * disabling plays a 200 ms closing animation before clearing the timers. tick must have run once
 * with the chest open before the grid can appear.
 */
package com.valdeno.tooltip.module;

import com.valdeno.tooltip.gui.DonutScreen;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class EndchestViewerModule {
    /**
     * warnTime, gridTime and closeTime are millisecond start stamps, where 0 means not started.
     */
    static long warnTime  = 0;
    static long gridTime  = 0;
    static long closeTime = 0;
    /**
     * Detects the off-to-on edge so that each enable restarts the animations.
     */
    static boolean lastEnabled = false;

    public static void tick(class_310 mc) {
        if (!(mc.field_1755 instanceof class_465)) return;
        class_465<?> cs = (class_465<?>) mc.field_1755;
        String title = cs.method_25440().getString().toLowerCase();
        if (!title.contains("ender")) return;
        class_1703 menu = cs.method_17577();
        int total = menu.field_7761.size();
        int n = total - 36;
        // Accepts only whole rows: 63 slots gives n=27, three rows, while 40 slots gives n=4 and
        // is rejected.
        if (n < 9 || n % 9 != 0) return;
        class_1799[] arr = new class_1799[n];
        // Every stack passes through method_7972, and the whole array is replaced on each
        // qualifying tick.
        for (int i = 0; i < n; i++) arr[i] = menu.field_7761.get(i).method_7677().method_7972();
        ModuleManager.endchestItems = arr;
    }

    public static void render(class_332 g) {
        // Depends on list position: only index 5 is checked, and only when its name matches;
        // otherwise nothing is drawn.
        if (DonutScreen.modules.size() <= 5) return;
        DonutScreen.ModuleInfo mod = DonutScreen.modules.get(5);
        if (!mod.name.equals("endchest viewer")) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842 || mc.field_1755 != null) return;
        int sw = g.method_51421(), sh = g.method_51443();

        if (!mod.enabled) {
            // The close animation plays only if the grid was shown; closeTime is stamped on the
            // first disabled frame.
            if (gridTime > 0 && ModuleManager.endchestItems != null) {
                if (closeTime == 0) closeTime = System.currentTimeMillis();
                long el = System.currentTimeMillis() - closeTime;
                if (el < 200) {
                    closeDraw(g, mc, sw, sh, el);
                    lastEnabled = false;
                    return;
                }
            }
            lastEnabled = false;
            // Reached after 200 ms or when the grid was never shown; the timers reset so the next
            // enable starts fresh.
            gridTime = 0; warnTime = 0; closeTime = 0;
            return;
        }

        closeTime = 0;
        // The first frame after enabling clears old stamps so the warning and grid animations
        // restart.
        if (!lastEnabled) { gridTime = 0; warnTime = 0; }
        lastEnabled = true;

        if (ModuleManager.endchestItems == null) {
            if (warnTime == 0) warnTime = System.currentTimeMillis();
            long el = System.currentTimeMillis() - warnTime;
            // The warning gives up after 6 s by switching the module off itself.
            if (el >= 6000) { mod.enabled = false; lastEnabled = false; warnTime = 0; return; }

            float fi = Math.min(1f, el / 200f);
            // The warning fades in over 200 ms and out between 5000 and 6000 ms; el=5500 gives
            // alpha 0.5. yb slides the text up from 8 px below its place during the fade-in, so
            // el=100 gives yb=4.
            float fo = el > 5000 ? 1f - (el - 5000) / 1000f : 1f;
            float alpha = fi * fo;
            int yb = (int)((1f - Math.min(1f, el / 200f)) * 8f);
            warnDraw(g, mc, sw, sh, "please open your ender chest once", alpha, yb);
            return;
        }

        warnTime = 0;
        if (gridTime == 0) gridTime = System.currentTimeMillis();
        gridDraw(g, mc, sw, sh);
    }

    static void warnDraw(class_332 g, class_310 mc, int sw, int sh, String txt, float alpha, int yb) {
        int av = (int)(alpha * 255);
        int tw = mc.field_1772.method_1727(txt);
        int tx = sw/2 - tw/2, ty = sh/2 - 4 + yb;
        // Background alpha goes up to 185, with a one-pixel accent strip along the top edge.
        g.method_25294(tx-10, ty-6, tx+tw+10, ty+15, ((int)(alpha*185)) << 24 | 0x111111);
        g.method_25294(tx-10, ty-6, tx+tw+10, ty-5,  (av << 24) | 0x5865F2);
        g.method_51433(mc.field_1772, txt, tx, ty, (av << 24) | 0xDDDDDD, false);
    }

    static void gridDraw(class_332 g, class_310 mc, int sw, int sh) {
        class_1799[] items = ModuleManager.endchestItems;
        int rows = items.length / 9;
        // Width 178 is 8 + 9*18 + 8. Height is a 16 px header, 18 per row and 16 below, so three
        // rows give 86.
        int gw = 178, gh = 16 + rows * 18 + 16;
        long el = System.currentTimeMillis() - gridTime;
        // Cubic ease-out over 250 ms: el=125 gives pe = 1 - 0.5^3 = 0.875. The panel slides down
        // from 14 px above its final place.
        float pe = 1f - (float)Math.pow(1f - Math.min(1f, el / 250f), 3);

        int px = sw/2 - gw/2;
        int py = sh/2 - gh/2 + (int)((1f-pe) * -14f);

        g.method_25294(px, py, px+gw, py+gh, ((int)(pe*204)) << 24 | 0x111111);
        g.method_25294(px, py, px+gw, py+2,  ((int)(pe*255)) << 24 | 0x5865F2);

        int tw = mc.field_1772.method_1727("Ender Chest");
        g.method_51433(mc.field_1772, "Ender Chest", px+gw/2-tw/2, py+4, ((int)(pe*255)) << 24 | 0xAAAAFF, false);

        for (int col = 0; col < 9; col++) {
            // each column pops in slightly after the previous one
            float ce = 1f - (float)Math.pow(1f - Math.min(1f, Math.max(0f, (el - 80 - col*15f) / 150f)), 3);
            for (int row = 0; row < rows; row++) {
                int i = row*9 + col;
                int ix = px + 8 + col*18, iy = py + 16 + 8 + row*18;
                g.method_25294(ix, iy, ix+16, iy+16, ((int)(ce*85)) << 24 | 0x333333);
                if (i >= items.length || items[i] == null || items[i].method_7960()) continue;
                // Fully revealed items are drawn at normal size with the method_51431 overlay.
                // Growing items are scaled around the slot centre without the overlay, and items
                // below 0.05 are skipped.
                if (ce >= 1f) {
                    g.method_51427(items[i], ix, iy);
                    g.method_51431(mc.field_1772, items[i], ix, iy);
                } else if (ce > 0.05f) {
                    g.method_51448().pushMatrix();
                    g.method_51448().translate(ix+8f, iy+8f);
                    g.method_51448().scale(ce, ce);
                    g.method_51427(items[i], -8, -8);
                    g.method_51448().popMatrix();
                }
            }
        }
    }

    static void closeDraw(class_332 g, class_310 mc, int sw, int sh, long el) {
        class_1799[] items = ModuleManager.endchestItems;
        if (items == null) return;
        int rows = items.length / 9;
        int gw = 178, gh = 16 + rows * 18 + 16;
        float t  = Math.min(1f, el / 200f);
        // Quadratic fade: el=100 gives t=0.5 and pe=0.75, while the panel rises 14 px as t reaches
        // 1.
        float pe = 1f - t*t;

        int px = sw/2 - gw/2;
        int py = sh/2 - gh/2 + (int)(t * -14f);

        g.method_25294(px, py, px+gw, py+gh, ((int)(pe*204)) << 24 | 0x111111);
        g.method_25294(px, py, px+gw, py+2,  ((int)(pe*255)) << 24 | 0x5865F2);

        int tw = mc.field_1772.method_1727("Ender Chest");
        g.method_51433(mc.field_1772, "Ender Chest", px+gw/2-tw/2, py+4, ((int)(pe*255)) << 24 | 0xAAAAFF, false);

        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < rows; row++) {
                int i = row*9 + col;
                int ix = px + 8 + col*18, iy = py + 16 + 8 + row*18;
                g.method_25294(ix, iy, ix+16, iy+16, ((int)(pe*85)) << 24 | 0x333333);
                // Items vanish once pe falls to 0.1 or below, which happens after about 190 ms (t
                // near 0.949).
                if (i < items.length && items[i] != null && !items[i].method_7960() && pe > 0.1f) {
                    g.method_51427(items[i], ix, iy);
                    g.method_51431(mc.field_1772, items[i], ix, iy);
                }
            }
        }
    }
}

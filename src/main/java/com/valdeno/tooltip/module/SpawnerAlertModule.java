/*
 * Looks for spawner blocks around the player at most once a second and, when a spawner comes into
 * range that was not there at the last scan, shows a notice for five seconds that fades like
 * CoordLoggerModule's.
 */
package com.valdeno.tooltip.module;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * tick scans and records alertTime; render only reads alertTime, so the two meet through that one
 * field.
 */
public class SpawnerAlertModule {
    /**
     * Half-size of the scanned cube: 33 × 33 × 33 = 35,937 block lookups per scan.
     */
    static final int RANGE = 16;
    static long lastScan = 0;
    /**
     * Positions seen at the previous scan. The set is replaced wholesale, so a spawner that leaves
     * range and comes back alerts again.
     */
    static Set<class_2338> known = new HashSet<>();
    public static long alertTime = 0;

    public static void tick(class_310 mc) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        long now = System.currentTimeMillis();
        // The scan runs at most once per 1000 ms of wall time, however often tick is called.
        if (now - lastScan < 1000) return;
        lastScan = now;

        int px = (int) Math.floor(mc.field_1724.method_23317());
        int py = (int) Math.floor(mc.field_1724.method_23318());
        int pz = (int) Math.floor(mc.field_1724.method_23321());
        Set<class_2338> found = new HashSet<>();
        for (int x = px - RANGE; x <= px + RANGE; x++)
            for (int y = py - RANGE; y <= py + RANGE; y++)
                for (int z = pz - RANGE; z <= pz + RANGE; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    if (mc.field_1687.method_8320(pos).method_27852(class_2246.field_10260)) found.add(pos);
                }
        // Any position not in known restarts the notice. Since known starts empty, the first scan
        // alerts if any spawner is already in range.
        for (class_2338 pos : found)
            if (!known.contains(pos)) { alertTime = now; break; }
        known = found;
    }

    public static void render(class_332 g, float tickDelta) {
        if (alertTime == 0) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1690.field_1842) return;

        long since = System.currentTimeMillis() - alertTime;
        // Fades in over 200 ms, holds until 4 s, then fades out over the last second: at 100 ms
        // and at 4500 ms fade is 0.5.
        if (since >= 5000) return;
        float fade = since < 4000 ? 1f : 1f - (since - 4000) / 1000f;
        if (since < 200) fade = since / 200f;
        int alpha = (int) (255 * fade);

        String msg = "spawner nearby";
        int tw = mc.field_1772.method_1727(msg);
        int cx = g.method_51421() / 2;
        // The box sits 30% of the way down the screen.
        int ty = (int) (g.method_51443() * 0.3f);
        int bx0 = cx - tw / 2 - 8, bx1 = cx + tw / 2 + 8;
        int by0 = ty - 6, by1 = ty + 14;
        // A black background at up to 190 alpha, with a 1 px blue line along its top edge.
        g.method_25294(bx0, by0, bx1, by1, ((int) (fade * 190)) << 24);
        g.method_25294(bx0, by0, bx1, by0 + 1, (alpha << 24) | 0x1A73E8);
        g.method_51433(mc.field_1772, msg, cx - tw / 2, ty, (alpha << 24) | 0xFFFFFF, false);
    }
}

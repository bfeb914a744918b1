/*
 * Draws a bordered notice at 62% of screen height for five seconds after
 * ModuleManager.coordLoggerMsgTime is set. It is skipped when coord_logger_hide is on, field_1755
 * is non-null or field_1690.field_1842 is set. The notice fades in over 200 ms, holds, then fades
 * out over the last second.
 */
package com.valdeno.tooltip.module;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class CoordLoggerModule {

    public static void render(class_332 g) {
        if (ModuleManager.coord_logger_hide) return;
        if (ModuleManager.coordLoggerMsgTime == 0) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 != null || mc.field_1690.field_1842) return;

        long since = System.currentTimeMillis() - ModuleManager.coordLoggerMsgTime;
        if (since >= 5000) return;

        float fade = since < 4000 ? 1f : 1f - (since - 4000) / 1000f;
        // The fade-in overrides the hold value: since=100 gives fade 0.5 and alpha 127. fade is 1
        // from 200 to 4000 ms, and since=4500 gives 0.5.
        if (since < 200) fade = since / 200f;
        int alpha = (int)(255 * fade);

        String msg = "coord logger saved your coordinates";
        int tw = mc.field_1772.method_1727(msg);
        int cx = g.method_51421() / 2;
        int ty = (int)(g.method_51443() * 0.62f);

        // The box extends 8 px past the text on each side, 6 px above the text's top and 14 px
        // below it.
        int bx0 = cx - tw/2 - 8, bx1 = cx + tw/2 + 8;
        int by0 = ty - 6, by1 = ty + 14;
        // Background alpha scales up to 190 over black. The four one-pixel strips after it form a
        // border in 0x1A73E8 at the text's alpha.
        g.method_25294(bx0, by0, bx1, by1, ((int)(fade * 190)) << 24);
        int borderColor = (alpha << 24) | 0x1A73E8;
        g.method_25294(bx0, by0, bx1, by0+1, borderColor);
        g.method_25294(bx0, by1-1, bx1, by1, borderColor);
        g.method_25294(bx0, by0, bx0+1, by1, borderColor);
        g.method_25294(bx1-1, by0, bx1, by1, borderColor);

        g.method_51433(mc.field_1772, msg, cx - tw/2, ty, (alpha << 24) | 0xFFFFFF, false);
    }
}

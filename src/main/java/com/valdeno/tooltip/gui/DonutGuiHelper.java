/*
 * Package-level drawing helpers for the menu tabs: font styles, fill-built rounded rectangles,
 * bordered boxes, scaled plain or centred text, an animated toggle switch and RGB blending. Text
 * and border colours read ModuleManager.theme on every call, so a theme change shows on the next
 * frame.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class DonutGuiHelper {

    /**
     * Each style points text at a bundled font under the mod's namespace; all four are built once
     * at class load.
     */
    static final class_2583 DONUT_STYLE = fontStyle("valdeno-tooltip:minercraftory");
    static final class_2583 FONT_HEADER = fontStyle("valdeno-tooltip:pressstart2p");
    static final class_2583 FONT_MODULE = fontStyle("valdeno-tooltip:russoone");
    static final class_2583 FONT_BODY = fontStyle("valdeno-tooltip:kanit");

    private static class_2583 fontStyle(String id) {
        return class_2583.field_24360.method_27704(new class_11719.class_11721(class_2960.method_12829(id)));
    }

    /**
     * Rounds corners with fills only: a full-height centre column, two side strips and four corner
     * squares inset one pixel, so just the outermost corner pixel stays empty. With x=0, w=10, r=3
     * the centre spans x 3..7 and the top-left square covers 1..3 on both axes; r of zero or less
     * gives a plain rectangle.
     */
    static void rect(class_332 g, int x, int y, int w, int h, int r, int color) {
        if (r <= 0) { g.method_25294(x, y, x + w, y + h, color); return; }
        g.method_25294(x + r, y, x + w - r, y + h, color);
        g.method_25294(x, y + r, x + r, y + h - r, color);
        g.method_25294(x + w - r, y + r, x + w, y + h - r, color);
        g.method_25294(x + 1, y + 1, x + r, y + r, color);
        g.method_25294(x + w - r, y + 1, x + w - 1, y + r, color);
        g.method_25294(x + 1, y + h - r, x + r, y + h - 1, color);
        g.method_25294(x + w - r, y + h - r, x + w - 1, y + h - 1, color);
    }

    static void box(class_332 g, int x, int y, int w, int h, int fillColor, int borderAlpha) {
        g.method_25294(x, y, x + w, y + h, fillColor);
        int rgb = ModuleManager.theme.equals("LIGHT") ? 0x1557B0 : 0x1A73E8;
        // Border alpha is scaled to 40 percent, so 255 becomes 102, and is placed above the
        // theme's blue.
        int bc = (((int)(borderAlpha * 0.4f)) << 24) | rgb;
        g.method_25294(x, y, x + w, y + 1, bc);
        g.method_25294(x, y + h - 1, x + w, y + h, bc);
        g.method_25294(x, y, x + 1, y + h, bc);
        g.method_25294(x + w - 1, y, x + w, y + h, bc);
    }

    static void txt(class_332 ctx, String text, int x, int y, int color, float scale, class_327 font) {
        txt(ctx, text, x, y, color, scale, font, FONT_BODY);
    }

    static void txt(class_332 ctx, String text, int x, int y, int color, float scale, class_327 font, class_2583 style) {
        // Translating before scaling keeps (x, y) as the unscaled anchor while the glyphs change
        // size.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(x, y);
        ctx.method_51448().scale(scale, scale);
        class_2561 c = class_2561.method_43470(text).method_27696(style);
        // The light theme ignores the colour's RGB: four black copies offset by one pixel form an
        // outline, then white text is drawn on top, all with the colour's alpha.
        if (ModuleManager.theme.equals("LIGHT")) {
            int a = (color >>> 24) & 0xFF;
            int sh = a << 24;
            ctx.method_27535(font, c, -1, 0, sh);
            ctx.method_27535(font, c,  1, 0, sh);
            ctx.method_27535(font, c,  0, -1, sh);
            ctx.method_27535(font, c,  0, 1, sh);
            ctx.method_27535(font, c,  0, 0, (a<<24) | 0xFFFFFF);
        } else {
            ctx.method_27535(font, c, 0, 0, color);
        }
        ctx.method_51448().popMatrix();
    }

    static void ctxt(class_332 ctx, String text, int x, int y, int color, float scale, class_327 font) {
        ctxt(ctx, text, x, y, color, scale, font, FONT_BODY);
    }

    static void ctxt(class_332 ctx, String text, int x, int y, int color, float scale, class_327 font, class_2583 style) {
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(x, y);
        ctx.method_51448().scale(scale, scale);
        class_2561 comp = class_2561.method_43470(text).method_27696(style);
        // Width is measured unscaled and applied inside the scaled matrix, so the text centres on
        // x at any scale.
        int dx = -font.method_27525(comp) / 2;
        if (ModuleManager.theme.equals("LIGHT")) {
            int a = (color >>> 24) & 0xFF;
            int sh = a << 24;
            ctx.method_27535(font, comp, dx - 1, 0, sh);
            ctx.method_27535(font, comp, dx + 1, 0, sh);
            ctx.method_27535(font, comp, dx, -1, sh);
            ctx.method_27535(font, comp, dx,  1, sh);
            ctx.method_27535(font, comp, dx,  0, (a<<24) | 0xFFFFFF);
        } else {
            ctx.method_27535(font, comp, dx, 0, color);
        }
        ctx.method_51448().popMatrix();
    }

    static void tog(class_332 ctx, int x, int y, int w, int h, boolean state, long toggleTime, int alpha) {
        // anim goes from 0 to 1 over 250 ms after toggleTime and is reversed when off, sliding the
        // knob and fading the track between grey and green. 125 ms after enabling, pos is 0.5 and
        // red is 58 + (39 - 58) * 0.5, truncated to 48.
        float anim = Math.min(1f, (System.currentTimeMillis() - toggleTime) / 250f);
        float pos = state ? anim : (1f - anim);
        int r = (int)(0x3A + (0x27-0x3A)*pos);
        int g2 = (int)(0x3A + (0xAE-0x3A)*pos);
        int b = (int)(0x3A + (0x60-0x3A)*pos);
        rect(ctx, x, y, w, h, 0, (alpha<<24)|(r<<16)|(g2<<8)|b);
        int circleX = x + 2 + (int)((w - h) * pos);
        rect(ctx, circleX, y + 2, h - 4, h - 4, 0, (alpha<<24)|0xFFFFFF);
    }

    /**
     * Blends each RGB channel linearly, t=0 giving a and t=1 giving b; alpha is dropped, so
     * callers OR in their own.
     */
    static int mix(int a, int b, float t) {
        int ar=(a>>16)&0xFF, ag=(a>>8)&0xFF, ab=a&0xFF;
        int br=(b>>16)&0xFF, bg=(b>>8)&0xFF, bb=b&0xFF;
        return ((int)(ar+(br-ar)*t)<<16) | ((int)(ag+(bg-ag)*t)<<8) | (int)(ab+(bb-ab)*t);
    }
}

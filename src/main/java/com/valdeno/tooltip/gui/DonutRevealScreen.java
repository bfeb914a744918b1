/*
 * Shows a panel with a title, a name and a wrapped message over a dimmed backdrop, redrawn each
 * frame.
 */
package com.valdeno.tooltip.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

public class DonutRevealScreen extends class_437 {
    private final String nick;
    private final String msg;

    public DonutRevealScreen(String nick, String msg) {
        super(class_2561.method_43470("Reveal"));
        this.nick = nick;
        this.msg = msg;
    }

    @Override
    public void method_25394(class_332 g, int x, int y, float t) {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;

        // The whole screen is darkened first, then a 200 by 120 panel is filled and outlined
        // around the centre.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        g.method_25294(cx - 100, cy - 60, cx + 100, cy + 60, 0xAA000000);
        g.method_73198(cx - 100, cy - 60, 200, 120, 0xFFAAAAAA);

        // The § codes in the strings set each line's text colour.
        g.method_25300(this.field_22793, "§aDonut Reveal", cx, cy - 45, 0xFF43B581);
        g.method_25300(this.field_22793, "§b" + nick, cx, cy - 25, 0xFFFFFFFF);

        int yOff = cy - 5;
        // The message is wrapped to 180 px lines, stacked 12 px apart from just below the name.
        for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470(msg), 180)) {
            g.method_35719(this.field_22793, line, cx, yOff, 0xFFFFFFFF);
            yOff += 12;
        }

        g.method_25300(this.field_22793, "§7[ESC]", cx, cy + 45, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25421() { return false; }
}

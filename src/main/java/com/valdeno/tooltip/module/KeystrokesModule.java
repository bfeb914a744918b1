package com.valdeno.tooltip.module;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * Draws a WASD-plus-mouse overlay that slides in from the left edge on toggle and slides back out
 * on untoggle.
 */
public class KeystrokesModule {

    public static void render(class_332 context) {
        // Render outro while sliding out even if module is off
        if (!ModuleManager.keystrokes && ModuleManager.keystrokesToggleTime == 0L) return;

        class_310 mc = class_310.method_1551();
        // The options or window can be null early in startup, and every key state below reads from
        // them.
        if (mc.field_1690 == null || mc.method_22683() == null) return;

        // Slide animation
        long dt = System.currentTimeMillis() - ModuleManager.keystrokesToggleTime;
        // The slide lasts 280 ms. prog is clamped to 1, so after the slide ends the panel stays
        // fully in or fully out.
        float prog = Math.min(1f, dt / 280f);
        float t = ModuleManager.keystrokes ? prog : (1f - prog);
        // Once the slide-out has finished, t stays at 0 and the panel is skipped each frame.
        if (t <= 0f) return;
        // Cubic ease-out: at t = 0.5, ease = 1 - 0.125 = 0.875, so most of the travel happens
        // early.
        float ease = 1f - (float) Math.pow(1f - t, 3);

        long window = mc.method_22683().method_4490();

        float scale = ModuleManager.keystrokes_scale;

        // Position (slides in from the left edge, ends at saved x/y). A saved
        // y of 0 falls back to a default near the bottom of the screen.
        int targetX = ModuleManager.keystrokes_x;
        // The fallback places the panel 72 px above the bottom of the screen, which matches the 68
        // px height() plus a small gap.
        int y = ModuleManager.keystrokes_y != 0 ? ModuleManager.keystrokes_y : (context.method_51443() - 72);

        int W = 80;
        // The slide starts one panel width off-screen, so at ease 0 the panel is fully hidden.
        int startX = -W;
        int x = (int)(startX + (targetX - startX) * ease);

        // Apply scale matrix anchored to top-left
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y);
        // Key offsets below are in unscaled units. Scaling after the translate keeps the saved x/y
        // as the top-left corner.
        context.method_51448().scale(scale, scale);

        // W key (top-center)
        key(context, "W", 28, 0, mc.field_1690.field_1894.method_1434());
        // A key (bottom-left)
        key(context, "A", 0, 24, mc.field_1690.field_1913.method_1434());
        // S key
        key(context, "S", 28, 24, mc.field_1690.field_1881.method_1434());
        // D key
        key(context, "D", 56, 24, mc.field_1690.field_1849.method_1434());
        // LMB
        boolean lmb = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        key(context, "LMB", 0, 48, lmb);
        // RMB
        boolean rmb = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;
        key(context, "RMB", 44, 48, rmb);
        context.method_51448().popMatrix();
    }

    /**
     * These are fixed unscaled bounds: the D key ends at 56 + 24 = 80 and the mouse row ends at 48
     * + 20 = 68. They do not include keystrokes_scale.
     */
    public static int width() { return 84; }
    public static int height() { return 68; }

    private static void key(class_332 context, String s, int x, int y, boolean down) {
        class_310 mc = class_310.method_1551();
        // Multi-character labels (LMB/RMB) get a 40 px box, single letters a 24 px box, so LMB at
        // 0 and RMB at 44 leave a 4 px gap.
        int w = s.length() > 1 ? 40 : 24;
        // Released keys use a fixed translucent black. Only pressed keys take the user or rainbow
        // colour.
        int color = down ? ModuleManager.getKeystrokesColor() : 0x66000000;
        int textColor = down ? 0xFFFFFFFF : 0xFFDDDDDD;

        context.method_25294(x, y, x + w, y + 20, color);

        context.method_51433(mc.field_1772, s,
            x + (w - mc.field_1772.method_1727(s)) / 2,
            y + 6,
            textColor,
            false
        );
    }
}

/*
 * A full-screen first-run panel that fades and scales in, shows the current GUI key with a button
 * to rebind it and a done button, then fades out. The draw method stores the mouse position and
 * picks the open or close animation; drawContent paints the backdrop and picks the welcome or bind
 * view from the binding flag. Clicks either set binding or call skip, which records the launch and
 * sets closeTime; later draws then run the close fade and clear the screen when it ends. While
 * binding, the next key press becomes the new GUI key and is saved.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.DonutClient;
import com.valdeno.tooltip.module.HudModule;
import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.utils.KeyStorage;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class WelcomeScreen extends class_437 {
    /**
     * Start of the open animation, set once at construction, so the fade-in is timed from when
     * this object is created.
     */
    private final long openTime = System.currentTimeMillis();
    /**
     * Zero means open; a positive timestamp, set by skip, switches drawing to the close fade and
     * blocks further clicks.
     */
    private long closeTime = 0;
    /**
     * True while waiting for a key to bind; it switches the drawn view, the click handling and the
     * key handling.
     */
    private boolean binding = false;
    /**
     * Cursor position from the latest draw, read by the click handler for its hit tests.
     */
    private int lastMouseX, lastMouseY;

    public WelcomeScreen() {
        super(class_2561.method_43470("Welcome"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        lastMouseX = mx;
        lastMouseY = my;

        if (closeTime > 0) {
            // Close progress over 280 ms with ease (1-t)^3, which drops fast early: at 140 ms t is
            // 0.5, ease is 0.125 and alpha is 31.
            float t = (System.currentTimeMillis() - closeTime) / 280f;
            if (t >= 1f) {
                // Once the fade completes, the client's screen is set to null, leaving this
                // screen; nothing is drawn on that frame.
                class_310.method_1551().method_1507(null);
                return;
            }
            float ease = (float) Math.pow(1 - t, 3);
            drawContent(g, (int) (255 * ease), ease, mx, my);
            return;
        }

        // Open progress over 300 ms, clamped at 1, with an ease-out cubic: at 150 ms anim is 0.5,
        // ease is 0.875 and alpha is 223; from 300 ms on alpha stays at 255.
        float anim = Math.min(1f, (System.currentTimeMillis() - openTime) / 300f);
        float ease = 1f - (float) Math.pow(1 - anim, 3);
        drawContent(g, (int) (255 * ease), ease, mx, my);
    }

    private void drawContent(class_332 g, int alpha, float ease, int mx, int my) {
        // The backdrop covers the whole screen with only alpha bits set, so it is black at 0xCC
        // scaled by ease (178 at ease 0.875).
        g.method_25294(0, 0, this.field_22789, this.field_22790, ((int) (0xCC * ease)) << 24);
        if (binding)
            renderBindView(g, alpha);
        else
            renderWelcomeView(g, alpha, mx, my, ease);
    }

    private void renderWelcomeView(class_332 g, int alpha, int mx, int my, float ease) {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        int w = 430, h = 170;
        int bx = cx - w / 2, by = cy - h / 2;
        // The panel grows from 88% to full size as ease goes from 0 to 1; the translate, scale,
        // translate sequence scales it around the screen centre. This outer push is closed by the
        // pop at the end of the method.
        float popScale = 0.88f + 0.12f * ease;
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, cy);
        g.method_51448().scale(popScale, popScale);
        g.method_51448().translate(-cx, -cy);
        g.method_25294(bx - 1, by - 1, bx + w + 1, by + h + 1, alpha << 24 | 0x1D60CD);
        // Panel fill alpha is 0xDD scaled by the fade, so the panel stays slightly translucent
        // even at full alpha (221 at alpha 255).
        int bg = (int) (0xDD * alpha / 255f);
        g.method_25294(bx, by, bx + w, by + h, bg << 24 | 0x0D0D0D);
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, by + 22);
        g.method_51448().scale(1.05f, 1.05f);
        g.method_27534(this.field_22793, class_2561.method_43470("Valdeno Toolkit"), 0, 0, alpha << 24 | 0xFFFFFF);
        g.method_51448().popMatrix();
        String kStr = kname(ModuleManager.gui_key_code);
        // The label width includes its trailing spaces, which leaves a gap before the key box;
        // textX centres label, key and 6 px around cx inside the translated matrix.
        int labelW = this.field_22793.method_1727("valdeno toolkit gui key   ");
        int keyW = this.field_22793.method_1727(kStr);
        int totalW = labelW + keyW + 6;
        int textX = -totalW / 2;
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, by + 40);
        g.method_51448().scale(1.05f, 1.05f);
        g.method_25303(this.field_22793, "valdeno toolkit gui key   ", textX, 0, alpha << 24 | 0xDDDDDD);
        int bxKey = textX + labelW;
        // Two nested rectangles draw a bordered box behind the key name, in the translated and
        // scaled coordinates.
        g.method_25294(bxKey - 3, -2, bxKey + keyW + 3, 10, alpha << 24 | 0x444444);
        g.method_25294(bxKey - 2, -1, bxKey + keyW + 2, 9, alpha << 24 | 0x222222);
        g.method_25303(this.field_22793, kStr, bxKey, 0, alpha << 24 | 0xFFFFFF);
        g.method_51448().popMatrix();
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, by + 57);
        g.method_51448().scale(0.82f, 0.82f);
        g.method_27534(this.field_22793,
                class_2561
                        .method_43470("if you forget your key you can find it in settings under keybinds"),
                0, 0, alpha << 24 | 0x666666);
        g.method_51448().popMatrix();
        int subY = by + 86;
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, subY);
        g.method_51448().scale(0.82f, 0.82f);
        g.method_27534(this.field_22793,
                class_2561
                        .method_43470("are you already using " + kname(ModuleManager.gui_key_code)
                                + " for a different mod"),
                0, 0, alpha << 24 | 0x888888);
        g.method_51448().popMatrix();
        // Button rectangle in screen coordinates; the click handler recomputes the same numbers,
        // so any change here must be mirrored there.
        int btnX = cx + 102, btnY = subY - 1;
        // Hover only changes the fill alpha (0x55 versus 0x22). It tests unscaled coordinates,
        // which match the drawing once popScale reaches 1.
        boolean btnHover = mx >= btnX && mx <= btnX + 70 && my >= btnY && my <= btnY + 13;
        g.method_25294(btnX - 1, btnY - 1, btnX + 71, btnY + 14, alpha << 24 | 0x1D60CD);
        int bbg = (int) ((btnHover ? 0x55 : 0x22) * alpha / 255f);
        g.method_25294(btnX, btnY, btnX + 70, btnY + 13, bbg << 24 | 0x111111);
        g.method_51448().pushMatrix();
        g.method_51448().translate(btnX + 35, btnY + 3);
        g.method_51448().scale(0.75f, 0.75f);
        g.method_27534(this.field_22793, class_2561.method_43470("change it"), 0, 0, alpha << 24 | 0xCCCCCC);
        g.method_51448().popMatrix();
        // The done button sits 26 px above the panel bottom, centred on cx; its numbers are also
        // repeated in the click handler.
        int skipX = cx - 32, skipY = by + h - 26;
        boolean skipHover = mx >= skipX && mx <= skipX + 64 && my >= skipY && my <= skipY + 17;
        g.method_25294(skipX - 1, skipY - 1, skipX + 65, skipY + 18, alpha << 24 | 0x1D60CD);
        int skbg = (int) ((skipHover ? 0x44 : 0x22) * alpha / 255f);
        g.method_25294(skipX, skipY, skipX + 64, skipY + 17, skbg << 24 | 0x111111);
        String done = "done";
        g.method_27534(this.field_22793, class_2561.method_43470(done), skipX + 32, skipY + 5,
                alpha << 24 | 0xAAAAAA);
        // Pops the outer pop-in matrix pushed at the top of the method.
        g.method_51448().popMatrix();
    }

    /**
     * The bind view has no pop-in scale; it shows the current key name at double size with a
     * prompt and stays until a key arrives.
     */
    private void renderBindView(class_332 g, int alpha) {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        int w = 190, h = 100;
        int bx = cx - w / 2, by = cy - h / 2;
        g.method_25294(bx - 1, by - 1, bx + w + 1, by + h + 1, alpha << 24 | 0x1D60CD);
        int bg = (int) (0xDD * alpha / 255f);
        g.method_25294(bx, by, bx + w, by + h, bg << 24 | 0x0D0D0D);
        String cur = kname(ModuleManager.gui_key_code);
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, by + 26);
        g.method_51448().scale(2.0f, 2.0f);
        g.method_27534(this.field_22793, class_2561.method_43470(cur), 0, 0, alpha << 24 | 0xFFFFFF);
        g.method_51448().popMatrix();
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, by + 60);
        g.method_51448().scale(0.8f, 0.8f);
        g.method_27534(this.field_22793, class_2561.method_43470("Press any key"), 0, 0, alpha << 24 | 0x888888);
        g.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 event, boolean dbl) {
        // Only left clicks on the welcome view before closing are handled here; every other click
        // goes to the base class.
        if (binding || event.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT || closeTime > 0)
            return super.method_25402(event, dbl);
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        int h = 170;
        int by = cy - h / 2;
        int subY = by + 86;
        int btnX = cx + 102, btnY = subY - 1;
        // Hit tests use the cursor saved by the last draw, not the event position, so they depend
        // on a draw having run first.
        if (lastMouseX >= btnX && lastMouseX <= btnX + 70 && lastMouseY >= btnY && lastMouseY <= btnY + 13) {
            binding = true;
            return true;
        }
        int skipX = cx - 32, skipY = by + h - 26;
        if (lastMouseX >= skipX && lastMouseX <= skipX + 64 && lastMouseY >= skipY && lastMouseY <= skipY + 17) {
            skip();
            return true;
        }
        return super.method_25402(event, dbl);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Every key press is consumed; outside binding mode nothing else is done with it.
        if (binding) {
            int key = event.comp_4795();
            // Escape and backspace clear the binding
            int newKey = (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_BACKSPACE) ? -1 : key;
            // The new code is applied in order to the module field, the registered key binding,
            // the key-binding table refresh and storage; -1 leaves the GUI key unbound.
            ModuleManager.gui_key_code = newKey;
            DonutClient.GUI_KEY_BINDING.method_1422(class_3675.class_307.field_1668.method_1447(newKey));
            class_304.method_1426();
            KeyStorage.saveGuiKey(newKey);
            binding = false;
            return true;
        }
        return true;
    }

    private void skip() {
        // Marks the first launch as done before the close fade starts; the draw method closes the
        // screen 280 ms later.
        KeyStorage.markLaunched();
        closeTime = System.currentTimeMillis();
    }

    String kname(int key) {
        return HudModule.kname(key);
    }
}

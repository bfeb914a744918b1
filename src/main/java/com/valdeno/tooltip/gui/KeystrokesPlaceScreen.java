/*
 * Lets the user move the keystrokes display into place by following the mouse. The constructor
 * saves the position and the enabled flag, then turns the display on. Each frame centers the
 * display on the cursor and clamps it within field_22789 by field_22790. It then draws the display
 * inside a scale transform that grows from 0.7 to 1.0 as the 300 ms opening animation runs. A left
 * click keeps the new position, while a right click or Escape restores all three saved values. In
 * every case the enabled flag returns to its saved value.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.KeystrokesModule;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class KeystrokesPlaceScreen extends class_437 {

    private final int origX;
    private final int origY;
    private final boolean origEnabled;
    private final long openTime;

    public KeystrokesPlaceScreen() {
        super(class_2561.method_43470("Place Keystrokes"));
        this.origX = ModuleManager.keystrokes_x;
        this.origY = ModuleManager.keystrokes_y;
        this.origEnabled = ModuleManager.keystrokes;
        this.openTime = System.currentTimeMillis();
        ModuleManager.keystrokes = true;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float dt) {
        // The open animation and the dim layer work as in the other placement screens: 300 ms with
        // a cubic ease-out, and alpha up to 85.
        float anim = Math.min(1.0f, (System.currentTimeMillis() - openTime) / 300.0f);
        float ease = 1.0f - (float) Math.pow(1.0f - anim, 3);

        int bgA = (int)(85.0f * ease);
        context.method_25294(0, 0, this.field_22789, this.field_22790, bgA << 24);

        // Size is the module's base size times keystrokes_scale, truncated to int; for example, 60
        // × 1.5 gives 90.
        int w = (int)(KeystrokesModule.width()  * ModuleManager.keystrokes_scale);
        int h = (int)(KeystrokesModule.height() * ModuleManager.keystrokes_scale);
        // Subtracting half the size centers the display on the cursor. The clamp uses the full
        // unscaled size, and the pop-in scale below only shrinks the display around that center.
        ModuleManager.keystrokes_x = Math.max(0, Math.min(this.field_22789 - w, mouseX - w / 2));
        ModuleManager.keystrokes_y = Math.max(0, Math.min(this.field_22790 - h, mouseY - h / 2));

        // Starts at 0.7 when the screen opens and reaches 1.0 once ease hits 1 after 300 ms.
        float popScale = 0.7f + 0.3f * ease;
        float cx = ModuleManager.keystrokes_x + w / 2.0f;
        float cy = ModuleManager.keystrokes_y + h / 2.0f;
        // Translating to the center, scaling and translating back scales around the center instead
        // of the origin. The pop after render keeps this transform from reaching later drawing.
        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, cy);
        context.method_51448().scale(popScale, popScale);
        context.method_51448().translate(-cx, -cy);

        KeystrokesModule.render(context);

        context.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // The position from the last frame stays, and only the enabled flag is put back.
            ModuleManager.keystrokes = origEnabled;
            class_310.method_1551().method_1507(null);
            return true;
        } else if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            // A right click restores the same three values as Escape below.
            ModuleManager.keystrokes_x = origX;
            ModuleManager.keystrokes_y = origY;
            ModuleManager.keystrokes   = origEnabled;
            class_310.method_1551().method_1507(null);
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            ModuleManager.keystrokes_x = origX;
            ModuleManager.keystrokes_y = origY;
            ModuleManager.keystrokes   = origEnabled;
            class_310.method_1551().method_1507(null);
            return true;
        }
        return super.method_25404(event);
    }
}

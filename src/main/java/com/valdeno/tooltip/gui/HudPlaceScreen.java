/*
 * Lets the user place the HUD by moving the mouse. While the screen is open, each frame writes the
 * cursor position into ModuleManager.hud_x and hud_y and then draws HudModule over a dim layer
 * that fades in. The constructor saves the position, the enabled flag and the toggle time, then
 * forces the HUD on. Every exit puts the flag and toggle time back. Only a left click keeps the
 * new position; right click and Escape both go through cancel, which restores the old coordinates
 * as well.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.HudModule;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class HudPlaceScreen extends class_437 {
    private final int origX;
    private final int origY;
    private final boolean origEnabled;
    private final long   origToggleTime;
    private final long   openTime;

    public HudPlaceScreen() {
        super(class_2561.method_43470("Place HUD"));
        this.origX = ModuleManager.hud_x;
        this.origY = ModuleManager.hud_y;
        this.origEnabled = ModuleManager.hud;
        this.origToggleTime = ModuleManager.hudToggleTime;
        this.openTime = System.currentTimeMillis();
        ModuleManager.hud = true;
        // Back-dates the toggle time by 1000 ms, so time measured from it already reads as a full
        // second while placing.
        ModuleManager.hudToggleTime = System.currentTimeMillis() - 1000L;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float dt) {
        // The dim alpha rises from 0 to 85 over 300 ms with a cubic ease-out. For example, at 150
        // ms anim is 0.5, ease is 0.875 and alpha is 74.
        float anim = Math.min(1.0f, (System.currentTimeMillis() - openTime) / 300.0f);
        float ease = 1.0f - (float) Math.pow(1.0f - anim, 3);
        context.method_25294(0, 0, this.field_22789, this.field_22790, ((int)(85.0f * ease)) << 24);

        // The cursor sets the HUD's top-left corner, not its center. x is capped at field_22789 -
        // 10 and y at field_22790 - 30; max(0) is applied last, so a bound smaller than the offset
        // gives 0.
        ModuleManager.hud_x = Math.max(0, Math.min(this.field_22789 - 10, mouseX));
        ModuleManager.hud_y = Math.max(0, Math.min(this.field_22790 - 30, mouseY));
        HudModule.render(context);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // A left click keeps the position written by the last frame and restores only the flag
            // and the toggle time.
            ModuleManager.hud = origEnabled;
            ModuleManager.hudToggleTime = origToggleTime;
            class_310.method_1551().method_1507(null);
            return true;
        } else if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            cancel();
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) { cancel(); return true; }
        return super.method_25404(event);
    }

    /**
     * Shared by right click and Escape; it restores all four saved values.
     */
    private void cancel() {
        ModuleManager.hud_x = origX;
        ModuleManager.hud_y = origY;
        ModuleManager.hud = origEnabled;
        ModuleManager.hudToggleTime = origToggleTime;
        class_310.method_1551().method_1507(null);
    }
}

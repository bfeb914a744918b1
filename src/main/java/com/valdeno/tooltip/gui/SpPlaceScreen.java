/*
 * Lets the user place the SpHud display by following the mouse. The constructor saves
 * ModuleManager's spotify position and enabled flag, then forces the display on. Each frame dims
 * the background, writes a cursor-centered and clamped position, and draws SpHud at full size with
 * no pop-in scale. A left click keeps the new position; a right click and Escape share cancel,
 * which restores everything the constructor saved.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.module.SpHud;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class SpPlaceScreen extends class_437 {

    private final int origX;
    private final int origY;
    private final boolean origEnabled;
    private final long openTime;

    public SpPlaceScreen() {
        super(class_2561.method_43470("Place Spotify"));
        this.origX = ModuleManager.spotify_x;
        this.origY = ModuleManager.spotify_y;
        this.origEnabled = ModuleManager.spotify;
        this.openTime = System.currentTimeMillis();
        ModuleManager.spotify = true;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float dt) {
        // The dim layer fades to alpha 85 over 300 ms with a cubic ease-out.
        float anim = Math.min(1.0f, (System.currentTimeMillis() - openTime) / 300.0f);
        float ease = 1.0f - (float) Math.pow(1.0f - anim, 3);

        int bgA = (int)(85.0f * ease);
        context.method_25294(0, 0, this.field_22789, this.field_22790, bgA << 24);

        // Half the HUD's size centres it on the cursor, and the clamp keeps it on screen.
        ModuleManager.spotify_x = Math.max(0, Math.min(this.field_22789 - SpHud.W, mouseX - SpHud.W / 2));
        // If SpHud.H is larger than field_22790, the inner min goes negative and max(0) pins y at
        // 0.
        ModuleManager.spotify_y = Math.max(0, Math.min(this.field_22790 - SpHud.H, mouseY - SpHud.H / 2));
        SpHud.render(context);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // A left click keeps the position from the last frame and restores only the enabled
            // flag.
            ModuleManager.spotify = origEnabled;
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
     * Restores all three saved values.
     */
    private void cancel() {
        ModuleManager.spotify_x = origX;
        ModuleManager.spotify_y = origY;
        ModuleManager.spotify   = origEnabled;
        class_310.method_1551().method_1507(null);
    }
}

/*
 * Lets the user place the region map by following the mouse. It uses the same snapshot-and-restore
 * pattern on ModuleManager's region_map fields as the other placement screens. The constructor
 * saves the position and the enabled flag, then forces the map on. Each frame centers the map on
 * the cursor, clamps it, and draws RegionMapModule inside a pop-in scale from 0.7 to 1.0. A left
 * click keeps the new position; a right click or Escape restores the saved position. Every exit
 * restores the enabled flag.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.module.RegionMapModule;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class RegionMapPlaceScreen extends class_437 {

    private final int origX;
    private final int origY;
    private final boolean origEnabled;
    private final long openTime;

    public RegionMapPlaceScreen() {
        super(class_2561.method_43470("Place Region Map"));
        this.origX = ModuleManager.region_map_x;
        this.origY = ModuleManager.region_map_y;
        this.origEnabled = ModuleManager.region_map;
        this.openTime = System.currentTimeMillis();
        ModuleManager.region_map = true;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float dt) {
        float anim = Math.min(1.0f, (System.currentTimeMillis() - openTime) / 300.0f);
        float ease = 1.0f - (float) Math.pow(1.0f - anim, 3);

        int bgA = (int)(85.0f * ease);
        context.method_25294(0, 0, this.field_22789, this.field_22790, bgA << 24);

        // Integer division followed by multiplication rounds the size down to a multiple of 9; for
        // example, 100 becomes 99. This rounded square size drives both the centering and the
        // clamp.
        int mapSize = ModuleManager.region_map_size / 9 * 9;
        // Half of mapSize centers the square on the cursor. The limits use field_22789 and
        // field_22790 minus the full size, and max(0) wins when the map is larger than the bound.
        ModuleManager.region_map_x = Math.max(0, Math.min(this.field_22789 - mapSize, mouseX - mapSize / 2));
        ModuleManager.region_map_y = Math.max(0, Math.min(this.field_22790 - mapSize, mouseY - mapSize / 2));

        // The scale grows from 0.7 to 1.0 with ease and is applied around the map's center through
        // the translate, scale and translate sequence below.
        float popScale = 0.7f + 0.3f * ease;
        float cx = ModuleManager.region_map_x + mapSize / 2.0f;
        float cy = ModuleManager.region_map_y + mapSize / 2.0f;
        context.method_51448().pushMatrix();
        context.method_51448().translate(cx, cy);
        context.method_51448().scale(popScale, popScale);
        context.method_51448().translate(-cx, -cy);

        RegionMapModule.render(context);

        // Popping here undoes the push above, so the scale affects only the map.
        context.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // A left click keeps the position from the last frame and restores only the enabled
            // flag.
            ModuleManager.region_map = origEnabled;
            class_310.method_1551().method_1507(null);
            return true;
        } else if (event.method_74245() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            // A right click and Escape undo everything the screen changed.
            ModuleManager.region_map_x = origX;
            ModuleManager.region_map_y = origY;
            ModuleManager.region_map   = origEnabled;
            class_310.method_1551().method_1507(null);
            return true;
        }
        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            ModuleManager.region_map_x = origX;
            ModuleManager.region_map_y = origY;
            ModuleManager.region_map   = origEnabled;
            class_310.method_1551().method_1507(null);
            return true;
        }
        return super.method_25404(event);
    }
}

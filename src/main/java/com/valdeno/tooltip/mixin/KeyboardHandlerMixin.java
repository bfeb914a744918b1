/*
 * Opens DonutScreen when the key matching ModuleManager.gui_key_code is pressed or repeated and no
 * screen is open. It then cancels the rest of class_309.method_1466 for that key. A code of -1
 * turns the shortcut off.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.gui.DonutScreen;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardHandlerMixin {

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long window, int action, class_11908 event, CallbackInfo ci) {
        // Only presses and repeats open the screen.
        if (action == GLFW.GLFW_RELEASE) return;
        int guiK = ModuleManager.gui_key_code;
        if (guiK != -1 && event.comp_4795() == guiK) {
            class_310 mc = class_310.method_1551();
            if (mc.field_1755 != null) return; // let the screen handle the key instead
            // The screen is opened through mc.execute, and ci.cancel stops vanilla from also
            // handling the same key.
            mc.execute(() -> mc.method_1507(new DonutScreen(null)));
            ci.cancel();
        }
    }
}

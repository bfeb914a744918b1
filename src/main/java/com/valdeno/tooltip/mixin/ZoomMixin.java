/*
 * Divides the value returned by class_757.method_3196 by four while the zoom key is held. This
 * applies only when the zoom module is on, a player exists and no screen is open. The key comes
 * from the "zoom" entry in DonutScreen.modules, with GLFW C as the fallback.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.gui.DonutScreen;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_310;
import net.minecraft.class_757;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class ZoomMixin {

    @Inject(method = "method_3196",
            at = @At("RETURN"), cancellable = true)
    private void onGetFov(CallbackInfoReturnable<Float> cir) {
        if (!ModuleManager.zoom) return;
        
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.method_22683() == null || mc.field_1755 != null) return;

        // C is used unless the zoom module has a key bound.
        int key = GLFW.GLFW_KEY_C;
        // The first "zoom" entry with a key other than -1 wins; a key of -1 keeps C.
        for (int i = 0; i < DonutScreen.modules.size(); i++) {
            DonutScreen.ModuleInfo mod = DonutScreen.modules.get(i);
            if (mod.name.equals("zoom") && mod.keyCode != -1) {
                key = mod.keyCode;
                break;
            }
        }

        // glfwGetKey reads the key's current state on every call, so zoom holds only while the key
        // is down; a result of 70 becomes 17.5.
        int k = GLFW.glfwGetKey(mc.method_22683().method_4490(), key);
        if (k == GLFW.GLFW_PRESS) {
            cir.setReturnValue(cir.getReturnValue() / 4.0F);
        }
    }
}

/*
 * Paints a translucent overlay under each container slot that ChestFilterModule selects, before
 * the slot itself is drawn.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.ChestFilterModule;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public class ChestFilterScreenMixin {
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;
    @Shadow protected class_1703 field_2797;

    @Inject(method = "method_2385", at = @At("HEAD"))
    private void donut$slot(class_332 graphics, class_1735 slot, int mouseX, int mouseY, CallbackInfo ci) {
        // shouldPaint receives the slot's index in the handler's slot list; indexOf gives -1 for a
        // slot that is not in that list.
        int i = field_2797.field_7761.indexOf(slot);
        if (!ChestFilterModule.shouldPaint(field_2797, i)) return;
        int x = slot.field_7873, y = slot.field_7872;
        // The overlay covers the 16x16 item area at the slot's position.
        graphics.method_25294(x, y, x + 16, y + 16, 0x8835FF4F);
    }
}

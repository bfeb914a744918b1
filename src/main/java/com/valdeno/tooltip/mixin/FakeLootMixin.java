/*
 * Forces class_1799.method_7958 to return true for stacks whose raw item FakeLootItems.glints
 * accepts, while fake loot is on.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class FakeLootMixin {

    // special items can glint when they're supposed to
    @Inject(method = "method_7958", at = @At("HEAD"), cancellable = true)
    private void onHasFoil(CallbackInfoReturnable<Boolean> cir) {
        if (!ModuleManager.fake_loot) return;
        // Returning without setting a value lets the original method compute the result, so this
        // hook can only add a glint, never remove one.
        if (FakeLootItems.glints(FakeLootItems.raw((class_1799) (Object) this))) {
            cir.setReturnValue(true);
        }
    }
}

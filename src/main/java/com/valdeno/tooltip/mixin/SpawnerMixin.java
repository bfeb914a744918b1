/*
 * Hooks the start of class_636.method_2899 with a cancellable handler whose body is empty; it
 * never cancels or sets a value, so the original call runs normally.
 */
package com.valdeno.tooltip.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class SpawnerMixin {

    @Inject(method = "method_2899", at = @At("HEAD"), cancellable = true)
    private void onBreak(class_2338 blockPos, CallbackInfoReturnable<Boolean> cir) {
    }
}

/*
 * Hooks the end of class_1792.method_67187 with a handler whose body is empty, so the tooltip
 * comes out exactly as vanilla builds it. The lines consumer passed in is what receives tooltip
 * lines.
 */
package com.valdeno.tooltip.mixin;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1792.class)
public class ItemTooltipMixin {

    @Inject(method = "method_67187",
             at = @At("TAIL"))
    private void addDonutTooltip(class_1799 stack, class_1792.class_9635 ctx, class_10712 display, Consumer<class_2561> lines, class_1836 incognito, CallbackInfo ci) {
    }
}

/*
 * Replaces the result of class_1799.method_7964 with a plain-text name from
 * FakeLootItems.fakeName, styled with class_124.field_1068. This happens only when fake loot is
 * on, the stack lacks a field_49631 component, and fakeName returns a name for the raw item. In
 * every other case the vanilla name is used.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackNameMixin {

    @Inject(method = "method_7964", at = @At("HEAD"), cancellable = true)
    private void fakeLootName(CallbackInfoReturnable<class_2561> cir) {
        if (!ModuleManager.fake_loot) return;
        class_1799 self = (class_1799) (Object) this;
        // never overwrite an authored item name
        if (self.method_57826(class_9334.field_49631)) return;

        class_1792 raw = FakeLootItems.raw(self);
        String name = FakeLootItems.fakeName(raw);
        // A null name leaves cir untouched, so the original method runs and supplies the name.
        if (name != null) {
            cir.setReturnValue(class_2561.method_43470(name).method_27692(class_124.field_1068));
        }
    }
}

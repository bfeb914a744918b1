/*
 * While fake loot is on and the entity state is humanoid with a particular head item, replaces the
 * head type in the render state with a fixed type for this draw. The HEAD hook saves the old value
 * and sets donut$changed; the RETURN hook puts it back and clears the flag, so the change lasts
 * only for that call.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_10034;
import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_1802;
import net.minecraft.class_2484;
import net.minecraft.class_4587;
import net.minecraft.class_976;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_976.class)
public class CustomHeadFeatureRendererMixin {

    @Unique private class_2484.class_2485 donut$headType;
    /**
     * Set only when a swap happened, so the RETURN hook restores nothing for states it left alone.
     */
    @Unique private boolean donut$changed = false;

    @Inject(method = "method_17159", at = @At("HEAD"))
    private void onSubmitHead(class_4587 poseStack, class_11659 collector, int light,
                              class_10042 state, float partialTick, float animTime, CallbackInfo ci) {
        if (!ModuleManager.fake_loot) return;
        // Non-humanoid states are left alone; the head item is read from the humanoid fields.
        if (!(state instanceof class_10034 humanoidState)) return;
        if (FakeLootItems.raw(humanoidState.field_55309) == class_1802.field_8283) {
            donut$headType = state.field_55315;
            state.field_55315 = class_2484.class_2486.field_41313;
            donut$changed = true;
        } else {
            donut$changed = false;
        }
    }

    @Inject(method = "method_17159", at = @At("RETURN"))
    private void onSubmitReturn(class_4587 poseStack, class_11659 collector, int light,
                                class_10042 state, float partialTick, float animTime, CallbackInfo ci) {
        if (!ModuleManager.fake_loot) return;
        if (donut$changed) {
            state.field_55315 = donut$headType;
            donut$changed = false;
        }
    }
}

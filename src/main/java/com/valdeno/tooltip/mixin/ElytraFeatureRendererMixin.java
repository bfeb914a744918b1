/*
 * Swaps the stack in state.field_53418 for a new class_1802.field_8833 stack while
 * class_979.method_17161 runs, if fake loot is on and the raw item is class_1802.field_8873, and
 * restores it when the method returns. The HEAD hook saves the replaced stack in donut$chest and
 * the RETURN hook reads it back, so the two must run as a pair on the same instance.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.class_979;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_979.class)
public class ElytraFeatureRendererMixin {

    /**
     * Holds the real stack between the HEAD and RETURN hooks; null means nothing was swapped, so
     * the RETURN hook leaves the state alone.
     */
    @Unique
    private class_1799 donut$chest;

    // replace chestplate with elytra for the duration of method_17161 so vanilla renders the right thing
    @Inject(method = "method_17161",
            at = @At("HEAD"))
    private void onSubmitHead(class_4587 m, class_11659 q,
                              int l, class_10034 state,
                              float yaw, float ptt, CallbackInfo ci) {
        if (!ModuleManager.fake_loot) return;
        boolean isChainmail = FakeLootItems.raw(state.field_53418) == class_1802.field_8873;
        if (isChainmail) {
            donut$chest = state.field_53418;
            class_1799 elytra = new class_1799(class_1802.field_8833);
            state.field_53418 = elytra;
        } else {
            // Clears any stack left from an earlier call, so the RETURN hook cannot put back a
            // stale stack.
            donut$chest = null;
        }
    }

    @Inject(method = "method_17161",
            at = @At("RETURN"))
    private void onSubmitReturn(class_4587 m, class_11659 q,
                                int l, class_10034 state,
                                float yaw, float ptt, CallbackInfo ci) {
        if (!ModuleManager.fake_loot) return;
        if (donut$chest != null) {
            state.field_53418 = donut$chest;
            donut$chest = null;
        }
    }
}

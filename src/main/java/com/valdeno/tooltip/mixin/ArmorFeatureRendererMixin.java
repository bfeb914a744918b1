package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_970.class)
public class ArmorFeatureRendererMixin {

    /**
     * Originals saved by the HEAD hook and read by the RETURN hook; they live on the renderer
     * instance, so one HEAD and RETURN pair must not interleave with another call.
     */
    @Unique private class_1799 donut$head, donut$chest, donut$legs, donut$feet;

    @Inject(method = "method_17157", at = @At("HEAD"))
    private void onSubmitHead(class_4587 poseStack, class_11659 collector, int light,
                              class_10034 state, float partialTick, float animTime, CallbackInfo ci) {
        if (!ModuleManager.fake_loot) return;

        donut$head  = state.field_55309;
        donut$chest = state.field_53418;
        donut$legs  = state.field_53419;
        donut$feet  = state.field_53420;

        // Each slot is checked against one item and replaced by a glint stack of a different item;
        // slots that don't match keep their stack.
        if (FakeLootItems.raw(state.field_55309) == class_1802.field_8743)
            state.field_55309 = FakeLootItems.glint(class_1802.field_22027);
        if (FakeLootItems.raw(state.field_53418) == class_1802.field_8523)
            state.field_53418 = FakeLootItems.glint(class_1802.field_22028);
        if (FakeLootItems.raw(state.field_53419) == class_1802.field_8396)
            state.field_53419 = FakeLootItems.glint(class_1802.field_22029);
        if (FakeLootItems.raw(state.field_53420) == class_1802.field_8660)
            state.field_53420 = FakeLootItems.glint(class_1802.field_22030);
    }

    @Inject(method = "method_17157", at = @At("RETURN"))
    private void onSubmitReturn(class_4587 poseStack, class_11659 collector, int light,
                                class_10034 state, float partialTick, float animTime, CallbackInfo ci) {
        if (!ModuleManager.fake_loot) return;

        // Writing the saved stacks back undoes the swap, so anything reading the state after this
        // pass sees the real items.
        if (donut$head  != null) state.field_55309 = donut$head;
        if (donut$chest != null) state.field_53418 = donut$chest;
        if (donut$legs  != null) state.field_53419 = donut$legs;
        if (donut$feet  != null) state.field_53420 = donut$feet;
    }

    @Inject(method = "method_4169", at = @At("HEAD"), cancellable = true)
    private void onRenderArmorPiece(class_4587 poseStack, class_11659 collector, class_1799 stack,
                                    class_1304 slot, int light, class_10034 state, CallbackInfo ci) {
        if (!ModuleManager.fake_loot) return;
        boolean isHead  = slot == class_1304.field_6169;
        boolean isChest = slot == class_1304.field_6174;
        // Cancelling drops only this piece's draw; the other slots and the rest of the pass still
        // run.
        if (isHead  && FakeLootItems.raw(state.field_55309)  == class_1802.field_8283)  ci.cancel();
        if (isChest && FakeLootItems.raw(state.field_53418) == class_1802.field_8873) ci.cancel();
    }
}

/*
 * Rewrites the block state passed to two block-draw methods before they run, using the same
 * fake-loot mapping and coverLeak step as the model lookup.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_776;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_776.class)
public class BlockRenderDispatcherMixin {
    /**
     * ordinal 0 targets the first of the two state arguments; the second state and the position
     * are only read.
     */
    @ModifyVariable(
            method = "method_3355",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private class_2680 onRenderBatched(class_2680 state, class_2680 originalState, class_2338 pos) {
        return applyFakes(state, pos);
    }

    @ModifyVariable(
            method = "method_3353",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private class_2680 onRenderSingleBlock(class_2680 state) {
        return applyFakes(state);
    }

    private static class_2680 applyFakes(class_2680 state) {
        if (ModuleManager.fake_loot) state = FakeLootItems.block(state);
        state = ModuleManager.coverLeak(state);
        return state;
    }

    private static class_2680 applyFakes(class_2680 state, class_2338 pos) {
        if (ModuleManager.fake_loot) state = FakeLootItems.block(state);
        // The batched path passes the block's Y to coverLeak, or 0 when no position is given; the
        // single-block path uses the overload without a height.
        state = ModuleManager.coverLeak(state, pos != null ? pos.method_10264() : 0);
        return state;
    }
}

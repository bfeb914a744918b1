/*
 * Changes which block model is looked up for a state. One HEAD hook returns a custom spawner-cube
 * model, fetched by id from Fabric's model manager, for one block while fake loot is on. The other
 * rewrites the incoming state, first through the fake-loot block mapping and then through
 * coverLeak, which runs whatever the fake-loot flag is.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.FakeLootModels;
import com.valdeno.tooltip.module.ModuleManager;

import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.minecraft.class_1087;
import net.minecraft.class_1092;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_773;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_773.class)
public abstract class BlockModelShaperMixin {

    @Shadow
    public abstract class_1092 method_3333();

    @Inject(method = "method_3335", at = @At("HEAD"), cancellable = true)
    private void tuffSpawner(class_2680 state, CallbackInfoReturnable<class_1087> cir) {
        if (!ModuleManager.fake_loot) return;
        if (!state.method_27852(class_2246.field_27165)) return;
        class_1087 baked = ((FabricBakedModelManager) this.method_3333()).getModel(FakeLootModels.SPAWNER_CUBE);
        // If the custom model is not loaded, the normal lookup goes ahead unchanged.
        if (baked != null) cir.setReturnValue(baked);
    }

    @ModifyVariable(method = "method_3335", at = @At("HEAD"), argsOnly = true)
    private class_2680 fakeLoot(class_2680 state) {
        if (ModuleManager.fake_loot) state = FakeLootItems.block(state);
        state = ModuleManager.coverLeak(state);
        return state;
    }
}

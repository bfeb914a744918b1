/*
 * Registers one extra model, keyed by SPAWNER_CUBE, through Fabric's ModelLoadingPlugin so it is
 * loaded with the game's models and can be looked up by that key. init must run before models load
 * for the key to resolve.
 */
package com.valdeno.tooltip.module;

import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.SimpleUnbakedExtraModel;
import net.minecraft.class_1087;
import net.minecraft.class_2960;

public class FakeLootModels {
    /**
     * The string only labels the key; the model itself comes from the ID given in init.
     */
    public static final ExtraModelKey<class_1087> SPAWNER_CUBE =
        ExtraModelKey.create(() -> "valdeno-tooltip:spawner_cube");

    public static void init() {
        ModelLoadingPlugin.register(ctx -> ctx.addModel(
            SPAWNER_CUBE,
            SimpleUnbakedExtraModel.blockStateModel(
                class_2960.method_12829("valdeno-tooltip:block/spawner_cube")
            )
        ));
    }
}

// Stand-in for the mod loader's SimpleUnbakedExtraModel: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.class_1087;
import net.minecraft.class_2960;

/** An extra model read from the model file with the given id. */
public record SimpleUnbakedExtraModel<T>(class_2960 id) {
    public static SimpleUnbakedExtraModel<class_1087> blockStateModel(class_2960 id) { return new SimpleUnbakedExtraModel<>(id); }
}

// Stand-in for the mod loader's FabricBakedModelManager: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.fabric.api.client.model.loading.v1;

public interface FabricBakedModelManager {
    <T> T getModel(ExtraModelKey<T> key);
}

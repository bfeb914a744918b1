// Stand-in for the game's class_1092 (baked model manager; bakes block models and the extra models that plugins add): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.SimpleUnbakedExtraModel;

public class class_1092 implements FabricBakedModelManager {
    private final Map<ExtraModelKey<?>, Object> extra = new HashMap<>();

    public void reload() {
        extra.clear();
        for (ModelLoadingPlugin p : ModelLoadingPlugin.REGISTERED)
            p.initialize(new ModelLoadingPlugin.Context() {
                @Override public <T> void addModel(ExtraModelKey<T> key, SimpleUnbakedExtraModel<T> model) {
                    class_2960 id = model.id();
                    String file = "assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json";
                    if (class_1092.class.getClassLoader().getResource(file) != null) extra.put(key, new class_1087(id));
                }
            });
    }

    public class_1087 blockModel(class_2680 state) {
        class_2960 id = class_2960.method_12829(state.toString());
        return new class_1087(class_2960.method_12829(id.getNamespace() + ":block/" + id.getPath()));
    }

    @SuppressWarnings("unchecked")
    @Override public <T> T getModel(ExtraModelKey<T> key) { return (T) extra.get(key); }
}

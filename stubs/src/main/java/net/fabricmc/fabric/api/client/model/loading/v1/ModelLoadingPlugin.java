// Stand-in for the mod loader's ModelLoadingPlugin: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.List;

public interface ModelLoadingPlugin {
    /** Kept for the stand-in model manager, which runs each plugin when it loads models. */
    List<ModelLoadingPlugin> REGISTERED = new ArrayList<>();

    void initialize(Context context);

    static void register(ModelLoadingPlugin plugin) { REGISTERED.add(plugin); }

    interface Context {
        <T> void addModel(ExtraModelKey<T> key, SimpleUnbakedExtraModel<T> model);
    }
}

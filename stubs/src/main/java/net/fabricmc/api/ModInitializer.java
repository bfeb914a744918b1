// Stand-in for the mod loader's ModInitializer: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}

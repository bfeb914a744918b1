// Stand-in for the mod loader's ClientModInitializer: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

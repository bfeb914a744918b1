// Stand-in for the mod loader's Version: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}

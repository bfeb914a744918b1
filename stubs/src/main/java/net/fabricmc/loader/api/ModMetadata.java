// Stand-in for the mod loader's ModMetadata: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.loader.api;

public interface ModMetadata {
    Version getVersion();
}

// Stand-in for the mod loader's FabricLoader: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/** Reads every fabric.mod.json on the class path; the config dir comes from the standin.configDir property. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            Enumeration<URL> found = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (found.hasMoreElements())
                try (InputStreamReader r = new InputStreamReader(found.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(r).getAsJsonObject());
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * Reads the standin.configDir property, defaulting to run/config under the working directory,
     * whereas the real loader places the config folder under the game directory.
     */
    public Path getConfigDir() { return Paths.get(System.getProperty("standin.configDir", "run/config")).toAbsolutePath(); }

    public Optional<ModContainer> getModContainer(String id) {
        for (JsonObject mod : mods)
            if (mod.get("id").getAsString().equals(id)) {
                String version = mod.get("version").getAsString();
                return Optional.of(() -> () -> () -> version);
            }
        return Optional.empty();
    }

    /** Calls each mod's "main" entry points, then each mod's "client" ones, as the loader does. */
    public void startMods() {
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "main")) ((ModInitializer) e).onInitialize();
        for (JsonObject mod : mods) for (Object e : entrypoints(mod, "client")) ((ClientModInitializer) e).onInitializeClient();
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        List<Object> out = new ArrayList<>();
        JsonObject points = mod.getAsJsonObject("entrypoints");
        JsonArray list = points == null ? null : points.getAsJsonArray(kind);
        if (list == null) return out;
        for (JsonElement name : list) {
            try {
                // Only plain class-name strings are handled here. The real loader also accepts
                // objects giving an adapter and a value, which getAsString in this stub cannot
                // read.
                out.add(Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entry point " + name, e);
            }
        }
        return out;
    }
}

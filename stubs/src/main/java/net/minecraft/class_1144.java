// Stand-in for the game's class_1144 (sound manager; plays only ids listed in a sounds.json and keeps what was played): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_2960> played = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        class_2960 id = sound.id();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/sounds.json")) {
            if (in == null) return;
            JsonObject sounds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (sounds.has(id.getPath())) played.add(id);
            else System.err.println("Unable to play unknown sound " + id);
        } catch (Exception e) {
            System.err.println("Unable to read sounds of " + id + ": " + e);
        }
    }
}

// Stand-in for the game's class_1109 (positioned sound instance): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_1109(class_2960 id, float pitch, float volume) implements class_1113 {
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return new class_1109(sound.id(), pitch, volume); }
    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound.id(), pitch, 0.25f); }
}

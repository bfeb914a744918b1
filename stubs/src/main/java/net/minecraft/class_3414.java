// Stand-in for the game's class_3414 (sound event): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_3414(class_2960 id) {
    public static class_3414 method_47908(class_2960 id) { return new class_3414(id); }
}

// Stand-in for the game's class_6880 (registry entry): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_6880<T>(class_5321<T> key) {
    public boolean method_40225(class_5321<T> k) { return key.equals(k); }
}

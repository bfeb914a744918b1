// Stand-in for the game's class_2338 (block position): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10264() { return y; }
}

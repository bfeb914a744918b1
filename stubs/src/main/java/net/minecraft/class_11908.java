// Stand-in for the game's class_11908 (key input): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int modifiers) {
}

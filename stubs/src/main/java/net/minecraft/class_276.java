// Stand-in for the game's class_276 (framebuffer): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_276(int width, int height) {
}

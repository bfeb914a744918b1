// Stand-in for the game's class_266 (scoreboard objective): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_266(String name) {
}

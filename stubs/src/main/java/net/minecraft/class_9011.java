// Stand-in for the game's class_9011 (scoreboard entry): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_9011(String comp_2127, int value) {
}

// Stand-in for the game's class_5321 (registry key): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}

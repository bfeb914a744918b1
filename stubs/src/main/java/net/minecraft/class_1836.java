// Stand-in for the game's class_1836 (tooltip type): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_1836 {
}

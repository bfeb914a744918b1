// Stand-in for the game's class_5481 (ordered text): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_5481 {
}

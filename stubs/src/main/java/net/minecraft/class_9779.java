// Stand-in for the game's class_9779 (render tick counter): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_9779(float method_60636) {
}

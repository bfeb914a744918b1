// Stand-in for the game's class_1887 (enchantment): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_1887 {
}

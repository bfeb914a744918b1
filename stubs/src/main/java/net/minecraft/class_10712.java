// Stand-in for the game's class_10712 (tooltip display): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_10712 {
}

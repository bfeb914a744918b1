// Stand-in for the game's class_12075 (camera render state): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_12075 {
}

// Stand-in for the game's class_4587 (matrix stack): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_4587 {
}

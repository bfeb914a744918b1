// Stand-in for the game's class_634 (play network handler): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_634 {
}

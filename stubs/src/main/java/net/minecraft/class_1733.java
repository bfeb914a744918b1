// Stand-in for the game's class_1733 (shulker box handler): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_1733 extends class_1703 {
    public class_1733() { super(27); }
}

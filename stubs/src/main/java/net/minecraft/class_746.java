// Stand-in for the game's class_746 (local player): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(String name, double x, double y, double z) { super(name, x, y, z); }
}

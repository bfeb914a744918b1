// Stand-in for the game's class_1707 (generic container handler): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_1707 extends class_1703 {
    public class_1707(int rows) { super(rows * 9); }
}

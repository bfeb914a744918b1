// Stand-in for the game's class_757 (game renderer): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_757 {
    public float method_3196() { return class_310.method_1551().field_1690.fov; }
}

// Stand-in for the game's class_315 (game options): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public final class_304 field_1894 = new class_304("key.forward", 87, null);
    public final class_304 field_1913 = new class_304("key.left", 65, null);
    public final class_304 field_1881 = new class_304("key.back", 83, null);
    public final class_304 field_1849 = new class_304("key.right", 68, null);
    public float fov = 70f;
}

// Stand-in for the game's class_1893 (enchantment keys): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_50159 = new class_5321<>(class_2960.method_12829("minecraft:field_50159"));
}

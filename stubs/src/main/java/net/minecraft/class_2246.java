// Stand-in for the game's class_2246 (block list): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("minecraft:air");
    public static final class_2248 field_10340 = new class_2248("minecraft:stone");
    public static final class_2248 field_9987 = new class_2248("minecraft:bedrock");
    public static final class_2248 field_27165 = new class_2248("minecraft:tuff");
    public static final class_2248 field_28888 = new class_2248("minecraft:deepslate");
    public static final class_2248 field_10260 = new class_2248("minecraft:spawner");
    public static final class_2248 field_10342 = new class_2248("minecraft:field_10342");
    public static final class_2248 field_22108 = new class_2248("minecraft:field_22108");
}

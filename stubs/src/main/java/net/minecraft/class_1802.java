// Stand-in for the game's class_1802 (item list): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

/**
 * Each item is a plain object with no registry, and most carry an id built from the field name
 * instead of the game's item id; only AIR, field_8288, field_8833 and field_8873 have game ids, so
 * lookups by id for the rest, such as model files, sounds or the literal name a stack shows, do
 * not match the game's.
 */
public final class class_1802 {
    public static final class_1792 AIR = new class_1792("minecraft:air");
    public static final class_1792 field_8283 = new class_1792("minecraft:field_8283");
    public static final class_1792 field_8288 = new class_1792("minecraft:totem_of_undying");
    public static final class_1792 field_8367 = new class_1792("minecraft:field_8367");
    public static final class_1792 field_8371 = new class_1792("minecraft:field_8371");
    public static final class_1792 field_8396 = new class_1792("minecraft:field_8396");
    public static final class_1792 field_8398 = new class_1792("minecraft:field_8398");
    public static final class_1792 field_8470 = new class_1792("minecraft:field_8470");
    public static final class_1792 field_8494 = new class_1792("minecraft:field_8494");
    public static final class_1792 field_8523 = new class_1792("minecraft:field_8523");
    public static final class_1792 field_8575 = new class_1792("minecraft:field_8575");
    public static final class_1792 field_8660 = new class_1792("minecraft:field_8660");
    public static final class_1792 field_8681 = new class_1792("minecraft:field_8681");
    public static final class_1792 field_8695 = new class_1792("minecraft:field_8695");
    public static final class_1792 field_8712 = new class_1792("minecraft:field_8712");
    public static final class_1792 field_8743 = new class_1792("minecraft:field_8743");
    public static final class_1792 field_8833 = new class_1792("minecraft:elytra");
    public static final class_1792 field_8849 = new class_1792("minecraft:field_8849");
    public static final class_1792 field_8873 = new class_1792("minecraft:chainmail_chestplate");
    public static final class_1792 field_17533 = new class_1792("minecraft:field_17533");
    public static final class_1792 field_22018 = new class_1792("minecraft:field_22018");
    public static final class_1792 field_22019 = new class_1792("minecraft:field_22019");
    public static final class_1792 field_22020 = new class_1792("minecraft:field_22020");
    public static final class_1792 field_22021 = new class_1792("minecraft:field_22021");
    public static final class_1792 field_22022 = new class_1792("minecraft:field_22022");
    public static final class_1792 field_22023 = new class_1792("minecraft:field_22023");
    public static final class_1792 field_22024 = new class_1792("minecraft:field_22024");
    public static final class_1792 field_22025 = new class_1792("minecraft:field_22025");
    public static final class_1792 field_22026 = new class_1792("minecraft:field_22026");
    public static final class_1792 field_22027 = new class_1792("minecraft:field_22027");
    public static final class_1792 field_22028 = new class_1792("minecraft:field_22028");
    public static final class_1792 field_22029 = new class_1792("minecraft:field_22029");
    public static final class_1792 field_22030 = new class_1792("minecraft:field_22030");
    public static final class_1792 field_23836 = new class_1792("minecraft:field_23836");
    public static final class_1792 field_23843 = new class_1792("minecraft:field_23843");
    public static final class_1792 field_23847 = new class_1792("minecraft:field_23847");
    public static final class_1792 field_23848 = new class_1792("minecraft:field_23848");
    public static final class_1792 field_27021 = new class_1792("minecraft:field_27021");
    public static final class_1792 field_33402 = new class_1792("minecraft:field_33402");
    public static final class_1792 field_33507 = new class_1792("minecraft:field_33507");
    public static final class_1792 field_41304 = new class_1792("minecraft:field_41304");
    public static final class_1792 field_49813 = new class_1792("minecraft:field_49813");
    public static final class_1792 field_49814 = new class_1792("minecraft:field_49814");
}

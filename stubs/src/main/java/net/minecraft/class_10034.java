// Stand-in for the game's class_10034 (humanoid render state): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_10034 extends class_10042 {
    public class_1799 field_55309 = class_1799.EMPTY, field_53418 = class_1799.EMPTY, field_53419 = class_1799.EMPTY, field_53420 = class_1799.EMPTY;
}

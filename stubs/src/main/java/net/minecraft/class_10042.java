// Stand-in for the game's class_10042 (living entity render state): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_10042 {
    public class_2484.class_2485 field_55315;
}

// Stand-in for the game's class_1304 (equipment slot): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public enum class_1304 {
    field_6169, field_6174, LEGS, FEET
}

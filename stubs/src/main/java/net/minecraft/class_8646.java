// Stand-in for the game's class_8646 (scoreboard display slot): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public enum class_8646 {
    field_45157
}

// Stand-in for the game's class_2484 (skull block): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_2484 {
    public interface class_2485 {}

    public enum class_2486 implements class_2485 { PLAYER, field_41313 }
}

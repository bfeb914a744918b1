// Stand-in for the game's class_2568 (hover event): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_2568 {
    record class_10613(class_2561 text) implements class_2568 {}
}

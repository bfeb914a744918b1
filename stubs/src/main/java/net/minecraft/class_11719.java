// Stand-in for the game's class_11719 (font description): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_11719 {
    record class_11721(class_2960 id) implements class_11719 {}
}

// Stand-in for the game's class_1935 (item convertible): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}

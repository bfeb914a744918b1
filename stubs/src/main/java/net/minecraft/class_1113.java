// Stand-in for the game's class_1113 (sound instance): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_1113 {
    class_2960 id();
}

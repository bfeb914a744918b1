// Stand-in for the game's class_2561 (text): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_2561 extends class_5481 {
    String getString();
    class_2583 method_10866();

    static class_5250 method_43470(String s) { return new class_5250(s); }
}

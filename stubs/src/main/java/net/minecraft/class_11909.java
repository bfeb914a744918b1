// Stand-in for the game's class_11909 (mouse click): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
    public int method_74245() { return button; }
}

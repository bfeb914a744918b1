// Stand-in for the game's class_2558 (click event): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public interface class_2558 {
    record class_10609(String comp_3506) implements class_2558 {}
    record class_10610(String comp_3507) implements class_2558 {}
}

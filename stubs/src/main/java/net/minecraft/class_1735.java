// Stand-in for the game's class_1735 (inventory slot): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_1735 {
    public final int field_7873, field_7872;
    private class_1799 stack = class_1799.EMPTY;

    public class_1735(int x, int y) { field_7873 = x; field_7872 = y; }

    public class_1799 method_7677() { return stack; }
    public void set(class_1799 s) { stack = s; }
}

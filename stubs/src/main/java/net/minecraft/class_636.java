// Stand-in for the game's class_636 (interaction manager): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_636 {
    public boolean method_2899(class_2338 pos) {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null || world.method_8320(pos).method_27852(class_2246.field_10124)) return false;
        world.blocks.remove(pos);
        return true;
    }
}

// Stand-in for the game's class_2680 (block state): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }

    public boolean method_27852(class_2248 b) { return block == b; }
    public class_2248 getBlock() { return block; }
    @Override public String toString() { return block.toString(); }
}

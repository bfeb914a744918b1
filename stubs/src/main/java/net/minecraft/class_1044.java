// Stand-in for the game's class_1044 (texture): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    @Override public void close() {}
}

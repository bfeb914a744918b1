// Stand-in for the game's class_1792 (item): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    private final String id;

    public class_1792(String id) { this.id = id; }

    @Override public class_1792 method_8389() { return this; }
    public String id() { return id; }
    @Override public String toString() { return id; }

    public void method_67187(class_1799 stack, class_9635 ctx, class_10712 display, Consumer<class_2561> lines, class_1836 type) {}

    public interface class_9635 {}
}

// Stand-in for the game's class_2248 (block): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String id) { this.id = id; }

    public class_2680 method_9564() { return defaultState; }
    @Override public String toString() { return id; }
}

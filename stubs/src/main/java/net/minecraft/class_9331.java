// Stand-in for the game's class_9331 (data component type): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public final class class_9331<T> {
    private final String id;

    public class_9331(String id) { this.id = id; }

    @Override public String toString() { return id; }
}

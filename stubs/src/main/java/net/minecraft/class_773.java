// Stand-in for the game's class_773 (block models): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_773 {
    private final class_1092 manager;

    public class_773(class_1092 manager) { this.manager = manager; }

    public class_1092 method_3333() { return manager; }
    public class_1087 method_3335(class_2680 state) { return manager.blockModel(state); }
}

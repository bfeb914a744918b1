// Stand-in for the game's class_776 (block render manager): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_776 {
    private final class_773 models;

    public class_776(class_773 models) { this.models = models; }

    public class_1087 method_3355(class_2680 state, class_2338 pos) { return models.method_3335(state); }
    public class_1087 method_3353(class_2680 state) { return models.method_3335(state); }
}

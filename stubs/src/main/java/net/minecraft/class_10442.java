// Stand-in for the game's class_10442 (item model resolver): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_10442 {
    public class_2960 method_65596(class_1799 stack) {
        class_2960 model = stack.method_58694(class_9334.field_54199);
        return model;
    }
}

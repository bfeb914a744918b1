// Stand-in for the game's class_970 (armour layer; submits each worn piece): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_970 {
    public void method_17157(class_4587 m, class_11659 queue, int light, class_10034 state, float a, float b) {
        method_4169(m, queue, state.field_55309, class_1304.field_6169, light, state);
        method_4169(m, queue, state.field_53418, class_1304.field_6174, light, state);
        method_4169(m, queue, state.field_53419, class_1304.LEGS, light, state);
        method_4169(m, queue, state.field_53420, class_1304.FEET, light, state);
    }

    private void method_4169(class_4587 m, class_11659 queue, class_1799 stack, class_1304 slot, int light, class_10034 state) {
        if (!stack.method_7960()) queue.submitted.add(stack);
    }
}

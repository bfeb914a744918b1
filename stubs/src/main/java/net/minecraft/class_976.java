// Stand-in for the game's class_976 (head layer): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_976 {
    public void method_17159(class_4587 m, class_11659 queue, int light, class_10042 state, float a, float b) {
        if (state.field_55315 != null) queue.submitted.add(state.field_55315);
    }
}

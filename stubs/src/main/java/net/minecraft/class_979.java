// Stand-in for the game's class_979 (elytra layer): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_979 {
    public void method_17161(class_4587 m, class_11659 queue, int light, class_10034 state, float a, float b) {
        if (state.field_53418.method_31574(class_1802.field_8833)) queue.submitted.add(state.field_53418);
    }
}

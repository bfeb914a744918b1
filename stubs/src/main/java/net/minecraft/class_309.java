// Stand-in for the game's class_309 (keyboard handler; key presses go to the open screen or to the key bindings): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_309 {
    public String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
    }

    public void method_1466(long window, int action, class_11908 input) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 != null) {
            if (action != 0) mc.field_1755.method_25404(input);
        } else {
            class_304.onKey(input.comp_4795(), action != 0);
        }
    }

    public void onChar(long window, int codepoint, int modifiers) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 != null) mc.field_1755.method_25400(new class_11905(codepoint, modifiers));
    }
}

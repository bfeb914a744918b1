// Stand-in for the game's class_465 (container screen; draws each slot through method_2385): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    protected int field_2776, field_2800;
    protected T field_2797;

    public class_465(T handler, class_2561 title) { super(title); field_2797 = handler; }

    public T method_17577() { return field_2797; }

    @Override protected void method_25426() {
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 166) / 2;
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        for (class_1735 slot : field_2797.field_7761) method_2385(g, slot, mouseX, mouseY);
    }

    protected void method_2385(class_332 g, class_1735 slot, int mouseX, int mouseY) {
        if (!slot.method_7677().method_7960()) g.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
    }
}

// Stand-in for the game's class_437 (screen; keeps its text fields as children and hands them input): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    private final class_2561 title;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_342> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 method_25440() { return title; }

    public void init(class_310 mc, int width, int height) {
        field_22793 = mc.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {}
    protected void method_37067() { children.clear(); }
    protected <T extends class_342> T method_37063(T child) { children.add(child); return child; }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        for (class_342 c : children) c.render(g);
    }

    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {}
    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        boolean hit = false;
        for (class_342 c : children) {
            boolean over = c.method_25405(click.comp_4798(), click.comp_4799());
            c.method_25365(over);
            hit |= over;
        }
        return hit;
    }

    public boolean method_25403(class_11909 click, double dx, double dy) { return false; }
    public boolean method_25406(class_11909 click) { return false; }
    public boolean method_25401(double x, double y, double h, double v) { return false; }

    public boolean method_25404(class_11908 key) {
        if (key.comp_4795() == 256 && method_25422()) {
            // On Esc the game's screen calls its own close method, which subclasses may override;
            // this stub goes straight to clearing the screen.
            class_310.method_1551().method_1507(null);
            return true;
        }
        for (class_342 c : children) if (c.keyPressed(key.comp_4795())) return true;
        return false;
    }

    public boolean method_25400(class_11905 input) {
        for (class_342 c : children) if (c.charTyped(input.method_74226())) return true;
        return false;
    }

    /**
     * Empty: the game acts on the click event, such as opening a link; this stub ignores it.
     */
    public static void method_71847(class_2558 event, class_310 mc, class_437 screen) {}
}

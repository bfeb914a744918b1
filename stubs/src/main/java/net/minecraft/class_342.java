// Stand-in for the game's class_342 (text field): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_342 {
    private int x, y;
    private final int width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean visible = true, focused;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    /**
     * Unlike the game's text field, which cuts its current text down to a new, smaller maximum,
     * this stub leaves the text as it is.
     */
    public void method_1880(int max) { maxLength = max; }
    public void method_1862(boolean v) { visible = v; }
    public void method_1852(String s) { text = s.length() > maxLength ? s.substring(0, maxLength) : s; }
    public String method_1882() { return text; }
    public void method_25365(boolean f) { focused = f; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }

    public boolean method_25405(double mx, double my) {
        return visible && mx >= x && mx < x + width && my >= y && my < y + height;
    }

    boolean charTyped(String s) {
        if (!visible || !focused) return false;
        method_1852(text + s);
        return true;
    }

    boolean keyPressed(int key) {
        if (!visible || !focused || key != 259) return false;
        if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        return true;
    }

    void render(class_332 g) { if (visible) g.texts.add(text); }
}

// Stand-in for the game's class_304 (key binding; bindings are looked up by their key code): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BY_CODE holds one binding per code, the latest registered; after method_1422 rebinds,
 * method_1426 must rebuild it or onKey still uses the old code.
 */
public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    private static final Map<Integer, class_304> BY_CODE = new HashMap<>();
    private final String name;
    private final class_11900 category;
    private class_3675.class_306 key;
    private boolean pressed;
    private int timesPressed;

    public class_304(String name, int code, class_11900 category) {
        this.name = name; this.category = category;
        key = class_3675.class_307.field_1668.method_1447(code);
        ALL.add(this);
        BY_CODE.put(code, this);
    }

    public String getName() { return name; }
    public class_11900 getCategory() { return category; }
    public class_3675.class_306 getKey() { return key; }
    public void method_1422(class_3675.class_306 k) { key = k; }
    public boolean method_1434() { return pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public static void method_1426() {
        BY_CODE.clear();
        for (class_304 b : ALL) BY_CODE.put(b.key.method_1444(), b);
    }

    public static void onKey(int code, boolean down) {
        class_304 b = BY_CODE.get(code);
        if (b == null) return;
        if (down && !b.pressed) b.timesPressed++;
        b.pressed = down;
    }

    public record class_11900(class_2960 id) {}
}

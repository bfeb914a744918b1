// Stand-in for the game's class_1657 (player): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

/**
 * Box stays 0.6 by 1.8 in every pose, while the game's player box shrinks when crouching or
 * swimming.
 */
public class class_1657 {
    private final String name;
    private double x, y, z;
    private class_1799 offHand = class_1799.EMPTY;
    private boolean alive = true;

    public class_1657(String name, double x, double y, double z) { this.name = name; method_5814(x, y, z); }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public boolean method_5805() { return alive; }
    public void setAlive(boolean a) { alive = a; }
    public class_1799 method_6079() { return offHand; }
    public void setOffHand(class_1799 s) { offHand = s; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(sound, pitch, volume));
    }
}

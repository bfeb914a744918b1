// Stand-in for the game's class_243 (3d vector): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_243(double x, double y, double z) {
    public class_243 method_1031(double dx, double dy, double dz) { return new class_243(x + dx, y + dy, z + dz); }
}

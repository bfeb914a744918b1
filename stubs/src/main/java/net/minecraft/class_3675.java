// Stand-in for the game's class_3675 (input util): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public final class class_3675 {
    public record class_306(class_307 type, int code) {
        public int method_1444() { return code; }
        public class_307 method_1442() { return type; }
    }

    public enum class_307 {
        field_1668, field_1672;

        public class_306 method_1447(int code) { return new class_306(this, code); }
    }
}

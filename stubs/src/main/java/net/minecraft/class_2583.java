// Stand-in for the game's class_2583 (text style): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_2583(class_124 color, Integer rgb, Boolean bold, class_2558 click, class_2568 hover, class_11719 font) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    public class_2583 method_27704(class_11719 f) { return new class_2583(color, rgb, bold, click, hover, f); }
    public class_2583 method_10977(class_124 c) { return new class_2583(c, rgb, bold, click, hover, font); }
    public class_2583 method_36139(int c) { return new class_2583(color, c, bold, click, hover, font); }
    public class_2583 method_10982(Boolean b) { return new class_2583(color, rgb, b, click, hover, font); }
    public class_2583 method_10958(class_2558 c) { return new class_2583(color, rgb, bold, c, hover, font); }
    public class_2583 method_10949(class_2568 h) { return new class_2583(color, rgb, bold, click, h, font); }
}

// Stand-in for the game's class_1043 (image-backed texture): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final class_1011 image;
    public int uploads;

    public class_1043(Supplier<String> name, class_1011 image) { this.image = image; uploads = 1; }

    public class_1011 image() { return image; }
    public void method_4524() { uploads++; }
}

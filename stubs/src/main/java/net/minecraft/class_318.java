// Stand-in for the game's class_318 (screenshot recorder; hands the frame over as an image): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.function.Consumer;

public final class class_318 {
    public static void method_1663(class_276 fb, Consumer<class_1011> callback) {
        callback.accept(new class_1011(fb.width(), fb.height(), true));
    }
}

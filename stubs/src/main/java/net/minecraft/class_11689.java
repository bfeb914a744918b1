// Stand-in for the game's class_11689 (name tag submitter): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11689 {
    public static class class_12050 {
        public final List<String> labels = new ArrayList<>();

        public void method_74829(class_4587 m, class_243 pos, int light, class_2561 text, boolean seeThrough, int j, double bgOpacity, class_12075 camera) {
            labels.add(text.getString());
        }
    }
}

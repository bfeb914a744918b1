// Stand-in for the game's class_327 (text renderer; 6 px per character, nothing drawn): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public int method_1727(String s) { return 6 * class_124.method_539(s).length(); }

    public int method_27525(class_2561 t) { return method_1727(t.getString()); }

    public List<class_5481> method_1728(class_2561 t, int width) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : t.getString().split(" ")) {
            if (line.length() > 0 && method_1727(line + " " + word) > width) {
                lines.add(class_2561.method_43470(line.toString()));
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        lines.add(class_2561.method_43470(line.toString()));
        return lines;
    }
}

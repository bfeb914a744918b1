// Stand-in for the game's class_5250 (mutable text): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content) { this.content = content; }

    public class_5250 method_10852(class_2561 t) { siblings.add(t); return this; }
    public class_5250 method_27694(UnaryOperator<class_2583> f) { style = f.apply(style); return this; }
    public class_5250 method_27696(class_2583 s) { style = s; return this; }
    public class_5250 method_27692(class_124 f) { style = style.method_10977(f); return this; }
    public List<class_2561> siblings() { return siblings; }
    @Override public class_2583 method_10866() { return style; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(content);
        for (class_2561 t : siblings) b.append(t.getString());
        return b.toString();
    }
    /**
     * The game's text lists its content, siblings and style here; this stub gives only the plain
     * string.
     */
    @Override public String toString() { return getString(); }
}

// Stand-in for the game's class_332 (draw context; records what is drawn instead of rendering it): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3x2fStack;

public class class_332 {
    private final int width, height;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    public final List<String> texts = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();
    public final List<class_1799> items = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();

    public class_332(int width, int height) { this.width = width; this.height = height; }

    public int method_51421() { return width; }
    public int method_51443() { return height; }
    public Matrix3x2fStack method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }
    public void method_73198(int x, int y, int w, int h, int color) { fills.add(new int[] {x, y, x + w, y + h, color}); }
    /** Scissors pushed and not yet popped. */
    public int scissors;
    /**
     * Only counts the push; the game's draw context also clips later drawing to this rectangle,
     * which this stub never does.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { scissors++; }
    public void method_44380() { scissors--; }

    public void method_51433(class_327 f, String s, int x, int y, int color, boolean shadow) { texts.add(s); }
    public void method_25303(class_327 f, String s, int x, int y, int color) { texts.add(s); }
    public void method_25300(class_327 f, String s, int x, int y, int color) { texts.add(s); }
    public void method_51439(class_327 f, class_2561 t, int x, int y, int color, boolean shadow) { texts.add(t.getString()); }
    public void method_27535(class_327 f, class_2561 t, int x, int y, int color) { texts.add(t.getString()); }
    public void method_27534(class_327 f, class_2561 t, int x, int y, int color) { texts.add(t.getString()); }
    public void method_35719(class_327 f, class_5481 t, int x, int y, int color) { texts.add(((class_2561) t).getString()); }

    public void method_51427(class_1799 stack, int x, int y) { items.add(stack); }
    /**
     * Empty body: the game draws the stack's count and durability overlay here, while this stub
     * records nothing.
     */
    public void method_51431(class_327 f, class_1799 stack, int x, int y) {}

    public void method_25291(Object pipeline, class_2960 tex, int x, int y, float u, float v, int w, int h, int tw, int th, int color) { textures.add(tex); }
    public void method_25293(Object pipeline, class_2960 tex, int x, int y, float u, float v, int w, int h, int rw, int rh, int tw, int th, int color) { textures.add(tex); }
    public void method_70845(class_2960 tex, int x, int y, int w, int h, float u1, float u2, float v1, float v2) { textures.add(tex); }
}

// Stand-in for the game's class_10799 (render pipelines): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public final class class_10799 {
    public static final Object field_56883 = "gui_textured";
}

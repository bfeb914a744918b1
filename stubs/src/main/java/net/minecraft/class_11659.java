// Stand-in for the game's class_11659 (render command queue; keeps what is submitted): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    public final List<Object> submitted = new ArrayList<>();
}

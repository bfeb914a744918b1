// Stand-in for the game's class_761 (world renderer; reloading rebuilds the block models of the world): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_761 {
    public int reloads;
    public final Map<class_2338, class_1087> chunkModels = new HashMap<>();

    public void method_3279() {
        reloads++;
        class_310 mc = class_310.method_1551();
        chunkModels.clear();
        if (mc.field_1687 != null) mc.field_1687.blocks.forEach((pos, state) -> chunkModels.put(pos, mc.blockRenderer.method_3355(state, pos)));
    }
}

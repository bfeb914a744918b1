// Stand-in for the game's class_1703 (screen handler; container slots first, then the 36 player slots): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected class_1703(int containerSlots) {
        for (int i = 0; i < containerSlots + 36; i++) field_7761.add(new class_1735(8 + (i % 9) * 18, 18 + (i / 9) * 18));
    }
}

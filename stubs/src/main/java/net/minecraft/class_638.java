// Stand-in for the game's class_638 (client world; players, blocks and scoreboard set by whoever drives it): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_638 {
    private final List<class_1657> players = new ArrayList<>();
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_269 scoreboard = new class_269();

    public List<class_1657> method_18456() { return players; }

    public <T> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1657 p : players) {
            if (!type.isInstance(p) || !box.contains(p.method_23317(), p.method_23318(), p.method_23321())) continue;
            T t = type.cast(p);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    public class_269 method_8428() { return scoreboard; }
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public void method_8501(class_2338 pos, class_2680 state) { blocks.put(pos, state); }
}

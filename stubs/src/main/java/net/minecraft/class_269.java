// Stand-in for the game's class_269 (scoreboard): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private final Map<class_8646, class_266> display = new HashMap<>();
    private final Map<class_266, List<class_9011>> scores = new HashMap<>();
    private final Map<String, class_268> teams = new HashMap<>();

    public class_266 method_1189(class_8646 slot) { return display.get(slot); }
    public Collection<class_9011> method_1184(class_266 o) { return scores.getOrDefault(o, List.of()); }
    public class_268 method_1164(String holder) { return teams.get(holder); }

    public void setDisplay(class_8646 slot, class_266 o) { display.put(slot, o); }
    /**
     * Appends each call, so a holder may list several scores; the game keeps one per objective.
     */
    public void setScore(class_266 o, String holder, int value) { scores.computeIfAbsent(o, k -> new ArrayList<>()).add(new class_9011(holder, value)); }
    public void setTeam(String holder, class_268 team) { teams.put(holder, team); }
}

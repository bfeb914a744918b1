// Stand-in for the game's class_9304 (item enchantments): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.Set;

public record class_9304(Set<class_6880<class_1887>> method_57534) {
}

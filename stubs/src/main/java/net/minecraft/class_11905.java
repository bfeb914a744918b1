// Stand-in for the game's class_11905 (char input): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    public String method_74226() { return Character.toString(codepoint); }
}

// Stand-in for the game's class_268 (team): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_268(String prefix, String suffix) {
    public class_2561 method_1144() { return class_2561.method_43470(prefix); }
    public class_2561 method_1136() { return class_2561.method_43470(suffix); }
}

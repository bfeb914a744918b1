// Stand-in for the game's class_329 (in-game HUD): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public class class_329 {
    private final class_338 chat = new class_338();

    public class_338 method_1743() { return chat; }

    public void method_1753(class_332 g, class_9779 tick) {}
}

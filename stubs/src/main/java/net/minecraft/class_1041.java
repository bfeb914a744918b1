// Stand-in for the game's class_1041 (window; a GLFW window without a graphics context (GLFW's null platform when there is no display)): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

public class class_1041 {
    private final long handle;
    private final int width, height, scale;

    public class_1041(int width, int height, int scale) {
        this.width = width; this.height = height; this.scale = scale;
        if (System.getenv("DISPLAY") == null) glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_NULL);
        if (!glfwInit()) throw new IllegalStateException("GLFW could not start");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        handle = glfwCreateWindow(width, height, "stand-in game", 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not open a window");
        glfwSetKeyCallback(handle, (w, key, scancode, action, mods) ->
            class_310.method_1551().field_1774.method_1466(w, action, new class_11908(key, scancode, mods)));
        glfwSetCharModsCallback(handle, (w, cp, mods) -> class_310.method_1551().field_1774.onChar(w, cp, mods));
    }

    public long method_4490() { return handle; }
    public int method_4486() { return width / scale; }
    public int method_4502() { return height / scale; }
    public int method_4495() { return scale; }
}

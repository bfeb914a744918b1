// Stand-in for the game's class_310 (the client): a plain replacement with only what the mod uses; not the game's code.
// start() opens the window and has the stand-in loader start the mods; join, tick and frame are driven by the caller.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public final class_761 field_1769 = new class_761();
    public final File field_1697 = new File(System.getProperty("standin.runDir", "run"));
    public final class_309 field_1774 = new class_309();
    public final class_757 gameRenderer = new class_757();
    public final class_636 interactionManager = new class_636();
    public final class_1092 modelManager = new class_1092();
    public final class_773 blockModels = new class_773(modelManager);
    public final class_776 blockRenderer = new class_776(blockModels);
    public final class_10442 itemModels = new class_10442();
    public final class_11689.class_12050 nameTags = new class_11689.class_12050();
    private final class_1060 textures = new class_1060();
    private final class_1144 sounds = new class_1144();
    private final class_1041 window = new class_1041(1920, 1080, 2);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public int mouseX, mouseY;

    public static class_310 method_1551() { return instance; }

    public static synchronized class_310 start() {
        if (instance != null) return instance;
        instance = new class_310();
        FabricLoader.getInstance().startMods();
        instance.modelManager.reload();
        return instance;
    }

    public void join(String name, double x, double y, double z) {
        field_1687 = new class_638();
        field_1724 = new class_746(name, x, y, z);
        field_1687.method_18456().add(field_1724);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
    }

    public void tick() {
        GLFW.glfwPollEvents();
        runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_332 frame() {
        runTasks();
        class_332 g = new class_332(window.method_4486(), window.method_4502());
        if (field_1687 != null)
            for (class_1657 p : field_1687.method_18456())
                if (p != field_1724)
                    nameTags.method_74829(new class_4587(), new class_243(p.method_23317(), p.method_23318() + 2, p.method_23321()),
                        0, p.method_5477(), false, 0, 0.25, new class_12075());
        field_1705.method_1753(g, new class_9779(1f));
        if (field_1755 != null) field_1755.method_25394(g, mouseX, mouseY, 1f);
        return g;
    }

    private void runTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    public void execute(Runnable task) { tasks.add(task); }

    /**
     * Only swaps in the new screen and initializes it at the window's scaled size; the previous
     * screen gets no removed() call, which the game makes before switching.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }
    public class_1060 method_1531() { return textures; }
    public class_1144 method_1483() { return sounds; }
    /**
     * Returns a new fixed 1920 by 1080 size on each call, rather than the game's single main
     * framebuffer, which follows the window.
     */
    public class_276 method_1522() { return new class_276(1920, 1080); }
}

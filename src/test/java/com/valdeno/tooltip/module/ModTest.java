// Shared setup for the tests: a temp folder for the config dir, run dir and user.home, the stand-in
// server on a copy of stubs/data, and the stand-in game started once per JVM with the mod loaded
// by the stand-in loader (see the surefire argLine), a player joined and the first tick run.
package com.valdeno.tooltip.module;

import com.valdeno.tooltip.gui.DonutScreen;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.linux.X11;
import org.lwjgl.system.linux.XEvent;
import standin.StandinServer;

abstract class ModTest {
    static final Path DIR, CONFIG, DATA;
    static final String BASE;
    static final class_310 mc;
    /** The screen that the first tick opened. */
    static final class_437 firstScreen;

    static {
        try {
            DIR = Files.createTempDirectory("valdeno-test");
            CONFIG = DIR.resolve("config");
            DATA = DIR.resolve("data");
            Files.createDirectories(CONFIG);
            System.setProperty("standin.configDir", CONFIG.toString());
            System.setProperty("standin.runDir", DIR.resolve("run").toString());
            System.setProperty("user.home", DIR.resolve("home").toString());
            Path src = Paths.get("stubs/data");
            try (Stream<Path> files = Files.walk(src)) {
                for (Path p : (Iterable<Path>) files::iterator)
                    if (Files.isDirectory(p)) Files.createDirectories(DATA.resolve(src.relativize(p).toString()));
                    else Files.copy(p, DATA.resolve(src.relativize(p).toString()));
            }
            Files.writeString(DATA.resolve("update.json"), "{\"version\":\"1.0.0\"}");
            BASE = "http://localhost:" + StandinServer.start(DATA, 0).getAddress().getPort();
            System.setProperty("valdeno.updateUrl", BASE + "/update.json");
            System.setProperty("valdeno.statsUrl", BASE + "/v1/stats/");
            System.setProperty("valdeno.manifestUrl", BASE + "/schematics/manifest.json");
            System.setProperty("valdeno.nowplaying.cmd", "sh stubs/nowplaying.sh " + DATA.resolve("nowplaying.txt"));
            mc = class_310.start();
            mc.join("Steve", 100.5, -60, 200.5);
            mc.tick();
            firstScreen = mc.field_1755;
            mc.method_1507(null);
            mc.tick();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static void press(int key) {
        long w = mc.method_22683().method_4490();
        mc.field_1774.method_1466(w, 1, new class_11908(key, 0, 0));
        mc.field_1774.method_1466(w, 0, new class_11908(key, 0, 0));
        mc.frame();
    }

    /** Holds or releases a key: a key event sent to the window through the display, polled until GLFW reports it. */
    static void hold(int key, boolean down) throws InterruptedException {
        long w = mc.method_22683().method_4490(), display = GLFWNativeX11.glfwGetX11Display();
        long xw = GLFWNativeX11.glfwGetX11Window(w);
        try (XEvent ev = XEvent.calloc()) {
            ev.xkey().type(down ? X11.KeyPress : X11.KeyRelease).display(display).window(xw)
                .keycode(GLFW.glfwGetKeyScancode(key)).same_screen(true);
            X11.XSendEvent(display, xw, false, down ? X11.KeyPressMask : X11.KeyReleaseMask, ev);
        }
        int state = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        waitFor(() -> { mc.tick(); return GLFW.glfwGetKey(w, key) == state; });
    }

    static void click(double x, double y) {
        mc.field_1755.method_25402(new class_11909(x, y, 0), false);
        mc.frame();
    }

    /** Opens the menu with the GUI key, on the Modules tab. */
    static DonutScreen menu() {
        mc.method_1507(null);
        ModuleManager.gui_key_code = 85;
        press(85);
        return (DonutScreen) mc.field_1755;
    }

    /** Clicks module card i of the Modules tab: its toggle strip, or its settings strip. */
    static void card(int i, boolean settings) {
        int row = i / 3;
        mc.field_1755.method_25401(480, 300, 0, row >= 3 ? -20 : 20);
        int itemY = 100 + row * 140 - (row >= 3 ? 460 : 0);
        click(92 + (i % 3) * 263 + 30, itemY + (settings ? 90 : 114));
    }

    static DonutScreen.ModuleInfo module(String name) {
        return DonutScreen.modules.stream().filter(m -> m.name.equals(name)).findFirst().orElseThrow();
    }

    /** Sends a line through the chat component and returns the first line it shows. */
    static String chatted(String line) {
        var chat = mc.field_1705.method_1743().messages;
        chat.clear();
        mc.field_1705.method_1743().method_1812(class_2561.method_43470(line));
        return chat.get(0).getString();
    }

    static String drawn() {
        return String.join("|", mc.frame().texts);
    }

    /** Serves the update file with this body and runs one update check to its end. */
    static void checkUpdate(String body) throws Exception {
        var field = UpdateManager.class.getDeclaredField("checking");
        field.setAccessible(true);
        BooleanSupplier idle = () -> {
            try { return !field.getBoolean(null); }
            catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        };
        waitFor(idle);
        Files.writeString(DATA.resolve("update.json"), body);
        UpdateManager.check();
        waitFor(idle);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(50);
    }
}

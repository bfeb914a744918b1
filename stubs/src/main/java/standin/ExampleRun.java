// Example run of the stand-in game (the host's part only): starts the stand-in server on a data
// folder, starts the game with the mod loaded by the stand-in loader, joins a world and drives it
// the way a player would, printing what the mod did.
// Run with the stand-in class loader: see README ("Start").
package standin;

import com.sun.net.httpserver.HttpServer;
import com.valdeno.tooltip.module.SyncManager;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_8646;

public final class ExampleRun {
    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/data").toAbsolutePath();
        HttpServer server = StandinServer.start(data, 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("valdeno.updateUrl", base + "/update.json");
        System.setProperty("valdeno.statsUrl", base + "/v1/stats/");
        System.setProperty("valdeno.nowplaying.cmd", "sh stubs/nowplaying.sh " + data.resolve("nowplaying.txt"));
        System.out.println("stand-in server on " + base + " serving " + data);

        // The schematics manifest URL is stored in the config dir, as a user would set it.
        Path config = FabricLoader.getInstance().getConfigDir();
        Files.createDirectories(config);
        Files.writeString(config.resolve("valdeno-manifest.txt"), base + "/schematics/manifest.json");

        class_310 mc = class_310.start();
        System.out.println("mod started; config dir " + config);
        mc.join("Steve", 100.5, -60, 200.5);
        mc.tick();
        System.out.println("after the first tick the screen is " + name(mc));

        // On a first launch the welcome screen is open: click its Done button.
        if (mc.field_1755 != null) {
            mc.mouseX = 480; mc.mouseY = 337;
            mc.frame();
            mc.field_1755.method_25402(new class_11909(480, 337, 0), false);
            Thread.sleep(350);
            mc.frame();
            System.out.println("after Done the screen is " + name(mc));
        }
        mc.tick(); // with no screen open, the tick copies the binding's key (U) into the stored GUI key

        mc.field_1705.method_1743().method_1812(class_2561.method_43470("Your API Token is: demo-key"));
        System.out.println("chat line with the API token sent");

        long window = mc.method_22683().method_4490();
        mc.field_1774.method_1466(window, 1, new class_11908(85, 0, 0));
        mc.field_1774.method_1466(window, 0, new class_11908(85, 0, 0));
        mc.frame();
        System.out.println("pressed U: the screen is " + name(mc));

        // Modules tab: enable region map (first card), scroll to the end, enable hud and the now-playing card.
        mc.field_1755.method_25402(new class_11909(150, 214, 0), false);
        mc.field_1755.method_25401(480, 300, 0, -12);
        mc.field_1755.method_25402(new class_11909(700, 175, 0), false);
        mc.field_1755.method_25402(new class_11909(150, 315, 0), false);
        mc.field_1774.method_1466(window, 1, new class_11908(256, 0, 0));
        System.out.println("clicked region map, hud and Spotify Hud; Esc: the screen is " + name(mc));

        class_269 sb = mc.field_1687.method_8428();
        class_266 side = new class_266("sidebar");
        sb.setDisplay(class_8646.field_45157, side);
        sb.setScore(side, "EU West (42 ms)", 1);
        mc.field_1687.method_8501(new class_2338(103, -60, 202), class_2246.field_10260.method_9564());
        System.out.println("placed a spawner 3 blocks away");
        Thread.sleep(1100);
        mc.tick();
        mc.frame();
        Thread.sleep(1500);
        class_332 frame = mc.frame();
        System.out.println("HUD frame drew: " + frame.texts);

        System.out.println("schematics synced from the stored URL: " + SyncManager.getEntries().size()
            + " entries, files in " + SyncManager.getLitematicDir() + ": " + String.join(", ", SyncManager.getLitematicDir().list()));
        System.out.println("config dir now holds:");
        for (File f : config.toFile().listFiles())
            System.out.println("  " + f.getName() + " = " + Files.readString(f.toPath()).trim());
        server.stop(0);
        System.exit(0);
    }

    private static String name(class_310 mc) {
        return mc.field_1755 == null ? "none" : mc.field_1755.getClass().getSimpleName();
    }
}

// One short test per feature of the mod, each going in where the game or the loader goes in.
package com.valdeno.tooltip.module;

import static org.junit.jupiter.api.Assertions.*;

import com.valdeno.tooltip.DonutClient;
import com.valdeno.tooltip.gui.DonutRevealScreen;
import com.valdeno.tooltip.gui.DonutScreen;
import com.valdeno.tooltip.gui.WelcomeScreen;
import java.nio.file.Files;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_746;
import net.minecraft.class_8646;
import org.junit.jupiter.api.Test;

/**
 * ModTest's static block starts the game once for the class, so all tests share one client and
 * ModuleManager state. JUnit fixes no order, so each test puts back the globals it changes.
 */
class FeaturesTest extends ModTest {
    @Test
    void modStartRegistersTheGuiKeyAndStartsTheReaders() {
        assertTrue(KeyBindingHelper.REGISTERED.contains(DonutClient.GUI_KEY_BINDING));
        assertEquals("key.valdeno.gui", DonutClient.GUI_KEY_BINDING.getName());
        assertEquals("minecraft:key.categories.valdeno", DonutClient.GUI_KEY_BINDING.getCategory().id().toString());
        // 85 is GLFW's U key, the default menu key.
        assertEquals(85, KeyBindingHelper.getBoundKeyOf(DonutClient.GUI_KEY_BINDING).method_1444());
        assertNotNull(mc.modelManager.getModel(FakeLootModels.SPAWNER_CUBE));
        assertTrue(SpLocal.thread.isAlive());
    }

    @Test
    void guiKeyOpensTheMenuOnce() {
        DonutScreen first = menu();
        assertNotNull(first);
        // A second press while the menu is open must leave the same screen instance in place, not
        // open a new one.
        press(85);
        assertSame(first, mc.field_1755);
        // Bound to a mouse button in the controls menu: a click opens the menu too.
        mc.method_1507(null);
        // Rebinds to mouse button 3; method_1426 refreshes the binding lookup so the new button is
        // recognised.
        DonutClient.GUI_KEY_BINDING.method_1422(class_3675.class_307.field_1672.method_1447(3));
        class_304.method_1426();
        mc.tick();
        ModuleManager.lastGuiKeyTime = 0;
        class_304.onKey(3, true);
        mc.tick();
        class_304.onKey(3, false);
        assertTrue(mc.field_1755 instanceof DonutScreen);
        mc.method_1507(null);
        // Puts the U binding back so later press(85) and menu() calls still open the menu.
        DonutClient.GUI_KEY_BINDING.method_1422(class_3675.class_307.field_1668.method_1447(85));
        class_304.method_1426();
        mc.tick();
    }

    @Test
    void modulesTabTogglesCardsAndRefusesTheBalanceTrackerWithoutKey() {
        // With no API key, clicking card 3 must leave the tracker off and play a sound whose id
        // contains "uialer".
        ModuleManager.apiKey = "";
        ModuleManager.balance_tracker = false;
        menu();
        boolean before = ModuleManager.filter_on;
        // Card 1 sits in row 0, so card clicks (385, 214), its toggle strip. The second click
        // restores filter_on.
        card(1, false);
        assertEquals(!before, ModuleManager.filter_on);
        card(1, false);
        // Unbound and disabled, the coordinate logger card must not turn the logger on.
        module("coordinate logger").keyCode = -1;
        module("coordinate logger").enabled = false;
        card(2, false);
        assertFalse(ModuleManager.coord_logger);
        card(3, false);
        assertFalse(ModuleManager.balance_tracker);
        assertTrue(mc.method_1483().played.toString().contains("uialer"));
        mc.method_1507(null);
    }

    @Test
    void settingsTabRebindsTheGuiKeyAndSavesIt() throws Exception {
        menu();
        // Settings tab, then the GUI-key rebind button; 75 is K.
        click(435, 60);
        click(480, 344);
        mc.field_1755.method_25404(new class_11908(75, 0, 0));
        assertEquals(75, ModuleManager.gui_key_code);
        // The key code is saved as plain decimal text.
        assertEquals("75", Files.readString(CONFIG.resolve("valdeno-guikey.txt")));
        click(480, 344);
        // Rebinds back to U for the other tests.
        mc.field_1755.method_25404(new class_11908(85, 0, 0));
        mc.method_1507(null);
    }

    @Test
    void welcomeScreenOpensOnFirstLaunchAndDoneMarksIt() throws Exception {
        // ModTest kept the screen opened by the first tick, which ran against an empty config
        // folder.
        assertTrue(firstScreen instanceof WelcomeScreen);
        mc.method_1507(firstScreen);
        // The pointer is placed over Done and a frame is rendered before the click; after 350 ms a
        // second frame is rendered before checking that the screen is gone.
        mc.mouseX = 480; mc.mouseY = 337;
        mc.frame();
        click(480, 337);
        Thread.sleep(350);
        mc.frame();
        assertNull(mc.field_1755);
        assertEquals("1.0.0", Files.readString(CONFIG.resolve("valdeno-launched.txt")));
    }

    @Test
    void schematicsTabListsTheManifestAndDownloadSavesTheFile() throws Exception {
        menu();
        click(525, 60);
        // waitFor gives up after 10 s, so the assert below catches a sync that never ends.
        waitFor(() -> SyncManager.getStatus() != SyncManager.Status.SYNCING);
        assertEquals(SyncManager.Status.DONE, SyncManager.getStatus());
        assertEquals("Small Farm", SyncManager.getEntries().get(0).name);
        assertEquals(0, mc.frame().scissors);
        assertNotNull(SyncManager.getEntries().get(0).previewTexture);
        click(798, 177);
        // ModTest points user.home into the temp folder, so the download lands there and is
        // compared byte for byte with the served file.
        java.nio.file.Path saved = DIR.resolve("home/Downloads/Small Farm.litematic");
        waitFor(() -> Files.exists(saved));
        assertArrayEquals(Files.readAllBytes(DATA.resolve("schematics/small_farm.litematic")), Files.readAllBytes(saved));
        mc.method_1507(null);
    }

    @Test
    void coordinateLoggerKeySavesTheCoordinates() throws Exception {
        DonutScreen.ModuleInfo logger = module("coordinate logger");
        // L triggers the logger. toggleTime is zeroed before each press.
        logger.keyCode = 76;
        logger.enabled = false;
        logger.toggleTime = 0;
        assertTrue(DonutScreen.handleModuleKey(76));
        assertTrue(ModuleManager.coord_logger);
        logger.toggleTime = 0;
        DonutScreen.savePoints.clear();
        DonutScreen.handleModuleKey(76);
        DonutScreen.SavePoint sp = DonutScreen.savePoints.get(0);
        assertEquals("Coord Logger", sp.name);
        // The player joined at (100.5, -60, 200.5), so the saved block is (100, -60, 200).
        assertArrayEquals(new int[] {100, -60, 200}, new int[] {sp.x, sp.y, sp.z});
        assertTrue(drawn().contains("coord logger saved your coordinates"));
        ModuleManager.streamer = false;
        menu();
        // Opens the save points tab and deletes the entry; its preview texture must be released
        // too.
        click(615, 60);
        click(540, 180);
        assertTrue(DonutScreen.savePoints.isEmpty());
        assertFalse(mc.method_1531().textures.containsKey(sp.texLoc));
        mc.method_1507(null);
    }

    @Test
    void trapLineIsMaskedAndTheRevealShowsIt() {
        ModuleManager.filter_on = true;
        ModuleManager.filter_hide = false;
        // With filtering on and hiding off, the line is replaced by a warning and exactly one chat
        // message is added.
        assertTrue(chatted("Bob: free loot at spawn").contains("trap warning"));
        assertEquals(1, mc.field_1705.method_1743().messages.size());
        // msg_idx - 1 is the id of the masked line just stored, and the reveal link uses it.
        int id = ModuleManager.msg_idx - 1;
        class_437.method_71847(new class_2558.class_10610("donut://reveal/" + id), mc, null);
        mc.frame();
        assertTrue(mc.field_1755 instanceof DonutRevealScreen);
        assertTrue(drawn().contains("Bob: free loot at spawn"));
        mc.method_1507(null);
        // A chat line carrying the token must set apiKey.
        mc.field_1705.method_1743().method_1812(class_2561.method_43470("Your API Token is: demo-key"));
        assertEquals("demo-key", ModuleManager.apiKey);
        ModuleManager.filter_on = false;
    }

    @Test
    void balanceTrackerShowsTheFetchedBalanceUnderTheName() throws Exception {
        ModuleManager.apiKey = "demo-key";
        ModuleManager.balance_tracker = true;
        // Alex stands next to the player. Labels are cleared before each frame because the balance
        // arrives asynchronously, and waitFor retries until "$98.0K" appears.
        mc.field_1687.method_18456().add(new class_746("Alex", 101, -60, 201));
        waitFor(() -> {
            mc.nameTags.labels.clear();
            mc.frame();
            return mc.nameTags.labels.contains("$98.0K");
        });
        assertTrue(mc.nameTags.labels.contains("$98.0K"));
        ModuleManager.balance_tracker = false;
        mc.field_1687.method_18456().removeIf(p -> p != mc.field_1724);
    }

    @Test
    void hudDrawsBalanceCoordinatesAndRegion() throws Exception {
        ModuleManager.apiKey = "demo-key";
        ModuleManager.hud = true;
        // Moving the toggle time 1000 ms back puts the 280 ms slide-in in the past, so the panel
        // is fully shown.
        ModuleManager.hudToggleTime = System.currentTimeMillis() - 1000;
        waitFor(() -> drawn().contains("Balance: $1.2M"));
        String hud = drawn();
        assertTrue(hud.contains("Balance: $1.2M"));
        // The floored join position gives X 100 Y -60 Z 200.
        assertTrue(hud.contains("X 100 Y -60 Z 200"));
        assertTrue(hud.contains("Region: "));
        ModuleManager.hud = false;
        ModuleManager.hudToggleTime = 0;
    }

    @Test
    void totemWarningWhenNoTotemIsHeld() {
        // Module index 4 is enabled and its animation reset; the joined player holds no totem.
        DonutScreen.modules.get(4).enabled = true;
        TotemWarningModule.resetAnim();
        assertTrue(drawn().toLowerCase().contains("totem"));
        DonutScreen.modules.get(4).enabled = false;
    }

    @Test
    void noLeakCoversBedrockBelowMinus50() {
        ModuleManager.bedrock_cover = true;
        // With bedrock_cover on, the two block states must share a model; with it off, they must
        // differ.
        assertEquals(mc.blockModels.method_3335(class_2246.field_28888.method_9564()),
            mc.blockModels.method_3335(class_2246.field_9987.method_9564()));
        ModuleManager.bedrock_cover = false;
        assertNotEquals(mc.blockModels.method_3335(class_2246.field_28888.method_9564()),
            mc.blockModels.method_3335(class_2246.field_9987.method_9564()));
    }

    @Test
    void fakeLootSwapsItemModelsAndShowsTuffAsSpawner() {
        class_1799 stack = new class_1799(class_1802.field_8743);
        var plain = mc.itemModels.method_65596(stack);
        ModuleManager.fake_loot = true;
        // The same stack must get a different model while fake_loot is on and the plain one once
        // it is off.
        assertNotEquals(plain, mc.itemModels.method_65596(stack));
        assertEquals(mc.modelManager.getModel(FakeLootModels.SPAWNER_CUBE),
            mc.blockModels.method_3335(class_2246.field_27165.method_9564()));
        ModuleManager.fake_loot = false;
        assertEquals(plain, mc.itemModels.method_65596(stack));
    }

    @Test
    void regionMapReadsTheRegionFromTheScoreboard() {
        var sb = mc.field_1687.method_8428();
        class_266 side = new class_266("sidebar");
        sb.setDisplay(class_8646.field_45157, side);
        // The sidebar line "EU West (42 ms)" must yield just "EU West", without the ping.
        sb.setScore(side, "EU West (42 ms)", 1);
        ModuleManager.region_map = true;
        ModuleManager.regionToggleTime = System.currentTimeMillis() - 1000;
        assertTrue(drawn().contains("EU West"));
        assertEquals("EU West", RegionMapModule.getRegion());
        ModuleManager.region_map = false;
    }

    @Test
    void nowPlayingCardShowsTheQueriedSong() {
        // poll runs the script set in ModTest over nowplaying.txt and fills SpHud synchronously.
        SpLocal.poll();
        assertEquals("Night Drive", SpHud.title);
        ModuleManager.spotify = true;
        assertTrue(drawn().contains("Night Drive"));
        ModuleManager.spotify = false;
    }

    @Test
    void newerMinorVersionGivesTheNoticeAndAnImportantOneTheLock() throws Exception {
        // 1.1.0 against the installed 1.0.0 gives the notice; 2.0.0 marked important gives the
        // lock, under which a card click changes nothing.
        checkUpdate("{\"version\":\"1.1.0\"}");
        assertTrue(UpdateManager.minorNotice());
        assertTrue(drawn().contains("valdeno toolkit recently got an update"));
        checkUpdate("{\"version\":\"2.0.0\",\"important\":true}");
        assertTrue(UpdateManager.lock());
        menu();
        boolean before = ModuleManager.filter_on;
        card(1, false);
        assertEquals(before, ModuleManager.filter_on);
        // Serving 1.0.0 again clears the lock for later tests.
        checkUpdate("{\"version\":\"1.0.0\"}");
        mc.method_1507(null);
    }

    @Test
    void spawnerInRangeGivesTheNotice() throws Exception {
        // Zeroing lastScan and alertTime makes the next tick scan at once. (103, -60, 202) is
        // within 16 blocks of (100, -60, 200).
        SpawnerAlertModule.lastScan = 0;
        SpawnerAlertModule.alertTime = 0;
        mc.field_1687.method_8501(new class_2338(103, -60, 202), class_2246.field_10260.method_9564());
        mc.tick();
        assertTrue(drawn().contains("spawner nearby"));
        mc.field_1687.blocks.clear();
    }

    @Test
    void endchestViewerShowsTheStoredEnderChest() throws Exception {
        // With no stored chest, pressing E shows the prompt. A three-row container titled "Ender
        // Chest" is then opened and ticked so it gets stored.
        ModuleManager.endchestItems = null;
        DonutScreen.ModuleInfo viewer = module("endchest viewer");
        viewer.keyCode = 69;
        viewer.enabled = false;
        viewer.toggleTime = 0;
        DonutScreen.handleModuleKey(69);
        assertTrue(drawn().contains("please open your ender chest once"));
        class_1707 menu = new class_1707(3);
        menu.field_7761.get(4).set(new class_1799(class_1802.field_8743));
        mc.method_1507(new class_465<>(menu, class_2561.method_43470("Ender Chest")));
        mc.tick();
        mc.method_1507(null);
        mc.frame();
        // After the screen closes, the test waits 400 ms and renders again before reading what was
        // drawn.
        Thread.sleep(400);
        class_332 g = mc.frame();
        assertTrue(g.texts.contains("Ender Chest"));
        assertTrue(g.items.stream().anyMatch(s -> s.method_7909() == class_1802.field_8743));
        viewer.enabled = false;
        viewer.keyCode = -1;
    }

    @Test
    void chestFilterHighlightsTheRareSlotAndPlaysTheAlert() {
        ModuleManager.chest_filter = true;
        class_1707 menu = new class_1707(3);
        class_1735 slot = menu.field_7761.get(2);
        // Slot 2 holds the rare item and slot 3 another. Exactly one fill in 0x8835FF4F must
        // appear, at slot 2's x and y.
        slot.set(new class_1799(class_1802.field_8494));
        menu.field_7761.get(3).set(new class_1799(class_1802.field_8743));
        mc.method_1507(new class_465<>(menu, class_2561.method_43470("Chest")));
        mc.method_1483().played.clear();
        mc.tick();
        assertTrue(mc.method_1483().played.toString().contains("example_user_wow_171498"));
        List<int[]> lit = mc.frame().fills.stream().filter(f -> f[4] == 0x8835FF4F).toList();
        assertEquals(1, lit.size());
        assertArrayEquals(new int[] {slot.field_7873, slot.field_7872}, new int[] {lit.get(0)[0], lit.get(0)[1]});
        mc.method_1507(null);
        ModuleManager.chest_filter = false;
    }

    @Test
    void zoomDividesTheFovByFourWhileCIsHeld() throws Exception {
        // With no screen open, the key reaches the game. C held divides the FOV: 70 / 4 = 17.5.
        mc.method_1507(null);
        ModuleManager.zoom = true;
        hold(67, true);
        assertEquals(70f / 4, mc.gameRenderer.method_3196());
        hold(67, false);
        assertEquals(70f, mc.gameRenderer.method_3196());
        ModuleManager.zoom = false;
    }

    @Test
    void keystrokesDrawsTheHeldKeyAndPlacementKeepsThePosition() throws Exception {
        mc.method_1507(null);
        ModuleManager.keystrokes = true;
        ModuleManager.keystrokes_rainbow = false;
        ModuleManager.keystrokesToggleTime = System.currentTimeMillis() - 1000;
        // Holding W (87) must fill the W box at (28, 0) in keystrokes_color.
        hold(87, true);
        class_332 g = mc.frame();
        hold(87, false);
        assertTrue(g.texts.containsAll(List.of("W", "A", "S", "D", "LMB", "RMB")));
        assertTrue(g.fills.stream().anyMatch(f -> f[0] == 28 && f[1] == 0 && f[4] == ModuleManager.keystrokes_color));
        menu();
        // Card 10 is in row 3, so the list scrolls down, itemY = 100 + 420 - 460 = 60, and the
        // settings strip is clicked at (385, 150).
        card(10, true);
        click(500, 256);
        mc.mouseX = 300; mc.mouseY = 200;
        mc.frame();
        click(300, 200);
        assertNull(mc.field_1755);
        int w = (int) (KeystrokesModule.width() * ModuleManager.keystrokes_scale);
        // Placement centres the panel on the click: keystrokes_x = 300 - w / 2.
        assertEquals(300 - w / 2, ModuleManager.keystrokes_x);
        ModuleManager.keystrokes = false;
    }

    @Test
    void colourPickerTakesTheWheelBrightnessHexCopyAndRainbow() {
        menu();
        card(10, true);
        // Opens the picker, then clicks the wheel and the brightness bar, which must give opaque
        // red.
        click(500, 292);
        click(563, 156);
        click(529, 234);
        assertEquals(0xFFFF0000, ModuleManager.keystrokes_color);
        click(480, 335);
        // Six Backspaces (259) clear the hex field, "00ff00" is typed and Enter (257) applies it.
        for (int i = 0; i < 6; i++) mc.field_1755.method_25404(new class_11908(259, 0, 0));
        for (char c : "00ff00".toCharArray()) mc.field_1755.method_25400(new class_11905(c, 0));
        assertEquals(0xFF00FF00, ModuleManager.keystrokes_color);
        mc.field_1755.method_25404(new class_11908(257, 0, 0));
        click(580, 335);
        // The copied value is written uppercase with a leading "#".
        assertEquals("#00FF00", mc.field_1774.clipboard);
        click(480, 370);
        assertTrue(ModuleManager.keystrokes_rainbow);
        ModuleManager.keystrokes_rainbow = false;
        mc.method_1507(null);
    }
}

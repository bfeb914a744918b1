// The rules, branches and error paths that the features rest on, grouped by part.
package com.valdeno.tooltip.module;

import static org.junit.jupiter.api.Assertions.*;

import com.valdeno.tooltip.utils.KeyStorage;
import com.valdeno.tooltip.utils.SpamUtils;
import java.nio.file.Files;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import org.junit.jupiter.api.Test;

/**
 * Each test sets the static ModuleManager and UpdateManager fields it needs and puts them back
 * before returning, because static fields keep their values for every later test run in the same
 * JVM.
 */
class RulesTest extends ModTest {
    @Test
    void filtersMatchSpamRageAndLeaveCleanLines() {
        // A line of several random five-letter groups counts as spam for check, while a single
        // short word does not.
        assertTrue(SpamUtils.check("Bob: qwxzv bnmkl pqrst vwxyz fghjk lmnbv"));
        assertFalse(SpamUtils.check("short"));
        // checkRage flags one long unbroken run of letters after the name prefix but passes a line
        // of ordinary words.
        assertTrue(SpamUtils.checkRage("Bob: asdfghjklqwrt"));
        assertFalse(SpamUtils.checkRage("Bob: hello there friend"));
        // Both flags are on here, so the next three calls show that a suspicious line gains a
        // notice and a plain greeting comes back unchanged.
        ModuleManager.filter_on = true;
        ModuleManager.rage_filter = true;
        assertTrue(chatted("Bob: selling 10m for cheap").contains("rage trap"));
        assertTrue(chatted("Bob: pls im poor").contains("pay request warning"));
        assertEquals("Bob: hello everyone", chatted("Bob: hello everyone"));
        // With rage_filter off but filter_on still on, the same selling line comes back verbatim,
        // so the rage trap notice depends on rage_filter.
        ModuleManager.rage_filter = false;
        assertEquals("Bob: selling 10m for cheap", chatted("Bob: selling 10m for cheap"));
        ModuleManager.filter_on = false;
    }

    /**
     * Setting update to true before the check means a false result proves checkUpdate cleared the
     * flag, rather than the flag simply never having been set.
     */
    static boolean updateFrom(String body) throws Exception {
        UpdateManager.update = true;
        checkUpdate(body);
        return UpdateManager.update;
    }

    @Test
    void updateVersionComparison() throws Exception {
        // Of these bodies only 1.0.1 leaves the flag set. The equal 1.0.0, the lower 0.9.9, a body
        // with no version field and a body that is not JSON all clear it.
        assertTrue(updateFrom("{\"version\":\"1.0.1\"}"));
        assertFalse(updateFrom("{\"version\":\"1.0.0\"}"));
        assertFalse(updateFrom("{\"version\":\"0.9.9\"}"));
        assertFalse(updateFrom("{\"important\":true}"));
        assertFalse(updateFrom("not json"));
        assertFalse(UpdateManager.lock());
    }

    @Test
    void coverLeakOptions() {
        class_2680 bedrock = class_2246.field_9987.method_9564(), tuff = class_2246.field_27165.method_9564();
        class_2680 deepslate = class_2246.field_28888.method_9564();
        ModuleManager.bedrock_cover = true;
        // With bedrock_cover on, bedrock at y -50 is kept and bedrock at -51 comes back as
        // deepslate, so -50 is the lowest height that leaves it alone.
        assertSame(bedrock, ModuleManager.coverLeak(bedrock, -50));
        assertSame(deepslate, ModuleManager.coverLeak(bedrock, -51));
        // leak_only_tuff turns the cover around at y -60: bedrock is kept and tuff becomes
        // deepslate.
        ModuleManager.leak_only_tuff = true;
        assertSame(bedrock, ModuleManager.coverLeak(bedrock, -60));
        assertSame(deepslate, ModuleManager.coverLeak(tuff, -60));
        ModuleManager.leak_only_tuff = false;
        // leak_only_bedrock is set only after leak_only_tuff is cleared, and with it tuff at -60
        // is returned unchanged.
        ModuleManager.leak_only_bedrock = true;
        assertSame(tuff, ModuleManager.coverLeak(tuff, -60));
        ModuleManager.leak_only_bedrock = false;
        // With fake_loot on and both leak_only flags off, tuff at -60 is still returned as the
        // same state.
        ModuleManager.fake_loot = true;
        assertSame(tuff, ModuleManager.coverLeak(tuff, -60));
        ModuleManager.fake_loot = false;
        ModuleManager.bedrock_cover = false;
    }

    @Test
    void balanceShortNumAndUnknownPlayer() throws Exception {
        // shortNum cuts digits off rather than rounding. 999,999 gives 999.9K, not 1000.0K or 1M,
        // and 2,500,000,000 gives 2B with no decimal. Values under a thousand, such as 999, stay
        // plain.
        assertEquals("1.2M", BalanceTrackerModule.shortNum(1_234_567));
        assertEquals("999.9K", BalanceTrackerModule.shortNum(999_999));
        assertEquals("2B", BalanceTrackerModule.shortNum(2_500_000_000L));
        assertEquals("999", BalanceTrackerModule.shortNum(999));
        // fetch returns before a result exists, so waitFor polls until getbal has an entry. With
        // the working key an unknown name is marked notFound, and with the wrong key the entry is
        // marked failed.
        ModuleManager.apiKey = "demo-key";
        BalanceTrackerModule.fetch("Nobody");
        waitFor(() -> BalanceTrackerModule.getbal("Nobody") != null);
        assertTrue(BalanceTrackerModule.getbal("Nobody").notFound);
        ModuleManager.apiKey = "wrong-key";
        BalanceTrackerModule.fetch("Alex2");
        waitFor(() -> BalanceTrackerModule.getbal("Alex2") != null);
        assertTrue(BalanceTrackerModule.getbal("Alex2").failed);
        // Restores the key the other tests expect.
        ModuleManager.apiKey = "demo-key";
    }

    @Test
    void syncErrorsAndCooldown() throws Exception {
        // A manifest pointing at a missing file makes forceSync end in ERROR once it leaves
        // SYNCING.
        Files.writeString(CONFIG.resolve("valdeno-manifest.txt"), BASE + "/missing.json");
        SyncManager.forceSync();
        waitFor(() -> SyncManager.getStatus() != SyncManager.Status.SYNCING);
        assertEquals(SyncManager.Status.ERROR, SyncManager.getStatus());
        Files.writeString(CONFIG.resolve("valdeno-manifest.txt"), BASE + "/update.json");
        // autoSync is checked with no wait right after the error, and the status is still ERROR.
        SyncManager.autoSync();
        assertEquals(SyncManager.Status.ERROR, SyncManager.getStatus());
        // Even with the manifest now pointing at update.json, a forced sync still ends in ERROR.
        SyncManager.forceSync();
        waitFor(() -> SyncManager.getStatus() != SyncManager.Status.SYNCING);
        assertEquals(SyncManager.Status.ERROR, SyncManager.getStatus());
        // Removes the manifest so later tests start without one. The deleteIfExists at the start
        // of the key storage test covers either test order.
        Files.delete(CONFIG.resolve("valdeno-manifest.txt"));
    }

    @Test
    void fileNamesFromSchematicNames() {
        // Null, blank and dots-only names all fall back to "schematic". "a/b:c. " becomes a_b_c:
        // the slash and colon turn into underscores, and the trailing dot and space are dropped.
        assertEquals("schematic", SafeFileName.name(null));
        assertEquals("schematic", SafeFileName.name("  "));
        assertEquals("a_b_c", SafeFileName.name("a/b:c. "));
        assertEquals("schematic", SafeFileName.name("..."));
    }

    @Test
    void keyStorageWithMissingOrBadFiles() throws Exception {
        Files.deleteIfExists(CONFIG.resolve("valdeno-manifest.txt"));
        // With no manifest file, the URL loads as an empty string.
        assertEquals("", KeyStorage.loadManifestUrl());
        // A key file holding non-numeric text and one holding 0 both load as -1, and a saved 85
        // reads back as 85.
        Files.writeString(CONFIG.resolve("valdeno-guikey.txt"), "abc");
        assertEquals(-1, KeyStorage.loadGuiKey());
        Files.writeString(CONFIG.resolve("valdeno-guikey.txt"), "0");
        assertEquals(-1, KeyStorage.loadGuiKey());
        KeyStorage.saveGuiKey(85);
        assertEquals(85, KeyStorage.loadGuiKey());
        // A launch file naming an older version still counts as a first launch until markLaunched
        // rewrites it.
        Files.writeString(CONFIG.resolve("valdeno-launched.txt"), "0.9.0");
        assertTrue(KeyStorage.isFirstLaunch());
        KeyStorage.markLaunched();
        assertFalse(KeyStorage.isFirstLaunch());
    }

    @Test
    void keyNames() {
        // -1 maps to NONE. The other codes follow GLFW key numbering: 85 is U, 294 is F5 and 340
        // is left shift.
        assertEquals("NONE", HudModule.kname(-1));
        assertEquals("U", HudModule.kname(85));
        assertEquals("F5", HudModule.kname(294));
        assertEquals("LSHIFT", HudModule.kname(340));
    }

    @Test
    void failedNowPlayingQueryLeavesNothingPlaying() {
        // The configured command is saved first and put back afterwards, so that the second poll
        // and later tests use the normal command, which reports "Night Drive".
        String cmd = System.getProperty("valdeno.nowplaying.cmd");
        // Points the query at a script reading none.txt. The poll then leaves SpHud.title null.
        System.setProperty("valdeno.nowplaying.cmd", "sh stubs/nowplaying.sh " + DIR.resolve("none.txt"));
        SpLocal.poll();
        assertNull(SpHud.title);
        System.setProperty("valdeno.nowplaying.cmd", cmd);
        SpLocal.poll();
        assertEquals("Night Drive", SpHud.title);
    }
}

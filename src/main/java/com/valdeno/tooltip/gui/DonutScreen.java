package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.DonutClient;
import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.module.SyncManager;
import com.valdeno.tooltip.module.TotemWarningModule;
import com.valdeno.tooltip.module.UpdateManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class DonutScreen extends class_437 {
    public static class ModuleInfo {
        public String name;
        public String description;
        public boolean enabled;
        public long toggleTime;
        public boolean hasSettings;
        public int keyCode;

        public ModuleInfo(String name, String description, boolean hasSettings) {
            this.keyCode = -1;
            this.name = name;
            this.description = description;
            this.enabled = false;
            this.toggleTime = 0;
            this.hasSettings = hasSettings;
        }
    }

    public static List<ModuleInfo> modules = new ArrayList<>();
    static {
        modules.add(new ModuleInfo("region map", "Displays a map of the region.", true));
        modules.add(new ModuleInfo("anti-scam trap filter", "Filters out scam and trap messages.", true));
        modules.add(new ModuleInfo("coordinate logger", "Logs important coordinates automatically.", true));
        modules.add(new ModuleInfo("/bal tracker", "Shows balance of player you look at.", false));
        modules.add(new ModuleInfo("totem warning", "Alerts you of nearby players and totem pops.", true));
        modules.add(new ModuleInfo("endchest viewer", "Allows you to view your enderchest anywhere.", true));
        modules.add(new ModuleInfo("chest filter", "Highlights specific items in chests.", false));
        modules.add(new ModuleInfo("no leak", "Renders bedrock and tuff as deepslate visually.", true));
        modules.add(new ModuleInfo("fake loot", "Generates fake loot to trick enemies.", true));
        modules.add(new ModuleInfo("zoom", "Hold the zoom key while this is enabled.", true));
        modules.add(new ModuleInfo("keystrokes", "Shows movement and mouse keys on screen.", true));
        modules.add(new ModuleInfo("hud", "Custom HUD overlay.", true));
        modules.add(new ModuleInfo("Spotify Hud", "Now-playing Spotify widget.", true));
    }

    private String currentTab = "MODULES";
    boolean showSavesWarning = false;
    private long openTime;
    private long tabSwitchTime;

    /**
     * Handles a module key press from outside the screen. Keys of zero or less never match. A
     * module is skipped if it was toggled within the last 300 ms, so a repeating key does not flip
     * it back at once. Zoom is skipped because it works while held, not by toggling.
     */
    public static boolean handleModuleKey(int key) {
        if (key <= 0) return false;
        boolean hit = false;
        long now = System.currentTimeMillis();
        for (ModuleInfo mod : modules) {
            if (mod.keyCode != key || now - mod.toggleTime <= 300 || mod.name.equals("zoom")) continue;
            // While the coordinate logger is on, its key saves coordinates instead of switching
            // the module off; toggleTime is still stamped so the 300 ms debounce applies.
            if (mod.name.equals("coordinate logger") && mod.enabled) {
                logCoords();
                mod.toggleTime = now;
                hit = true;
                continue;
            }
            toggleModule(mod);
            hit = true;
        }
        return hit;
    }

    /**
     * Captures position and a screenshot into a Coord Logger save. Coordinates are truncated to
     * int toward zero, so x = -3.7 is stored as -3. If taking the screenshot throws, the save is
     * still added without an image and with a 1x1 size.
     */
    static void logCoords() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        final int px = (int) mc.field_1724.method_23317();
        final int py = (int) mc.field_1724.method_23318();
        final int pz = (int) mc.field_1724.method_23321();
        // The message timestamp is set before the screenshot, so it is set even when the capture
        // fails.
        ModuleManager.coordLoggerMsgTime = System.currentTimeMillis();
        try {
            class_318.method_1663(mc.method_1522(), img -> {
                int w = img.method_4307(), h = img.method_4323();
                class_1043 dynTex = new class_1043(() -> "coord_ss", img);
                // A timestamped id keeps each log's image separate from earlier ones.
                class_2960 texLoc = class_2960.method_12829("valdeno-tooltip:coord_ss_" + System.currentTimeMillis());
                mc.method_1531().method_4616(texLoc, dynTex);
                addCoordSave(px, py, pz, texLoc, w, h);
            });
        } catch (Throwable t) {
            addCoordSave(px, py, pz, null, 1, 1);
        }
    }

    /**
     * New saves go to the front, then pinned saves are moved back to the top. The stable sort
     * keeps the new entry first among unpinned ones.
     */
    private static void addCoordSave(int px, int py, int pz, class_2960 texLoc, int w, int h) {
        SavePoint sp = new SavePoint("Coord Logger", px, py, pz, texLoc, w, h);
        sp.coordLogger = true;
        savePoints.add(0, sp);
        savePoints.sort((a, b) -> Boolean.compare(b.isPinned, a.isPinned));
    }

    /**
     * Every module switch goes through here so the timestamp used by the debounce and toggle
     * animations is always updated together with the setting.
     */
    private static void toggleModule(ModuleInfo mod) {
        mod.enabled = !mod.enabled;
        mod.toggleTime = System.currentTimeMillis();
        if (mod.name.equals("keystrokes")) ModuleManager.keystrokesToggleTime = mod.toggleTime;
        if (mod.name.equals("region map")) ModuleManager.regionToggleTime = mod.toggleTime;
        if (mod.name.equals("totem warning") && mod.enabled) TotemWarningModule.resetAnim();
        applyModule(mod);
    }

    static void reloadChunks() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null) mc.field_1769.method_3279();
    }

    /**
     * Modules that need a key to be used cannot stay on without one. Enabling such a module with
     * no key turns it back off, plays the alert sound, and, if this screen is open, opens that
     * module's settings popup with the keybind box shaking.
     */
    private static boolean requireKey(ModuleInfo mod) {
        if (mod.enabled && mod.keyCode == -1) {
            mod.enabled = false;
            class_310 mc = class_310.method_1551();
            mc.method_1483().method_4873(
                class_1109.method_4758(
                    class_3414.method_47908(
                        class_2960.method_12829("valdeno-tooltip:uialer")), 1.0f));
            // The static path can run with no screen open, for example from a key press in game,
            // so the popup fields are set only if a DonutScreen is the current screen.
            if (mc.field_1755 instanceof DonutScreen s) {
                s.openModuleSettingsIndex = modules.indexOf(mod);
                s.popupOpenTime = System.currentTimeMillis();
                s.moduleKeyShakeTime = System.currentTimeMillis();
            }
            return false;
        }
        return true;
    }

    /**
     * Copies the module's state into the matching ModuleManager flag. Matching is by name, some
     * names exactly and some by substring, so renaming an entry in the module list can silently
     * stop its flag from being updated.
     */
    private static void applyModule(ModuleInfo mod) {
        if (mod.name.equals("region map"))
            ModuleManager.region_map = mod.enabled;
        if (mod.name.contains("anti-scam"))
            ModuleManager.filter_on = mod.enabled;
        if (mod.name.contains("coordinate")) {
            // requireKey may turn the module back off, so the flag is read only after it.
            requireKey(mod);
            ModuleManager.coord_logger = mod.enabled;
        }
        if (mod.name.equals("endchest viewer"))
            requireKey(mod);
        if (mod.name.equals("Spotify Hud")) {
            ModuleManager.spotify = mod.enabled;
            ModuleManager.spotifyToggleTime = System.currentTimeMillis();
        }
        if (mod.name.contains("chest filter"))
            ModuleManager.chest_filter = mod.enabled;
        if (mod.name.equals("no leak")) {
            ModuleManager.bedrock_cover = mod.enabled;
            class_310 mc = class_310.method_1551();
            // Chunks are rebuilt so blocks already rendered switch appearance at once; this is
            // skipped when no world is loaded.
            if (mc.field_1687 != null) mc.field_1769.method_3279();
        }
        if (mod.name.contains("fake loot")) {
            ModuleManager.fake_loot = mod.enabled;
            if (mod.enabled) ModuleManager.fakeLootEnableTime = System.currentTimeMillis();
        }
        if (mod.name.equals("zoom"))
            ModuleManager.zoom = mod.enabled;
        if (mod.name.equals("keystrokes"))
            ModuleManager.keystrokes = mod.enabled;
        if (mod.name.contains("/bal tracker")) {
            // The balance tracker cannot run without an API key, so enabling it is refused. If
            // this screen is open it jumps to Settings and scrolls to 320 so the API key field is
            // in view.
            if (mod.enabled && ModuleManager.apiKey.isEmpty()) {
                mod.enabled = false;
                ModuleManager.apiKeyShakeTime = System.currentTimeMillis();
                class_310 mc = class_310.method_1551();
                mc.method_1483().method_4873(
                    class_1109.method_4758(
                        class_3414.method_47908(
                            class_2960.method_12829("valdeno-tooltip:uialer")), 1.0f));
                if (mc.field_1755 instanceof DonutScreen s) {
                    s.currentTab = "SETTINGS";
                    s.tabSwitchTime = System.currentTimeMillis();
                    s.settingsScrollOffset = 320;
                }
            } else {
                ModuleManager.balance_tracker = mod.enabled;
                if (mod.enabled) ModuleManager.balEnableTime = System.currentTimeMillis();
            }
        }
        if (mod.name.equals("hud")) {
            ModuleManager.hud = mod.enabled;
            ModuleManager.hudToggleTime = System.currentTimeMillis();
            // The HUD may still be enabled without an API key; only a warning timestamp is
            // recorded.
            if (mod.enabled && ModuleManager.apiKey.isEmpty())
                ModuleManager.hudApiWarnTime = System.currentTimeMillis();
        }
    }

    /**
     * Long text shown in the help popup, picked by the same name matching rules as applyModule.
     * Unknown names get a fallback text.
     */
    private static String desc(String name) {
        if (name.equals("region map"))            return "we wanted to add a map radar but it would break donut smp rules so we just made the region map";
        if (name.contains("anti-scam"))           return "filters trap scam and pay messages from chat";
        if (name.contains("coordinate"))          return "press your keybind to save your current coordinates";
        if (name.contains("bal tracker"))         return "see the balance of the player you are looking at without typing /bal";
        if (name.equals("totem warning"))         return "warns you when you dont have a totem equipped";
        if (name.contains("endchest"))            return "saves your ender chest contents when you open it so you can check it anytime without being near one    note you need to open it at least once";
        if (name.contains("chest filter"))        return "highlights valuable items in chests and plays a really cool sound effect";
        if (name.equals("no leak"))               return "replaces bedrock and tuff blocks with deepslate visually";
        if (name.contains("fake loot"))           return "makes regular items look like valuable ones perfect for making fake loot drops";
        if (name.equals("zoom"))                  return "just zoom";
        if (name.equals("keystrokes"))            return "shows the keys you are pressing on screen";
        if (name.equals("hud"))                   return "lets you see things like your balance and coordinates in the top left";
        if (name.equals("Spotify Hud"))           return "shows the song you are listening to on spotify using windows system media transport controls    only works on windows";
        return "no description available";
    }

    /**
     * A saved location. The image size defaults to 1920x1080, but the constructor always replaces
     * it with the captured size. currentY and targetY start at -1.
     */
    public static class SavePoint {
        public String name;
        public int x, y, z;
        public class_2960 texLoc;
        public boolean coordLogger = false;
        public float currentY = -1;
        public float targetY = -1;
        public boolean isPinned;

        public int imgW = 1920;
        public int imgH = 1080;

        public SavePoint(String name, int x, int y, int z, class_2960 texLoc, int imgW, int imgH) {
            this.name = name; this.x = x; this.y = y; this.z = z; this.isPinned = false; this.texLoc = texLoc; this.imgW = imgW; this.imgH = imgH;
        }
    }

    private class_342 saveEditBox;
    int editingSaveIndex = -1;
    private long lastSaveCreated = 0;

    int savesScrollOffset = 0;
    int settingsScrollOffset = 0;
    int modulesScrollOffset = 0;
    private int openModuleSettingsIndex = -1;
    private int bindingModuleIndex = -1;

    private boolean hideGuiForScreenshot = false;
    private int screenshotDelayFrames = 0;

    long warningDismissTime = 0;

    private long popupOpenTime = 0;
    private long helpTime = 0;
    int helpIdx = -1;
    private long totemSoundToggleTime = 0;
    private long totemSmallToggleTime = 0;
    private long hudRainbowToggleTime = 0;
    private long fakeLootSoundToggleTime = 0;
    private long totemEmojiToggleTime = 0;
    private long filterHideToggleTime = 0;
    private long rageFilterToggleTime = 0;
    private long noCoordToggleTime = 0;
    private boolean keystrokesSliderDrag = false;

    private long bedrockBelowToggleTime = 0;
    private long onlyTuffToggleTime = 0;
    private long onlyBedrockToggleTime = 0;
    long moduleKeyShakeTime = 0;
    private long coordHideToggleTime = 0;
    private boolean regionSizeDrag = false;
    private boolean regionAlphaDrag = false;
    private boolean hudSizeDrag = false;
    private boolean hudAlphaDrag = false;

    int schematicsScrollOffset = 0;

    private int colorPickerTarget = 0;
    private long colorPickerOpenTime = 0;
    private float pickH = 0, pickS = 0, pickV = 1f;
    private boolean wheelDrag = false, briDrag = false;
    private boolean hexEditing = false;
    private String hexInput = "";
    private long copyFlashTime = 0;

    private class_1011 wheelImg;
    private class_1043 wheelTex;
    private class_2960 wheelTexId;
    private float wheelTexV = -1f;

    long blurToggleTime = 0;
    long streamerToggleTime = 0;
    boolean bindingGuiKey = false;
    long guiKeyShakeTime = 0;
    long bindingGuiKeyTime = 0;

    private static final class_2960 DONUT_BG          = class_2960.method_12829("valdeno-tooltip:textures/gui/donutsmpss2.png");
    private static final class_2960 WARNING_ICON      = class_2960.method_12829("valdeno-tooltip:textures/gui/warning.png");
    private static final class_2960 RAINBOW_ICON      = class_2960.method_12829("valdeno-tooltip:textures/gui/rainbow.png");

    /**
     * Key names come from HudModule so the popup and the HUD show the same label for a key.
     */
    String kname(int key) { return com.valdeno.tooltip.module.HudModule.kname(key); }
    class_327 screenFont() { return field_22793; }

    public static List<SavePoint> savePoints = new ArrayList<>();

    /**
     * The open sound plays on every construction, including through the constructor that takes a
     * previous screen, which ignores that screen.
     */
    public DonutScreen() {
        super(class_2561.method_43470("ValdeNo Toolkit"));
        this.openTime = System.currentTimeMillis();
        this.tabSwitchTime = System.currentTimeMillis();
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3414.method_47908(class_2960.method_12829(
                "valdeno-tooltip:uiopen")), 1.0f));
    }

    public DonutScreen(class_437 lastScreen) {
        this();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        method_37067();
        // The rename box is created hidden, limited to 30 characters, and registered as a child so
        // it gets typing input once a rename shows it.
        saveEditBox = new class_342(field_22793, 0, 0, 150, 20, class_2561.method_43470("Save Name"));
        saveEditBox.method_1880(30);
        saveEditBox.method_1862(false);
        method_37063(saveEditBox);
    }

    // Factor that makes the layout behave like GUI scale 2 whatever the game's GUI scale is
    private float getCustomScale() {
        class_310 mc = class_310.method_1551();
        return 2.0f / mc.method_22683().method_4495();
    }

    /**
     * The game's GUI scale is undone so every handler works in GUI-scale-2 coordinates. Width and
     * height are swapped for scaled values only for the duration of the call and then restored, so
     * code outside sees the real size.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        float customScale = getCustomScale();
        int origWidth = this.field_22789;
        int origHeight = this.field_22790;
        this.field_22789 = (int)(origWidth / customScale);
        this.field_22790 = (int)(origHeight / customScale);
        boolean res = mouseScrolledScaled(mouseX / customScale, mouseY / customScale, horizontalAmount, verticalAmount);
        this.field_22789 = origWidth;
        this.field_22790 = origHeight;
        return res;
    }

    /**
     * Every tab except Schematics uses 40 units per wheel notch. While the update lock is active,
     * scroll events are consumed and ignored.
     */
    private boolean mouseScrolledScaled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (UpdateManager.lock()) return true;
        if (currentTab.equals("SAVES") && !showSavesWarning) {
            savesScrollOffset -= (int)(verticalAmount * 40);
            // Each save row is 120 tall and about 240 fit in view. Example: 5 saves allow
            // scrolling up to 5*120-240 = 360; with two or fewer there is no scrolling.
            int maxScroll = Math.max(0, (savePoints.size() * 120) - 240);
            if (savesScrollOffset < 0) savesScrollOffset = 0;
            if (savesScrollOffset > maxScroll) savesScrollOffset = maxScroll;
            // Scrolling moves the rows away from the edit box, so any rename in progress is
            // committed and the box hidden.
            if(editingSaveIndex != -1) {
                savePoints.get(editingSaveIndex).name = saveEditBox.method_1882();
                editingSaveIndex = -1;
                saveEditBox.method_1862(false);
            }
            return true;
        } else if (currentTab.equals("SETTINGS")) {
            settingsScrollOffset -= (int)(verticalAmount * 40);
            if (settingsScrollOffset < 0) settingsScrollOffset = 0;
            // The Settings tab has a fixed maximum scroll of 500, whatever its content height.
            if (settingsScrollOffset > 500) settingsScrollOffset = 500;
            return true;
        } else if (currentTab.equals("MODULES")) {
            modulesScrollOffset -= (int)(verticalAmount * 40);
            if (modulesScrollOffset < 0) modulesScrollOffset = 0;
            // Modules sit three to a row with 140 per row, rounded up. Example: 13 modules give 5
            // rows, 700-240 = 460 at most.
            int maxScroll = Math.max(0, ((modules.size() + 2) / 3 * 140) - 240);
            if (modulesScrollOffset > maxScroll) modulesScrollOffset = maxScroll;
            return true;
        } else if (currentTab.equals("SCHEMATICS")) {
            int panelHeight = (int)(field_22790 * 0.85);
            int contentY = (field_22790 - panelHeight) / 2 + 40;
            DonutSchematicsTab.mouseScrolled(this, verticalAmount, contentY, field_22789, panelHeight - 40);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        float customScale = getCustomScale();
        int origWidth = this.field_22789;
        int origHeight = this.field_22790;
        this.field_22789 = (int)(origWidth / customScale);
        this.field_22790 = (int)(origHeight / customScale);
        boolean res = mouseClickedScaled(click, doubleClick, customScale);
        this.field_22789 = origWidth;
        this.field_22790 = origHeight;
        return res;
    }

    /**
     * Input is routed to the topmost layer first: the help popup, then the color picker, then a
     * module popup. Each of these consumes every click so nothing underneath reacts.
     */
    private boolean mouseClickedScaled(class_11909 click, boolean doubleClick, float customScale) {
        if (UpdateManager.lock()) return true;
        double mouseX = click.comp_4798() / customScale;
        double mouseY = click.comp_4799() / customScale;
        // The click's coordinates are read before this call, so the scaled position is taken from
        // the unmodified click.
        click.method_74245();

        int panelWidth = (int)(field_22789 * 0.85);
        int panelHeight = (int)(field_22790 * 0.85);
        int x = (field_22789 - panelWidth) / 2;
        int y = (field_22790 - panelHeight) / 2;

        // Any click closes the help popup and is consumed.
        if (helpIdx != -1) { helpIdx = -1; return true; }

        if (colorPickerTarget != 0) return colorPickerClick(mouseX, mouseY);

        if (openModuleSettingsIndex != -1) {
            int popupW = 350;
            // The popup is 260 tall for hud, keystrokes and totem warning and 220 for all others.
            // This expression is repeated in the drag handler and the renderer and must match in
            // all three places.
            int popupH = modules.get(openModuleSettingsIndex).name.equals("hud") ? 260 : (modules.get(openModuleSettingsIndex).name.equals("keystrokes") ? 260 : (modules.get(openModuleSettingsIndex).name.equals("totem warning") ? 260 : 220));
            int px = (field_22789 - popupW) / 2;
            int py = (field_22790 - popupH) / 2;
            // A click outside the popup closes it and cancels key binding. If the GUI key is still
            // unbound, the user is sent to Settings with the key field shaking.
            if (mouseX < px || mouseX > px + popupW || mouseY < py || mouseY > py + popupH) {
                openModuleSettingsIndex = -1;
                bindingModuleIndex = -1;
                if (ModuleManager.gui_key_code == -1) {
                    currentTab = "SETTINGS";
                    tabSwitchTime = System.currentTimeMillis();
                    guiKeyShakeTime = System.currentTimeMillis();
                }
                return true;
            }
            ModuleInfo mod = modules.get(openModuleSettingsIndex);
            if (mod.name.equals("coordinate logger") && mouseX >= px + 30 && mouseX <= px + 320 && mouseY >= py + 60 && mouseY <= py + 90) {
                ModuleManager.coord_logger_hide = !ModuleManager.coord_logger_hide;
                coordHideToggleTime = System.currentTimeMillis();
                return true;
            }
            if (mod.name.equals("totem warning")) {
                if (mouseX >= px + 30 && mouseX <= px + 320 && mouseY >= py + 60 && mouseY <= py + 90) { ModuleManager.t_sound = !ModuleManager.t_sound; totemSoundToggleTime = System.currentTimeMillis(); return true; }
                if (mouseX >= px + 30 && mouseX <= px + 320 && mouseY >= py + 100 && mouseY <= py + 130) { ModuleManager.t_small_if_player = !ModuleManager.t_small_if_player; totemSmallToggleTime = System.currentTimeMillis(); return true; }
                if (mouseX >= px + popupW - 60 && mouseX <= px + popupW - 20 && mouseY >= py + 125 && mouseY <= py + 145) { ModuleManager.t_hide_emoji = !ModuleManager.t_hide_emoji; totemEmojiToggleTime = System.currentTimeMillis(); return true; }
            }
            if (mod.name.equals("anti-scam trap filter")) {
                if (mouseX >= px + 30 && mouseX <= px + 320 && mouseY >= py + 60 && mouseY <= py + 90) { ModuleManager.filter_hide = !ModuleManager.filter_hide; filterHideToggleTime = System.currentTimeMillis(); return true; }
                if (mouseX >= px + 30 && mouseX <= px + 320 && mouseY >= py + 100 && mouseY <= py + 130) { ModuleManager.rage_filter = !ModuleManager.rage_filter; rageFilterToggleTime = System.currentTimeMillis(); return true; }
            }
            if (mod.name.equals("keystrokes")) {
                if (mouseX >= px + 120 && mouseX <= px + 270 && mouseY >= py + 68 && mouseY <= py + 92) {
                    // The slider track is 150 wide starting at x=120, mapped onto 0.5 to 2.0.
                    // Example: a click 75 in gives r = 0.5 and a scale of 1.25.
                    float r = (float)(mouseX - (px + 120)) / 150f; if (r < 0f) r = 0f; if (r > 1f) r = 1f;
                    ModuleManager.keystrokes_scale = 0.5f + r * 1.5f; keystrokesSliderDrag = true; return true;
                }
                if (mouseX >= px + 120 && mouseX <= px + 270 && mouseY >= py + 105 && mouseY <= py + 127) {
                    openModuleSettingsIndex = -1; bindingModuleIndex = -1;
                    class_310.method_1551().method_1507(new KeystrokesPlaceScreen()); return true;
                }
                if (mouseX >= px + 120 && mouseX <= px + 320 && mouseY >= py + 142 && mouseY <= py + 162) {
                    openColorPicker(4); return true;
                }
            }
            if (mod.name.equals("no leak")) {
                if (mouseX >= px + 30  && mouseX <= px + 320 && mouseY >= py + 44  && mouseY <= py + 72)  {
                    ModuleManager.bedrock_cover_below_50 = !ModuleManager.bedrock_cover_below_50;
                    bedrockBelowToggleTime = System.currentTimeMillis();
                    reloadChunks(); return true;
                }
                if (mouseX >= px + 30  && mouseX <= px + 320 && mouseY >= py + 76  && mouseY <= py + 104) {
                    // Only tuff and only bedrock are mutually exclusive: turning one on clears the
                    // other. Turning one off leaves the other unchanged.
                    boolean v = !ModuleManager.leak_only_tuff;
                    ModuleManager.leak_only_tuff = v;
                    if (v) ModuleManager.leak_only_bedrock = false;
                    onlyTuffToggleTime = System.currentTimeMillis();
                    reloadChunks(); return true;
                }
                if (mouseX >= px + 30  && mouseX <= px + 320 && mouseY >= py + 108 && mouseY <= py + 136) {
                    boolean v = !ModuleManager.leak_only_bedrock;
                    ModuleManager.leak_only_bedrock = v;
                    if (v) ModuleManager.leak_only_tuff = false;
                    onlyBedrockToggleTime = System.currentTimeMillis();
                    reloadChunks(); return true;
                }
            }
            if (mod.name.equals("region map")) {
                if (mouseX >= px+120 && mouseX <= px+270 && mouseY >= py+35 && mouseY <= py+57) {
                    openModuleSettingsIndex = -1;  bindingModuleIndex = -1;
                    class_310.method_1551().method_1507(new RegionMapPlaceScreen()); return true;
                }
                if (mouseX >= px+120 && mouseX <= px+270 && mouseY >= py+58 && mouseY <= py+82) {
                    float r = (float)(mouseX-(px+120))/150f;
                    if(r<0)r=0; if(r>1)r=1;
                    // The size slider maps to 90 to 270 pixels. Example: halfway gives 90+90 =
                    // 180.
                    ModuleManager.region_map_size=(int)(90+r*180); regionSizeDrag=true; return true;
                }
                if (mouseX >= px+120 && mouseX <= px+270 && mouseY >= py+88 && mouseY <= py+112) {
                    float r = (float)(mouseX-(px+120))/150f;
                    if(r<0)r=0; if(r>1)r=1;
                    ModuleManager.region_map_alpha=(int)(r*100); regionAlphaDrag=true; return true;
                }
                if (mouseX >= px+120 && mouseX <= px+320 && mouseY >= py+116 && mouseY <= py+136) {
                    openColorPicker(1); return true;
                }
            }
            if (mod.name.equals("hud")) {
                if (mouseX >= px+120 && mouseX <= px+270 && mouseY >= py+35 && mouseY <= py+57) {
                    openModuleSettingsIndex = -1; bindingModuleIndex = -1;
                    class_310.method_1551().method_1507(new HudPlaceScreen()); return true;
                }
                if (mouseX >= px+120 && mouseX <= px+270 && mouseY >= py+58 && mouseY <= py+82) {
                    float r = (float)(mouseX - (px+120)) / 150f;
                    if (r < 0) r = 0; if (r > 1) r = 1;
                    ModuleManager.hud_scale = 0.5f + r * 1.5f; hudSizeDrag = true; return true;
                }
                if (mouseX >= px+120 && mouseX <= px+270 && mouseY >= py+88 && mouseY <= py+112) {
                    float r = (float)(mouseX - (px+120)) / 150f;
                    if (r < 0) r = 0; if (r > 1) r = 1;
                    ModuleManager.hud_alpha = (int)(r * 100); hudAlphaDrag = true; return true;
                }
                if (mouseX >= px+120 && mouseX <= px+320 && mouseY >= py+116 && mouseY <= py+136) {
                    openColorPicker(2); return true;
                }
                if (mouseX >= px+30 && mouseX <= px+320 && mouseY >= py+142 && mouseY <= py+168) {
                    ModuleManager.hud_no_coord = !ModuleManager.hud_no_coord;
                    noCoordToggleTime = System.currentTimeMillis(); return true;
                }
            }
            if (mod.name.equals("Spotify Hud")) {
                if (mouseX >= px+120 && mouseX <= px+270 && mouseY >= py+35 && mouseY <= py+57) {
                    openModuleSettingsIndex = -1; bindingModuleIndex = -1;
                    class_310.method_1551().method_1507(new SpPlaceScreen()); return true;
                }
                if (mouseX >= px+120 && mouseX <= px+320 && mouseY >= py+64 && mouseY <= py+84) {
                    openColorPicker(3); return true;
                }
            }
            // The keybind row sits 72 to 40 above the popup's bottom edge, matching keybindLocalY
            // in the renderer, so it follows the popup's height.
            if (mouseX >= px + 30 && mouseX <= px + 320 && mouseY >= py + popupH - 72 && mouseY <= py + popupH - 40) {
                bindingModuleIndex = openModuleSettingsIndex;
                return true;
            }
            // Clicks inside the popup that hit nothing are still consumed.
            return true;
        }

        // A click outside the rename box commits the typed name and hides the box before the click
        // is handled further.
        if (editingSaveIndex != -1 && !saveEditBox.method_25405(mouseX, mouseY)) {
            savePoints.get(editingSaveIndex).name = saveEditBox.method_1882();
            editingSaveIndex = -1;
            saveEditBox.method_1862(false);
        }

        int contentY = y + 40;

        String[] tabs = {"MODULES", "SETTINGS", "SCHEMATICS", "SAVES"};
        int tabWidth = 90;
        int totalW = tabs.length * tabWidth;
        int tabsX = x + (panelWidth - totalW) / 2;
        for (int i = 0; i < tabs.length; i++) {
            int tabX = tabsX + i * tabWidth;
            if (mouseX >= tabX && mouseX <= tabX + tabWidth && mouseY >= y + 10 && mouseY <= y + 30) {
                if (!currentTab.equals(tabs[i])) {
                    currentTab = tabs[i];
                    tabSwitchTime = System.currentTimeMillis();
                    if (currentTab.equals("SCHEMATICS")) {
                        SyncManager.forceSync();
                    }
                    // Entering Saves in streamer mode first shows a warning, so coordinates are
                    // not on screen until it is dismissed.
                    showSavesWarning = currentTab.equals("SAVES") && ModuleManager.streamer;
                }
                return true;
            }
        }

        if (currentTab.equals("SETTINGS")) {
            int sy = contentY + 20 - settingsScrollOffset;
            int mg = 30;
            int rW = panelWidth - mg * 2;
            int rX = x + mg;
            int rCx = rX + rW / 2;

            int btnTotalW = 280;
            int btnLeftX = rCx - btnTotalW / 2;
            // The theme buttons do not return, so the same click can also reach the controls below
            // in this tab.
            if (mouseX >= btnLeftX && mouseX <= btnLeftX + 80 && mouseY >= sy + 20 && mouseY <= sy + 48) {
                ModuleManager.theme = "DARK";
            }
            if (mouseX >= btnLeftX + 90 && mouseX <= btnLeftX + 170 && mouseY >= sy + 20 && mouseY <= sy + 48) {
                ModuleManager.theme = "LIGHT";
            }
            if (mouseX >= btnLeftX + 180 && mouseX <= btnLeftX + 280 && mouseY >= sy + 20 && mouseY <= sy + 48) {
                ModuleManager.theme = "VALDENO";
            }

            if (mouseX >= rX && mouseX <= rX + rW && mouseY >= sy + 88 && mouseY <= sy + 130) {
                ModuleManager.blur = !ModuleManager.blur;
                blurToggleTime = System.currentTimeMillis();
            }

            if (mouseX >= rX && mouseX <= rX + rW && mouseY >= sy + 140 && mouseY <= sy + 182) {
                ModuleManager.streamer = !ModuleManager.streamer;
                streamerToggleTime = System.currentTimeMillis();
                return true;
            }

            int kW = 52;
            int kbxc = rCx - kW / 2;
            if (mouseX >= kbxc && mouseX <= kbxc + kW && mouseY >= sy + 228 && mouseY <= sy + 260) {
                bindingGuiKey = true;
                bindingGuiKeyTime = System.currentTimeMillis();
                return true;
            }

            int clearW = 62;
            int inputW = rW - clearW - 12;
            // The clear button sits right of the API key field, 12 from it; clearing also wipes
            // the stored key.
            if (mouseX >= rX + inputW + 12 && mouseX <= rX + inputW + 12 + clearW && mouseY >= sy + 308 && mouseY <= sy + 336) {
                ModuleManager.apiKey = "";
                com.valdeno.tooltip.utils.KeyStorage.save("");
                return true;
            }

            if (mouseX >= rX && mouseX <= rX + rW && mouseY >= sy + 400 && mouseY <= sy + 428) {
                class_310.method_1551().method_1507(new WelcomeScreen());
                return true;
            }
        } else if (currentTab.equals("MODULES")) {
            // The panel values are calculated again here with the same formula as above, so they
            // are equal to x, y and contentY.
            int panelWidth2 = (int) (field_22789 * 0.85);
            int panelHeight2 = (int) (field_22790 * 0.85);
            int x2 = (field_22789 - panelWidth2) / 2;
            int y2 = (field_22790 - panelHeight2) / 2;
            int contentY2 = y2 + 40;

            int cols = DonutModulesTab.COLS;
            int spacing = DonutModulesTab.GAP;
            int boxW = (panelWidth2 - 40 - (cols - 1) * spacing) / cols;
            int boxH = DonutModulesTab.BH;
            int startY = contentY2 + 20 - modulesScrollOffset;

            for (int i = 0; i < modules.size(); i++) {
                int row = i / cols;
                int col = i % cols;
                int itemX = x2 + 20 + col * (boxW + spacing);
                int itemY = startY + row * (boxH + spacing);

                ModuleInfo mod = modules.get(i);

                // Only cards at least partly inside the visible area respond, so cards scrolled
                // out of view cannot be clicked.
                if (itemY + boxH > contentY2 && itemY < contentY2 + panelHeight2 - 40) {
                    if (DonutModulesTab.helpHit(i, x2, contentY2, panelWidth2, modulesScrollOffset, mouseX, mouseY)) {
                        helpIdx = i;
                        helpTime = System.currentTimeMillis();
                        return true;
                    }
                    // A module card has two bands: the settings strip from 45 to 22 above its
                    // bottom, and the toggle strip in the bottom 22. The help icon is tested
                    // before both.
                    if (mod.hasSettings && mouseX >= itemX && mouseX <= itemX + boxW && mouseY >= itemY + boxH - 45 && mouseY <= itemY + boxH - 22) {
                        openModuleSettingsIndex = i;
                        popupOpenTime = System.currentTimeMillis();
                        return true;
                    }
                    if (mouseX >= itemX && mouseX <= itemX + boxW && mouseY >= itemY + boxH - 22 && mouseY <= itemY + boxH) {
                        toggleModule(mod);
                        return true;
                    }
                }
            }
        } else if (currentTab.equals("SCHEMATICS")) {
            DonutSchematicsTab.mouseClicked(this, mouseX, mouseY, x, y+40, panelWidth, panelHeight-40);
            return true;
        } else if (currentTab.equals("SAVES")) {
            if (showSavesWarning) {
                if (mouseX >= x + panelWidth/2 - 50 && mouseX <= x + panelWidth/2 + 50 && mouseY >= y + panelHeight/2 + 40 && mouseY <= y + panelHeight/2 + 70) {
                    showSavesWarning = false;
                    warningDismissTime = System.currentTimeMillis();
                }
            } else {
                if (mouseX >= x + panelWidth - 170 && mouseX <= x + panelWidth - 20 && mouseY >= contentY + 15 && mouseY <= contentY + 50) {
                    // Three frames of hidden GUI pass before the capture so the framebuffer no
                    // longer holds the panel when it is read.
                    hideGuiForScreenshot = true;
                    screenshotDelayFrames = 3;
                    return true;
                }

                int startY = contentY + 70 - savesScrollOffset;
                for (int i = 0; i < savePoints.size(); i++) {
                    int itemY = startY + i * 120;
                    // Rows are 120 tall, starting 70 below the content top; only rows at least
                    // partly visible respond.
                    if (itemY + 120 > contentY + 60 && itemY < contentY + panelHeight - 40) {
                        if (mouseX >= x + 350 && mouseX <= x + 390 && mouseY >= itemY + 15 && mouseY <= itemY + 45) {
                            editingSaveIndex = i;
                            // Renaming clears the coordLogger flag on that save.
                            savePoints.get(i).coordLogger = false;
                            saveEditBox.method_1852(savePoints.get(i).name);
                            saveEditBox.method_46421(x + 195);
                            saveEditBox.method_46419(itemY + 45);
                            saveEditBox.method_1862(true);
                            saveEditBox.method_25365(true);
                            return true;
                        }
                        if (mouseX >= x + 400 && mouseX <= x + 440 && mouseY >= itemY + 15 && mouseY <= itemY + 45) {
                            savePoints.get(i).isPinned = !savePoints.get(i).isPinned;
                            sort();
                            return true;
                        }
                        if (mouseX >= x + 450 && mouseX <= x + 490 && mouseY >= itemY + 15 && mouseY <= itemY + 45) {
                            // Removing a save returns at once, so the loop never continues over
                            // shifted indices. Its screenshot texture is released with it.
                            if (savePoints.get(i).texLoc != null) class_310.method_1551().method_1531().method_4615(savePoints.get(i).texLoc);
                            savePoints.remove(i);
                            return true;
                        }
                    }
                }
            }
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        float customScale = getCustomScale();
        int origWidth = this.field_22789;
        int origHeight = this.field_22790;
        this.field_22789 = (int)(origWidth / customScale);
        this.field_22790 = (int)(origHeight / customScale);
        boolean res = mouseDraggedScaled(click, offsetX / customScale, offsetY / customScale, customScale);
        this.field_22789 = origWidth;
        this.field_22790 = origHeight;
        return res;
    }

    /**
     * While the color picker is open, all drags are consumed. Only the wheel or brightness drag
     * started by the click is continued.
     */
    private boolean mouseDraggedScaled(class_11909 click, double dx, double dy, float customScale) {
        if (colorPickerTarget != 0) {
            if (wheelDrag) { wheelPick(click.comp_4798()/customScale, click.comp_4799()/customScale); return true; }
            if (briDrag)   { briPick(click.comp_4799()/customScale);  return true; }
            return true;
        }
        if (openModuleSettingsIndex != -1) {
            int popupW = 350;
            int popupH = modules.get(openModuleSettingsIndex).name.equals("hud") ? 260 : (modules.get(openModuleSettingsIndex).name.equals("keystrokes") ? 260 : (modules.get(openModuleSettingsIndex).name.equals("totem warning") ? 260 : 220));
            int px = (field_22789 - popupW) / 2;
            int py = (field_22790 - popupH) / 2;
            double mouseX = click.comp_4798() / customScale;
            // The drag flags are set only when a click lands on a slider, so dragging keeps
            // following the mouse even when it leaves the track; the value stays clamped to the
            // slider's range.
            if (keystrokesSliderDrag) {
                float r = (float)(mouseX - (px + 120)) / 150f;
                if (r < 0f) r = 0f; if (r > 1f) r = 1f;
                ModuleManager.keystrokes_scale = 0.5f + r * 1.5f;
                return true;
            }
            if (regionSizeDrag) {
                float r = (float)(mouseX-(px+120))/150f;
                if(r<0)r=0; if(r>1)r=1;
                ModuleManager.region_map_size=(int)(90+r*180); return true;
            }
            if (regionAlphaDrag) {
                float r = (float)(mouseX-(px+120))/150f;
                if(r<0)r=0; if(r>1)r=1;
                ModuleManager.region_map_alpha=(int)(r*100); return true;
            }
            if (hudSizeDrag) {
                float r = (float)(mouseX - (px+120)) / 150f;
                if (r < 0) r = 0; if (r > 1) r = 1;
                ModuleManager.hud_scale = 0.5f + r * 1.5f; return true;
            }
            if (hudAlphaDrag) {
                float r = (float)(mouseX - (px+120)) / 150f;
                if (r < 0) r = 0; if (r > 1) r = 1;
                ModuleManager.hud_alpha = (int)(r * 100); return true;
            }
        }
        return super.method_25403(click, dx, dy);
    }

    /**
     * All drag flags are cleared on any release, so a drag never continues after the button is let
     * go.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        float customScale = getCustomScale();
        int origWidth = this.field_22789;
        int origHeight = this.field_22790;
        this.field_22789 = (int)(origWidth / customScale);
        this.field_22790 = (int)(origHeight / customScale);
        keystrokesSliderDrag = false;
        regionSizeDrag = false;
        regionAlphaDrag = false;
        hudSizeDrag = false;
        hudAlphaDrag = false;
        wheelDrag = false;
        briDrag = false;
        boolean res = super.method_25406(click);
        this.field_22789 = origWidth;
        this.field_22790 = origHeight;
        return res;
    }

    private void setTargetRainbow(boolean v) {
        if (colorPickerTarget == 1) ModuleManager.region_map_rainbow = v;
        if (colorPickerTarget == 2) ModuleManager.hud_rainbow = v;
        if (colorPickerTarget == 3) ModuleManager.spotify_rainbow = v;
        if (colorPickerTarget == 4) ModuleManager.keystrokes_rainbow = v;
    }

    private boolean isTargetRainbow() {
        if (colorPickerTarget == 1) return ModuleManager.region_map_rainbow;
        if (colorPickerTarget == 2) return ModuleManager.hud_rainbow;
        if (colorPickerTarget == 3) return ModuleManager.spotify_rainbow;
        if (colorPickerTarget == 4) return ModuleManager.keystrokes_rainbow;
        return false;
    }

    private void toggleTargetRainbow() {
        if (colorPickerTarget == 1) ModuleManager.region_map_rainbow = !ModuleManager.region_map_rainbow;
        if (colorPickerTarget == 2) ModuleManager.hud_rainbow = !ModuleManager.hud_rainbow;
        if (colorPickerTarget == 3) ModuleManager.spotify_rainbow = !ModuleManager.spotify_rainbow;
        if (colorPickerTarget == 4) ModuleManager.keystrokes_rainbow = !ModuleManager.keystrokes_rainbow;
    }

    private void openColorPicker(int target) {
        colorPickerTarget = target;
        colorPickerOpenTime = System.currentTimeMillis();
        // Target 1 is the region map, 2 the HUD, 3 Spotify and 4 keystrokes. Any other value falls
        // back to the region map color.
        int cur = target == 2 ? ModuleManager.hud_color : (target == 3 ? ModuleManager.spotify_color : (target == 4 ? ModuleManager.keystrokes_color : ModuleManager.region_map_color));
        float[] hsb = java.awt.Color.RGBtoHSB((cur >> 16) & 0xFF, (cur >> 8) & 0xFF, cur & 0xFF, null);
        pickH = hsb[0]; pickS = hsb[1]; pickV = hsb[2];
    }

    private void applyPickedColor() {
        // Colors are stored fully opaque; only the RGB part comes from the picker.
        int rgb = java.awt.Color.HSBtoRGB(pickH, pickS, pickV) & 0xFFFFFF;
        if (colorPickerTarget == 2) ModuleManager.hud_color = 0xFF000000 | rgb;
        else if (colorPickerTarget == 3) ModuleManager.spotify_color = 0xFF000000 | rgb;
        else if (colorPickerTarget == 4) ModuleManager.keystrokes_color = 0xFF000000 | rgb;
        else ModuleManager.region_map_color = 0xFF000000 | rgb;
    }

    private static final int CP_W = 250, CP_H = 320, CP_WHEEL_R = 78;

    private boolean colorPickerClick(double mx, double my) {
        int px = (field_22789  - CP_W) / 2;
        int py = (field_22790 - CP_H) / 2;

        int wheelR = CP_WHEEL_R;
        int wcx = px + 18 + wheelR, wcy = py + 46 + wheelR;
        double dx = mx - wcx, dy = my - wcy;
        // A click inside the wheel's radius starts a hue and saturation drag and leaves hex
        // editing.
        if (dx*dx + dy*dy <= wheelR*wheelR) { wheelDrag = true; stopHexEditing(); wheelPick(mx, my); return true; }

        int barX = px + 200, barY = py + 46, barW = 16, barH = wheelR * 2;
        // The brightness bar hit box is 3 wider on each side than the bar to make it easier to
        // grab.
        if (mx >= barX - 3 && mx <= barX + barW + 3 && my >= barY && my <= barY + barH) {
            briDrag = true; stopHexEditing(); briPick(my); return true;
        }

        int rowY = py + 214, hexX = px + 64, hexW = 148;
        if (mx >= hexX && mx <= hexX + hexW && my >= rowY && my <= rowY + 22) {
            hexEditing = true;
            int rgb = java.awt.Color.HSBtoRGB(pickH, pickS, pickV) & 0xFFFFFF;
            hexInput = String.format("%06X", rgb);
            return true;
        }
        int copyX = px + 218;
        if (mx >= copyX - 2 && mx <= copyX + 16 && my >= rowY && my <= rowY + 22) {
            int rgb = java.awt.Color.HSBtoRGB(pickH, pickS, pickV) & 0xFFFFFF;
            class_310.method_1551().field_1774.method_1455(String.format("#%06X", rgb));
            copyFlashTime = System.currentTimeMillis();
            return true;
        }

        int rainbowY = py + 242;
        if (mx >= px+18 && mx <= px+CP_W-18 && my >= rainbowY && my <= rainbowY+40) {
            toggleTargetRainbow(); return true;
        }

        int doneY = py + CP_H - 34;
        if (mx >= px+18 && mx <= px+CP_W-18 && my >= doneY && my <= doneY+24) { stopHexEditing(); colorPickerTarget = 0; return true; }

        // A click outside the picker closes it; clicks inside that hit nothing keep it open.
        if (mx < px || mx > px + CP_W || my < py || my > py + CP_H) { stopHexEditing(); colorPickerTarget = 0; }
        return true;
    }

    /**
     * Picking a color always turns rainbow off for the target. Hue comes from the angle and is
     * wrapped into 0 to 1. Saturation comes from the distance and is capped at 1, so dragging
     * outside the wheel gives full saturation.
     */
    private void wheelPick(double mx, double my) {
        setTargetRainbow(false);
        int px = (field_22789  - CP_W) / 2, py = (field_22790 - CP_H) / 2;
        int wheelR = CP_WHEEL_R;
        int wcx = px + 18 + wheelR, wcy = py + 46 + wheelR;
        double dx = mx - wcx, dy = my - wcy;
        double dist = Math.sqrt(dx*dx + dy*dy);
        float hue = (float)(Math.atan2(dy, dx) / (2*Math.PI));
        if (hue < 0) hue += 1f;
        pickH = hue;
        pickS = (float) Math.min(1.0, dist / wheelR);
        applyPickedColor();
    }

    private void briPick(double my) {
        setTargetRainbow(false);
        int py = (field_22790 - CP_H) / 2;
        int barY = py + 46, barH = CP_WHEEL_R * 2;
        // The top of the bar is full brightness. Example: 39 down a 156-tall bar gives v = 0.75.
        float v = 1f - (float)(my - barY) / barH;
        pickV = Math.max(0f, Math.min(1f, v));
        applyPickedColor();
    }

    private void stopHexEditing() {
        hexEditing = false;
    }

    /**
     * Only a full six-digit hex value is applied; shorter input leaves the color as it was.
     */
    private void applyHexInput() {
        if (hexInput.length() != 6) return;
        try {
            setTargetRainbow(false);
            int rgb = Integer.parseInt(hexInput, 16) & 0xFFFFFF;
            float[] hsb = java.awt.Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
            pickH = hsb[0]; pickS = hsb[1]; pickV = hsb[2];
            applyPickedColor();
        } catch (NumberFormatException ignored) {}
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (hexEditing) {
            String s = input.method_74226();
            // Only the first character of each typed input is taken. Input stops after six
            // characters, and anything that is not a hex digit is dropped.
            if (!s.isEmpty() && hexInput.length() < 6) {
                char c = Character.toUpperCase(s.charAt(0));
                if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F')) {
                    hexInput += c;
                    applyHexInput();
                }
            }
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // While the update lock is shown, Escape closes the screen and every other key is
        // swallowed.
        if (UpdateManager.lock()) {
            if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) class_310.method_1551().method_1507(null);
            return true;
        }
        if (hexEditing) {
            int k = input.comp_4795();
            if (k == GLFW.GLFW_KEY_BACKSPACE) { if (!hexInput.isEmpty()) hexInput = hexInput.substring(0, hexInput.length()-1); applyHexInput(); return true; }
            // Enter, keypad Enter and Escape end hex editing; every other key is swallowed while
            // editing.
            if (k == GLFW.GLFW_KEY_ENTER || k == GLFW.GLFW_KEY_KP_ENTER || k == GLFW.GLFW_KEY_ESCAPE) { stopHexEditing(); return true; }
            return true;
        }
        if (bindingGuiKey) {
            int key = input.comp_4795();
            int newKey = -1;
            // Escape or Backspace unbinds the GUI key, stored as -1. Any other key becomes the new
            // binding and is saved at once.
            if (key != GLFW.GLFW_KEY_ESCAPE && key != GLFW.GLFW_KEY_BACKSPACE) newKey = key;
            ModuleManager.gui_key_code = newKey;
            DonutClient.GUI_KEY_BINDING.method_1422(class_3675.class_307.field_1668.method_1447(newKey));
            // The key binding lookup is rebuilt so the new key takes effect without a restart.
            class_304.method_1426();
            com.valdeno.tooltip.utils.KeyStorage.saveGuiKey(newKey);
            bindingGuiKey = false;
            return true;
        }
        if (bindingModuleIndex != -1) {
            int key = input.comp_4795();
            ModuleInfo mod = modules.get(bindingModuleIndex);
            // Escape or Backspace clears the module's key; any other key is assigned. The key is
            // not checked against other modules, so two modules can share one key.
            if (key == GLFW.GLFW_KEY_ESCAPE || key == GLFW.GLFW_KEY_BACKSPACE) { mod.keyCode = -1; }
            else { mod.keyCode = key; }
            bindingModuleIndex = -1;
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            if (colorPickerTarget != 0) { stopHexEditing(); colorPickerTarget = 0; return true; }
            if (openModuleSettingsIndex != -1) {
                openModuleSettingsIndex = -1; bindingModuleIndex = -1;
                if (ModuleManager.gui_key_code == -1) {
                    currentTab = "SETTINGS";
                    tabSwitchTime = System.currentTimeMillis();
                    guiKeyShakeTime = System.currentTimeMillis();
                }
                return true;
            }
            // Escape is not allowed to close the screen while no GUI key is bound, because the
            // screen could not be opened again. The user is sent to Settings instead.
            if (ModuleManager.gui_key_code == -1) {
                guiKeyShakeTime = System.currentTimeMillis();
                currentTab = "SETTINGS";
                tabSwitchTime = System.currentTimeMillis();
                class_310.method_1551().method_1483().method_4873(class_1109.method_4758(
                    class_3414.method_47908(class_2960.method_12829("valdeno-tooltip:uialer")), 1.0f));
                return true;
            }
        }
        return super.method_25404(input);
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The game's background blur is drawn only when blur is on, after half of the 400 ms open
        // animation, and never while a screenshot is pending.
        float anim = Math.min(1f, (System.currentTimeMillis() - openTime) / 400f);
        if (ModuleManager.blur && anim > 0.5f && !hideGuiForScreenshot) {
            super.method_25420(context, mouseX, mouseY, delta);
        }
    }

    /**
     * Draws a rectangle with corners cut in steps of r; r of 0 or less draws a plain rectangle.
     */
    private void rect(class_332 g, int x, int y, int w, int h, int r, int color) {
        if (r <= 0) { g.method_25294(x, y, x+w, y+h, color); return; }
        g.method_25294(x+r, y,     x+w-r, y+h, color);
        g.method_25294(x,   y+r,   x+r,   y+h-r, color);
        g.method_25294(x+w-r, y+r, x+w,   y+h-r, color);
        g.method_25294(x+1, y+1,   x+r,   y+r, color);
        g.method_25294(x+w-r, y+1, x+w-1, y+r, color);
        g.method_25294(x+1, y+h-r, x+r,   y+h-1, color);
        g.method_25294(x+w-r, y+h-r, x+w-1, y+h-1, color);
    }

    private void box(class_332 g, int x, int y, int w, int h, int fillColor, int borderAlpha) {
        g.method_25294(x, y, x+w, y+h, fillColor);
        int rgb = ModuleManager.theme.equals("LIGHT") ? 0x1557B0 : 0x1A73E8;
        // Borders use 40% of the given alpha so they stay fainter than the fill.
        int bc = ((int)(borderAlpha * 0.4f)) << 24 | rgb;
        g.method_25294(x,       y,       x+w, y+1,   bc);
        g.method_25294(x,       y+h-1,   x+w, y+h,   bc);
        g.method_25294(x,       y,       x+1, y+h,   bc);
        g.method_25294(x+w-1,   y,       x+w, y+h,   bc);
    }

    private void txt(class_332 ctx, String text, int x, int y, int color, float scale) {
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(x, y);
        ctx.method_51448().scale(scale, scale);

        class_2561 comp = class_2561.method_43470(text).method_27696(DonutGuiHelper.FONT_MODULE);

        // In the light theme, text is drawn white over a one-pixel black outline at the same
        // alpha, so it stays readable on light backgrounds; the color's RGB part is not used.
        if (ModuleManager.theme.equals("LIGHT")) {
            int a = (color >>> 24) & 0xFF;
            int sh = (a << 24) | 0x000000;
            ctx.method_27535(this.field_22793, comp, -1, 0, sh);
            ctx.method_27535(this.field_22793, comp, 1, 0, sh);
            ctx.method_27535(this.field_22793, comp, 0, -1, sh);
            ctx.method_27535(this.field_22793, comp, 0, 1, sh);
            ctx.method_27535(this.field_22793, comp, 0, 0, (a << 24) | 0xFFFFFF);
        } else {
            ctx.method_27535(this.field_22793, comp, 0, 0, color);
        }

        ctx.method_51448().popMatrix();
    }

    private void ctxt(class_332 ctx, String text, int x, int y, int color, float scale) {
        ctxt(ctx, text, x, y, color, scale, DonutGuiHelper.FONT_MODULE);
    }

    private void ctxt(class_332 ctx, String text, int x, int y, int color, float scale, class_2583 style) {
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(x, y);
        ctx.method_51448().scale(scale, scale);

        class_2561 comp = class_2561.method_43470(text).method_27696(style);
        // Centered horizontally on x by shifting half the text width. The shift is made before
        // scaling, so centering stays correct at any scale.
        int dx = -this.field_22793.method_27525(comp) / 2;

        if (ModuleManager.theme.equals("LIGHT")) {
            int a = (color >>> 24) & 0xFF;
            int sh = (a << 24) | 0x000000;
            ctx.method_27535(this.field_22793, comp, dx - 1, 0, sh);
            ctx.method_27535(this.field_22793, comp, dx + 1, 0, sh);
            ctx.method_27535(this.field_22793, comp, dx, -1, sh);
            ctx.method_27535(this.field_22793, comp, dx, 1, sh);
            ctx.method_27535(this.field_22793, comp, dx, 0, (a << 24) | 0xFFFFFF);
        } else {
            ctx.method_27535(this.field_22793, comp, dx, 0, color);
        }

        ctx.method_51448().popMatrix();
    }

    private void tog(class_332 ctx, int x, int y, int w, int h, boolean state, long toggleTime, int alpha) {
        DonutGuiHelper.tog(ctx, x, y, w, h, state, toggleTime, alpha);
    }

    private void sort() { savePoints.sort((a, b) -> Boolean.compare(b.isPinned, a.isPinned)); }

    /**
     * The player position is read before the screenshot callback, so the save records where the
     * player stood when the button was pressed. This assumes a player exists, which holds while
     * the saves tab is reachable in game.
     */
    private void snap(class_332 context) {
        class_310 mc = class_310.method_1551();
        int px = (int) mc.field_1724.method_23317();
        int py = (int) mc.field_1724.method_23318();
        int pz = (int) mc.field_1724.method_23321();
        class_318.method_1663(mc.method_1522(), img -> {
            int w = img.method_4307(), h = img.method_4323();
            class_1043 dynTex = new class_1043(() -> "save_ss", img);
            // The texture id carries the current time so each screenshot registers under its own
            // id instead of replacing an earlier save's image.
            class_2960 texLoc = class_2960.method_12829("valdeno-tooltip:save_ss_" + System.currentTimeMillis());
            mc.method_1531().method_4616(texLoc, dynTex);
            // The default name counts from the current list size, so with three saves the new one
            // is called "Save 4"; names can repeat after deletions.
            SavePoint sp = new SavePoint("Save " + (savePoints.size() + 1), px, py, pz, texLoc, w, h);
            savePoints.add(0, sp);
            // List.sort is stable, so after adding at index 0 the new save stays first among the
            // unpinned entries and pinned entries stay above it.
            sort();
            lastSaveCreated = System.currentTimeMillis();
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // While a screenshot is pending, the panel is skipped for a few frames so the captured
        // image shows the world without this GUI; snap runs on the first frame after the countdown
        // reaches zero.
        if (hideGuiForScreenshot) {
            if (screenshotDelayFrames > 0) {
                screenshotDelayFrames--;
                super.method_25394(context, mouseX, mouseY, delta);
                return;
            }
            hideGuiForScreenshot = false;
            snap(context);
            return;
        }

        // Rendering uses the same width and height swap as the input handlers, so hit boxes in
        // mouseClickedScaled line up with what is drawn; the matrix scale maps the virtual layout
        // back onto the real screen.
        float sf = getCustomScale();
        int origW = this.field_22789;
        int origH = this.field_22790;
        this.field_22789  = (int)(origW / sf);
        this.field_22790 = (int)(origH / sf);
        int vmx = (int)(mouseX / sf);
        int vmy = (int)(mouseY / sf);

        context.method_51448().pushMatrix();
        context.method_51448().scale(sf, sf);
        renderScaled(context, vmx, vmy, delta);
        context.method_51448().popMatrix();

        this.field_22789  = origW;
        this.field_22790 = origH;
    }

    private void renderScaled(class_332 context, int mouseX, int mouseY, float delta) {
        float anim = Math.min(1f, (System.currentTimeMillis() - openTime) / 400f);
        float tabAnim = Math.min(1f, (System.currentTimeMillis() - tabSwitchTime) / 300f);
        // A cubic ease-out over 300 ms slides new tab content up from 20 below while fading it in.
        float easeOut = 1f - (float) Math.pow(1 - tabAnim, 3);

        int alphaAnim = (int) (255 * anim);
        int bgTint = ModuleManager.theme.equals("LIGHT") ? 0x5A5A5A : 0x18181A;
        int ovAlpha = ModuleManager.theme.equals("LIGHT") ? (int) (80f * anim) : (int) (140f * anim);
        context.method_25294(0, 0, field_22789, field_22790, (ovAlpha << 24) | bgTint);

        int panelWidth = (int) (field_22789 * 0.85);
        int panelHeight = (int) (field_22790 * 0.85);
        int x = (field_22789 - panelWidth) / 2;
        int y = (field_22790 - panelHeight) / 2;

        // The background image is drawn scaled from 1920x1080 to the panel size and clipped to the
        // panel.
        if (ModuleManager.theme.equals("VALDENO") && DONUT_BG != null) {
            context.method_44379(x, y, x + panelWidth, y + panelHeight);
            context.method_51448().pushMatrix();
            context.method_51448().translate(x, y);
            context.method_51448().scale(panelWidth / 1920f, panelHeight / 1080f);
            context.method_25291(class_10799.field_56883, DONUT_BG, 0, 0, 0, 0, 1920, 1080, 1920, 1080, 0x33FFFFFF);
            context.method_51448().popMatrix();
            context.method_44380();
        } else {
            int bgColor = ModuleManager.theme.equals("LIGHT") ? 0x995A5A5A : 0x7716181A;
            context.method_25294(x, y, x + panelWidth, y + panelHeight, bgColor);
        }

        int borderRgb = ModuleManager.theme.equals("LIGHT") ? 0x1557B0 : 0x1A73E8;
        int borderCol = ((int)(alphaAnim * 0.4f)) << 24 | borderRgb;
        context.method_25294(x,                 y,                  x+panelWidth,   y+1,           borderCol);
        context.method_25294(x,                 y+panelHeight-1,    x+panelWidth,   y+panelHeight, borderCol);
        context.method_25294(x,                 y,                  x+1,            y+panelHeight, borderCol);
        context.method_25294(x+panelWidth-1,    y,                  x+panelWidth,   y+panelHeight, borderCol);

        renderTopBar(context, x, y, panelWidth, alphaAnim);

        int contentY = y + 40;
        int animOffsetY = (int) (20 * (1 - easeOut));
        int contentAlpha = (int) (alphaAnim * easeOut);

        renderContent(context, x, contentY + animOffsetY, panelWidth, panelHeight - 40, mouseX, mouseY, contentAlpha);

        if (openModuleSettingsIndex != -1) {
            float popupAnim = Math.min(1f, (System.currentTimeMillis() - popupOpenTime) / 300f);
            float popupEase = 1f - (float) Math.pow(1 - popupAnim, 3);
            int popupW = 350;
            int popupH = modules.get(openModuleSettingsIndex).name.equals("hud") ? 260 : (modules.get(openModuleSettingsIndex).name.equals("keystrokes") ? 260 : (modules.get(openModuleSettingsIndex).name.equals("totem warning") ? 260 : 220));
            int px = (field_22789 - popupW) / 2;
            int py = (field_22790 - popupH) / 2 + (int) (20 * (1 - popupEase));

            // Popup contents are drawn in local coordinates with (0,0) at the popup's corner
            context.method_51448().pushMatrix();
            context.method_51448().translate(px + popupW/2f, py + popupH/2f);
            // The popup grows from 80% to full size around its center while the ease runs.
            context.method_51448().scale(0.8f + 0.2f * popupEase, 0.8f + 0.2f * popupEase);
            context.method_51448().translate(-popupW/2f, -popupH/2f);

            box(context, 0, 0, popupW, popupH, ((int) (240 * popupEase)) << 24 | 0x222222, (int) (255 * popupEase));
            ctxt(context, modules.get(openModuleSettingsIndex).name + " Options", popupW / 2, 20, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.5f);

            if (modules.get(openModuleSettingsIndex).name.equals("coordinate logger")) {
                txt(context, "Hide Message", 30, 70, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 70, 65, 40, 20, ModuleManager.coord_logger_hide, coordHideToggleTime, (int) (255 * popupEase));
                txt(context, "press your key in-world to log coords", 30, 100, ((int) (180 * popupEase)) << 24 | 0xAAAAAA, 0.8f);
            }

            if (modules.get(openModuleSettingsIndex).name.equals("totem warning")) {
                txt(context, "Play Sound", 30, 70, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 70, 65, 40, 20, ModuleManager.t_sound, totemSoundToggleTime, (int) (255 * popupEase));
                txt(context, "small warning if player nearby", 30, 110, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 70, 105, 40, 20, ModuleManager.t_small_if_player, totemSmallToggleTime, (int) (255 * popupEase));
                context.method_25294(35, 122, 36, 135, ((int) (255 * popupEase)) << 24 | 0x1d60cd);
                context.method_25294(35, 134, 40, 135, ((int) (255 * popupEase)) << 24 | 0x1d60cd);
                txt(context, "hide scary emoji", 45, 130, ((int) (255 * popupEase)) << 24 | 0xAAAAAA, 0.8f);
                tog(context, popupW - 50, 130, 20, 10, ModuleManager.t_hide_emoji, totemEmojiToggleTime, (int) (255 * popupEase));
            }

            if (modules.get(openModuleSettingsIndex).name.equals("anti-scam trap filter")) {
                txt(context, "Hide Messages", 30, 70, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 70, 65, 40, 20, ModuleManager.filter_hide, filterHideToggleTime, (int) (255 * popupEase));
                txt(context, "Rage Filter", 30, 110, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 70, 105, 40, 20, ModuleManager.rage_filter, rageFilterToggleTime, (int) (255 * popupEase));
                txt(context, "(may cause false positives)", 30, 128, ((int) (180 * popupEase)) << 24 | 0xAAAAAA, 0.8f);
            }

            if (modules.get(openModuleSettingsIndex).name.equals("no leak")) {
                txt(context, "Only Y < -50", 30, 52, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 74, 47, 44, 22, ModuleManager.bedrock_cover_below_50, bedrockBelowToggleTime, (int) (255 * popupEase));

                txt(context, "only tuff", 30, 84, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 74, 79, 44, 22, ModuleManager.leak_only_tuff, onlyTuffToggleTime, (int) (255 * popupEase));

                txt(context, "only bedrock", 30, 116, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 74, 111, 44, 22, ModuleManager.leak_only_bedrock, onlyBedrockToggleTime, (int) (255 * popupEase));
            }

            if (modules.get(openModuleSettingsIndex).name.equals("region map")) {
                txt(context, "Position", 30, 42, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                box(context, 120, 35, 150, 22, ((int) (255 * popupEase)) << 24 | 0x5865F2, (int) (255 * popupEase));
                ctxt(context, "Reposition", 195, 42, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                int trX1 = 120; int trX2 = 270;
                txt(context, "Size", 30, 60, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                rect(context, trX1, 68, trX2 - trX1, 4, 0, ((int) (180 * popupEase)) << 24 | 0x444444);
                int curSize = ModuleManager.region_map_size;
                // The knob position is the size mapped back from 90 to 270 onto the track, clamped
                // so values set outside that range stay on the track.
                float sRatio = (curSize - 90f) / 180f;
                if (sRatio < 0f) sRatio = 0f; if (sRatio > 1f) sRatio = 1f;
                rect(context, trX1, 68, (int)(sRatio * (trX2 - trX1)), 4, 0, ((int) (255 * popupEase)) << 24 | 0x43B581);
                int knobX1 = trX1 + (int)(sRatio * (trX2 - trX1));
                rect(context, knobX1 - 5, 64, 10, 12, 0, ((int) (255 * popupEase)) << 24 | 0xFFFFFF);
                txt(context, curSize + "px", 280, 60, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                txt(context, "Transparency", 30, 90, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                rect(context, trX1, 98, trX2 - trX1, 4, 0, ((int) (180 * popupEase)) << 24 | 0x444444);
                int curA = ModuleManager.region_map_alpha;
                float aRatio = curA / 100f;
                if (aRatio < 0f) aRatio = 0f; if (aRatio > 1f) aRatio = 1f;
                rect(context, trX1, 98, (int)(aRatio * (trX2 - trX1)), 4, 0, ((int) (255 * popupEase)) << 24 | 0x43B581);
                int knobX2 = trX1 + (int)(aRatio * (trX2 - trX1));
                rect(context, knobX2 - 5, 94, 10, 12, 0, ((int) (255 * popupEase)) << 24 | 0xFFFFFF);
                txt(context, curA + "%", 280, 90, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                // Rainbow colors run through the full hue circle every 4 seconds.
                int curColor = ModuleManager.region_map_rainbow ? java.awt.Color.HSBtoRGB((System.currentTimeMillis() % 4000L) / 4000f, 1f, 1f) & 0xFFFFFF : ModuleManager.region_map_color;
                int prevA = ((int) (255 * popupEase)) << 24;
                txt(context, "Color", 30, 122, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                box(context, 120, 116, 50, 20, prevA | (curColor & 0xFFFFFF), (int) (255 * popupEase));
                box(context, 178, 116, 142, 20, prevA | 0x2A2A2A, (int) (255 * popupEase));
                ctxt(context, String.format("#%06X", curColor & 0xFFFFFF), 249, 122, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);
            }

            if (modules.get(openModuleSettingsIndex).name.equals("Spotify Hud")) {
                int prevA = ((int) (255 * popupEase)) << 24;
                int sc = ModuleManager.spotify_rainbow ? java.awt.Color.HSBtoRGB((System.currentTimeMillis() % 4000L) / 4000f, 1f, 1f) & 0xFFFFFF : ModuleManager.spotify_color;
                txt(context, "Position", 30, 42, prevA | 0xDDDDDD, 1.0f);
                box(context, 120, 35, 150, 22, prevA | 0x5865F2, (int) (255 * popupEase));
                ctxt(context, "Reposition", 195, 42, prevA | 0xFFFFFF, 1.0f);
                txt(context, "Color", 30, 70, prevA | 0xDDDDDD, 1.0f);
                box(context, 120, 64, 50, 20, prevA | (sc & 0xFFFFFF), (int) (255 * popupEase));
                box(context, 178, 64, 142, 20, prevA | 0x2A2A2A, (int) (255 * popupEase));
                ctxt(context, String.format("#%06X", sc & 0xFFFFFF), 249, 70, prevA | 0xFFFFFF, 1.0f);
            }

            if (modules.get(openModuleSettingsIndex).name.equals("endchest viewer")) {
                // A null item list means no ender chest has been captured yet; empty stacks are
                // not counted as filled.
                boolean captured = ModuleManager.endchestItems != null;
                String status = captured ? "ender chest captured" : "open your ender chest to capture it";
                int statusColor = captured ? 0x00FF88 : 0x888888;
                txt(context, status, 30, 70, ((int) (255 * popupEase)) << 24 | statusColor, 0.9f);
                if (captured) {
                    int filled = 0;
                    for (class_1799 s : ModuleManager.endchestItems) if (s != null && !s.method_7960()) filled++;
                    txt(context, filled + " / 27 slots filled", 30, 90, ((int) (180 * popupEase)) << 24 | 0xAAAAAA, 0.8f);
                }
            }

            if (modules.get(openModuleSettingsIndex).name.equals("keystrokes")) {
                txt(context, "Size", 30, 70, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                int trackX1 = 120; int trackX2 = 270; int trackY = 78;
                rect(context, trackX1, trackY, trackX2 - trackX1, 4, 0, ((int)(180 * popupEase)) << 24 | 0x444444);
                float scale = ModuleManager.keystrokes_scale;
                float ratio = (scale - 0.5f) / 1.5f;
                if (ratio < 0f) ratio = 0f; if (ratio > 1f) ratio = 1f;
                rect(context, trackX1, trackY, (int)(ratio * (trackX2 - trackX1)), 4, 0, ((int)(255 * popupEase)) << 24 | 0x43B581);
                int knobX = trackX1 + (int)(ratio * (trackX2 - trackX1));
                rect(context, knobX - 5, trackY - 4, 10, 12, 0, ((int)(255 * popupEase)) << 24 | 0xFFFFFF);
                txt(context, String.format("%.1fx", scale), 280, 70, ((int)(255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                txt(context, "Position", 30, 112, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                box(context, 120, 105, 150, 22, ((int) (255 * popupEase)) << 24 | 0x5865F2, (int) (255 * popupEase));
                ctxt(context, "Reposition", 195, 112, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                int curKsColor = ModuleManager.keystrokes_rainbow ? java.awt.Color.HSBtoRGB((System.currentTimeMillis() % 4000L) / 4000f, 1f, 1f) & 0xFFFFFF : ModuleManager.keystrokes_color;
                int prevKsA = ((int) (255 * popupEase)) << 24;
                txt(context, "Color", 30, 148, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                box(context, 120, 142, 50, 20, prevKsA | (curKsColor & 0xFFFFFF), (int) (255 * popupEase));
                box(context, 178, 142, 142, 20, prevKsA | 0x2A2A2A, (int) (255 * popupEase));
                ctxt(context, String.format("#%06X", curKsColor & 0xFFFFFF), 249, 148, prevKsA | 0xFFFFFF, 1.0f);
            }

            if (modules.get(openModuleSettingsIndex).name.equals("hud")) {
                int cur = ModuleManager.hud_rainbow ? java.awt.Color.HSBtoRGB((System.currentTimeMillis() % 4000L) / 4000f, 1f, 1f) & 0xFFFFFF : ModuleManager.hud_color;
                int prevA = ((int) (255 * popupEase)) << 24;
                txt(context, "Position", 30, 42, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                box(context, 120, 35, 150, 22, ((int) (255 * popupEase)) << 24 | 0x5865F2, (int) (255 * popupEase));
                ctxt(context, "Reposition", 195, 42, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                int trX1 = 120; int trX2 = 270;
                txt(context, "Size", 30, 66, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                rect(context, trX1, 74, trX2 - trX1, 4, 0, ((int) (180 * popupEase)) << 24 | 0x444444);
                float scale = ModuleManager.hud_scale;
                float sRatio = (scale - 0.5f) / 1.5f;
                if (sRatio < 0f) sRatio = 0f; if (sRatio > 1f) sRatio = 1f;
                rect(context, trX1, 74, (int)(sRatio * (trX2 - trX1)), 4, 0, ((int) (255 * popupEase)) << 24 | 0x43B581);
                int knobX1 = trX1 + (int)(sRatio * (trX2 - trX1));
                rect(context, knobX1 - 5, 70, 10, 12, 0, ((int) (255 * popupEase)) << 24 | 0xFFFFFF);
                txt(context, String.format("%.1fx", scale), 280, 66, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                txt(context, "Transparency", 30, 96, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                rect(context, trX1, 104, trX2 - trX1, 4, 0, ((int) (180 * popupEase)) << 24 | 0x444444);
                int curA = ModuleManager.hud_alpha;
                float aRatio = curA / 100f;
                if (aRatio < 0f) aRatio = 0f; if (aRatio > 1f) aRatio = 1f;
                rect(context, trX1, 104, (int)(aRatio * (trX2 - trX1)), 4, 0, ((int) (255 * popupEase)) << 24 | 0x43B581);
                int knobX2 = trX1 + (int)(aRatio * (trX2 - trX1));
                rect(context, knobX2 - 5, 100, 10, 12, 0, ((int) (255 * popupEase)) << 24 | 0xFFFFFF);
                txt(context, curA + "%", 280, 96, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

                txt(context, "Color", 30, 122, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                box(context, 120, 116, 50, 20, prevA | (cur & 0xFFFFFF), (int) (255 * popupEase));
                box(context, 178, 116, 142, 20, prevA | 0x2A2A2A, (int) (255 * popupEase));
                ctxt(context, String.format("#%06X", cur & 0xFFFFFF), 249, 122, prevA | 0xFFFFFF, 1.0f);

                txt(context, "No Coord", 30, 148, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
                tog(context, popupW - 74, 142, 44, 22, ModuleManager.hud_no_coord, noCoordToggleTime, (int) (255 * popupEase));
            }

            ModuleInfo popMod = modules.get(openModuleSettingsIndex);
            String keyText = (bindingModuleIndex == openModuleSettingsIndex) ? "Press key..." : kname(popMod.keyCode);
            // The shake lasts 500 ms and dies out. The timestamp is reset to 0 afterwards so the
            // shake does not run again.
            float kShake = (moduleKeyShakeTime > 0) ? Math.min(1f, (System.currentTimeMillis() - moduleKeyShakeTime) / 500f) : -1f;
            int ksx = 0; int kbBoxCol = 0x444444;
            if (kShake >= 0f && kShake < 1f) { ksx = (int)(Math.sin(kShake * Math.PI * 7) * 6 * (1f - kShake)); kbBoxCol = 0x5A1B1B; }
            else if (kShake >= 1f) { moduleKeyShakeTime = 0; }
            int keybindLocalY = popupH - 72;
            box(context, 30 + ksx, keybindLocalY, 290, 32, ((int) ((kShake >= 0f && kShake < 1f ? 180 : 80) * popupEase)) << 24 | kbBoxCol, (int) (255 * popupEase));
            txt(context, "Keybind", 45 + ksx, keybindLocalY + 12, ((int) (255 * popupEase)) << 24 | 0xDDDDDD, 1.0f);
            ctxt(context, keyText, 265 + ksx, keybindLocalY + 12, ((int) (255 * popupEase)) << 24 | 0xFFFFFF, 1.0f);

            context.method_51448().popMatrix();
        }

        if (helpIdx != -1) drawHelp(context, helpIdx);

        if (colorPickerTarget != 0) renderColorPicker(context, mouseX, mouseY);

        if (UpdateManager.lock()) renderUpdateLock(context);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderUpdateLock(class_332 g) {
        g.method_25294(0, 0, field_22789, field_22790, 0xCC111111);

        // The warning icon's height is clamped to 96 to 170 and its width follows the image ratio.
        // Example: h = 170 gives w = 170*915/1184 = 131.
        int h = Math.min(170, Math.max(96, field_22790 / 3));
        int w = h * 915 / 1184;
        int ix = field_22789 / 2 - w / 2, iy = field_22790 / 2 - h - 24;
        g.method_25293(class_10799.field_56883, WARNING_ICON, ix, iy, 0f, 0f, w, h, 915, 1184, 915, 1184, 0xFFFFFFFF);

        String msg = "valdeno toolkit recently got an important update please update to the latest version";
        g.method_51448().pushMatrix();
        g.method_51448().translate(field_22789 / 2f, field_22790 / 2f + 35f);
        g.method_51448().scale(1.15f, 1.15f);
        class_2561 c = class_2561.method_43470(msg).method_27696(DonutGuiHelper.FONT_MODULE);
        int x = -this.field_22793.method_27525(c) / 2;

        g.method_27535(this.field_22793, c, x - 1, 0, 0xFF000000);
        g.method_27535(this.field_22793, c, x + 1, 0, 0xFF000000);
        g.method_27535(this.field_22793, c, x, -1, 0xFF000000);
        g.method_27535(this.field_22793, c, x, 1, 0xFF000000);
        g.method_27535(this.field_22793, c, x, 0, 0xFFFFFFFF);
        g.method_51448().popMatrix();
    }

    private void drawHelp(class_332 g, int idx) {
        float ease = Math.min(1f, (System.currentTimeMillis() - helpTime) / 260f);
        ease = 1f - (float) Math.pow(1 - ease, 3);
        int a = (int) (255 * ease);

        g.method_25294(0, 0, field_22789, field_22790, ((int) (90 * ease)) << 24);

        int px = (field_22789 - 320) / 2, py = (field_22790 - 190) / 2;
        float pop = 0.88f + 0.12f * ease;
        g.method_51448().pushMatrix();
        g.method_51448().translate(px + 160f, py + 95f);
        g.method_51448().scale(pop, pop);
        g.method_51448().translate(-160f, -95f);

        g.method_25294(0, 0, 320, 190, ((int) (a * 0.93f)) << 24 | 0x16181A);
        int ac = 0x1d60cd;
        int len = 14, th = 2;
        g.method_25294(0, 0, len, th, (a << 24) | ac); g.method_25294(0, 0, th, len, (a << 24) | ac);
        g.method_25294(320-len, 0, 320, th, (a << 24) | ac); g.method_25294(320-th, 0, 320, len, (a << 24) | ac);
        g.method_25294(0, 190-th, len, 190, (a << 24) | ac); g.method_25294(0, 190-len, th, 190, (a << 24) | ac);
        g.method_25294(320-len, 190-th, 320, 190, (a << 24) | ac); g.method_25294(320-th, 190-len, 320, 190, (a << 24) | ac);

        String modName = modules.get(idx).name;
        ctxt(g, modName.toUpperCase(), 160, 22, (a << 24) | 0xFFFFFF, 1.1f, DonutGuiHelper.FONT_MODULE);
        g.method_25294(110, 38, 210, 39, ((int) (a * 0.7f)) << 24 | ac);

        String d = desc(modName);
        int maxW = 276;

        int lineY = 50;
        int lineH = 13;
        StringBuilder line = new StringBuilder();
        // Greedy word wrap: a word goes onto a new line once the current line would pass 276 wide.
        // A single word longer than that still takes a line of its own.
        for (String word : d.split(" ")) {
            String test = line.length() == 0 ? word : line + " " + word;
            class_2561 tc = class_2561.method_43470(test).method_27696(DonutGuiHelper.FONT_BODY);
            if (this.field_22793.method_27525(tc) > maxW) {
                class_2561 lc = class_2561.method_43470(line.toString()).method_27696(DonutGuiHelper.FONT_BODY);
                g.method_51448().pushMatrix();
                g.method_51448().translate(160, lineY);
                g.method_27535(this.field_22793, lc, -this.field_22793.method_27525(lc) / 2, 0, (a << 24) | 0xAAAAAA);
                g.method_51448().popMatrix();
                lineY += lineH;
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(test);
            }
        }
        if (line.length() > 0) {
            class_2561 lc = class_2561.method_43470(line.toString()).method_27696(DonutGuiHelper.FONT_BODY);
            g.method_51448().pushMatrix();
            g.method_51448().translate(160, lineY);
            g.method_27535(this.field_22793, lc, -this.field_22793.method_27525(lc) / 2, 0, (a << 24) | 0xAAAAAA);
            g.method_51448().popMatrix();
        }

        g.method_51448().popMatrix();
    }

    private void renderColorPicker(class_332 g, int mx, int my) {
        float ease = Math.min(1f, (System.currentTimeMillis() - colorPickerOpenTime) / 220f);
        ease = 1f - (float) Math.pow(1 - ease, 3);
        int a = (int)(255 * ease);

        g.method_25294(0, 0, field_22789, field_22790, ((int)(150 * ease)) << 24);

        int panW = CP_W, panH = CP_H;
        int px = (field_22789 - panW) / 2, py = (field_22790 - panH) / 2;
        float pop = 0.85f + 0.15f * ease;
        g.method_51448().pushMatrix();
        g.method_51448().translate(px + panW/2f, py + panH/2f);
        g.method_51448().scale(pop, pop);
        // The scale is centered on the picker, so the contents below can use absolute coordinates.
        g.method_51448().translate(-(px + panW/2f), -(py + panH/2f));

        g.method_25294(px, py, px+panW, py+panH, (a << 24) | 0x141414);
        int bc = ((int)(a * 0.4f)) << 24 | 0x1a73e8;
        g.method_25294(px, py, px+panW, py+1, bc); g.method_25294(px, py+panH-1, px+panW, py+panH, bc);
        g.method_25294(px, py, px+1, py+panH, bc); g.method_25294(px+panW-1, py, px+panW, py+panH, bc);

        ctxt(g, "COLOR", px + panW/2, py+13, (a<<24)|0xFFFFFF, 1.0f, DonutGuiHelper.FONT_HEADER);

        int wheelR = CP_WHEEL_R;
        int wcx = px + 18 + wheelR, wcy = py + 46 + wheelR;
        ensureWheel(wheelR * 2, pickV);
        g.method_25291(class_10799.field_56883, wheelTexId, wcx - wheelR, wcy - wheelR, 0f, 0f, wheelR*2, wheelR*2, wheelR*2, wheelR*2, (a << 24) | 0xFFFFFF);

        double indAng = pickH * 2 * Math.PI;
        int indR = (int)(pickS * wheelR);
        int ix = wcx + (int)(Math.cos(indAng) * indR);
        int iy = wcy + (int)(Math.sin(indAng) * indR);
        g.method_25294(ix-4, iy-4, ix+4, iy+4, (a<<24)|0x000000);
        g.method_25294(ix-3, iy-3, ix+3, iy+3, (a<<24)|0xFFFFFF);

        int barX = px + 200, barY = py + 46, barW = 16, barH = wheelR * 2;
        for (int yy = 0; yy < barH; yy++) {
            float v = 1f - (float)yy / barH;
            int rgb = java.awt.Color.HSBtoRGB(pickH, pickS, v) & 0xFFFFFF;
            g.method_25294(barX, barY+yy, barX+barW, barY+yy+1, (a<<24)|rgb);
        }
        // The brightness marker is placed from pickV the same way briPick reads it back, so they
        // agree.
        int briY = barY + (int)((1f - pickV) * barH);
        g.method_25294(barX-2, briY-1, barX+barW+2, briY+2, (a<<24)|0x000000);
        g.method_25294(barX-1, briY,   barX+barW+1, briY+1, (a<<24)|0xFFFFFF);

        int curRgb = java.awt.Color.HSBtoRGB(pickH, pickS, pickV) & 0xFFFFFF;

        int rowY = py + 214, hexX = px + 64, hexW = 148;
        g.method_25294(px + 18, rowY, px + 58, rowY + 22, (a<<24)|curRgb);
        g.method_25294(hexX, rowY, hexX+hexW, rowY+22, (a<<24)|(hexEditing?0x333333:0x222222));
        String shown = hexEditing ? "#" + hexInput : String.format("#%06X", curRgb);
        // The cursor blinks with a 500 ms on and 500 ms off cycle.
        if (hexEditing && (System.currentTimeMillis()/500)%2 == 0) shown += "_";
        DonutGuiHelper.txt(g, shown, hexX+8, rowY+7, (a<<24)|0xFFFFFF, 1.0f, field_22793);

        int copyX = px + 218, copyY = rowY + 4;
        boolean copyHov = mx >= copyX-2 && mx <= copyX+16 && my >= rowY && my <= rowY+22;
        boolean copied = (System.currentTimeMillis() - copyFlashTime) < 900;
        copyIcon(g, copyX, copyY, (a<<24)|(copied ? 0x43B581 : copyHov ? 0xFFFFFF : 0xAAAAAA));

        int rbY = py + 242;
        boolean rbOn = isTargetRainbow();
        boolean rbHov = mx >= px+18 && mx <= px+panW-18 && my >= rbY && my <= rbY+40;
        g.method_25294(px+18, rbY, px+panW-18, rbY+40, (a<<24)|(rbOn?0x222222:(rbHov?0x1A1A1A:0x141414)));
        g.method_25293(class_10799.field_56883, RAINBOW_ICON, px+panW/2-16, rbY+2, 0f, 0f, 32, 26, 1100, 924, 1100, 924, 0xFFFFFFFF);
        if (rbOn) g.method_25294(px+18, rbY, px+panW-18, rbY+40, (a/3)<<24);
        ctxt(g, "Rainbow", px+panW/2, rbY+32, (a<<24)|0xFFFFFF, 1.0f, DonutGuiHelper.FONT_MODULE);

        int doneY = py + panH - 34;
        boolean hov = mx >= px+18 && mx <= px+panW-18 && my >= doneY && my <= doneY+24;
        g.method_25294(px+18, doneY, px+panW-18, doneY+24, (a<<24)|(hov?0x2E7D46:0x1B5E33));
        ctxt(g, "DONE", px+panW/2, doneY+8, (a<<24)|0xFFFFFF, 1.0f, DonutGuiHelper.FONT_MODULE);

        g.method_51448().popMatrix();
    }

    private void ensureWheel(int diam, float value) {
        // A new image and texture are made only when the diameter changes; the old texture is
        // closed first so repeated resizes do not leak GPU textures under the same id.
        if (wheelImg == null || wheelImg.method_4307() != diam) {
            if (wheelTex != null) wheelTex.close();
            wheelImg = new class_1011(diam, diam, true);
            wheelTex = new class_1043(() -> "donut_colorwheel", wheelImg);
            wheelTexId = class_2960.method_12829("valdeno-tooltip:colorwheel");
            class_310.method_1551().method_1531().method_4616(wheelTexId, wheelTex);
            wheelTexV = -1f;
        }
        // The wheel only depends on brightness, so the costly per-pixel rebuild runs only when
        // pickV changed since the last upload; wheelTexV of -1 forces a rebuild after a new image
        // is made.
        if (wheelTexV == value) return;
        int r = diam / 2;
        for (int y = 0; y < diam; y++) {
            for (int x = 0; x < diam; x++) {
                int dx = x - r, dy = y - r;
                int d2 = dx*dx + dy*dy;
                // Pixels outside the circle are cleared to fully transparent so the square texture
                // draws as a round wheel.
                if (d2 > r*r) { wheelImg.method_4305(x, y, 0x00000000); continue; }
                float hue = (float)(Math.atan2(dy, dx) / (2*Math.PI));
                if (hue < 0) hue += 1f;
                float sat = (float) Math.min(1.0, Math.sqrt(d2) / r);
                int rgb = java.awt.Color.HSBtoRGB(hue, sat, value);
                // The wheel image stores pixels with red and blue in swapped positions relative to
                // the packed int from HSBtoRGB, so the channels are split out here and reordered
                // before writing.
                int rr = (rgb>>16)&0xFF, gg=(rgb>>8)&0xFF, bb=rgb&0xFF;
                // pixel is written with red and blue swapped (ABGR order)
                wheelImg.method_4305(x, y, 0xFF000000 | (bb<<16) | (gg<<8) | rr);
            }
        }
        // The pixel edits only reach the GPU once the texture is uploaded again.
        wheelTex.method_4524();
        wheelTexV = value;
    }

    private void copyIcon(class_332 g, int x, int y, int col) {
        g.method_25294(x+4, y,   x+13, y+1,  col);
        g.method_25294(x+4, y+9, x+13, y+10, col);
        g.method_25294(x+4, y,   x+5,  y+10, col);
        g.method_25294(x+12,y,   x+13, y+10, col);
        g.method_25294(x,   y+4, x+9,  y+5,  col);
        g.method_25294(x,   y+13,x+9,  y+14, col);
        g.method_25294(x,   y+4, x+1,  y+14, col);
        g.method_25294(x+8, y+4, x+9,  y+14, col);
    }

    private void renderTopBar(class_332 context, int x, int y, int width, int alpha) {
        String[] tabs = {"MODULES", "SETTINGS", "SCHEMATICS", "SAVES"};
        int tabWidth = 90;
        int textColor = (alpha << 24) | (ModuleManager.theme.equals("LIGHT") ? 0x222222 : 0xDDDDDD);

        context.method_51448().pushMatrix();
        context.method_51448().translate(x + 30, y + 16f);
        context.method_51448().scale(1.2f, 1.2f);
        class_2561 logo = class_2561.method_43470("VALDENO TOOLKIT").method_27696(DonutGuiHelper.DONUT_STYLE);

        if (ModuleManager.theme.equals("LIGHT")) {
            int sh = (alpha << 24) | 0x000000;
            context.method_27535(this.field_22793, logo, -1, 0, sh);
            context.method_27535(this.field_22793, logo, 1, 0, sh);
            context.method_27535(this.field_22793, logo, 0, -1, sh);
            context.method_27535(this.field_22793, logo, 0, 1, sh);
            context.method_27535(this.field_22793, logo, 0, 0, (alpha << 24) | 0xFFFFFF);
        } else {
            context.method_27535(this.field_22793, logo, 0, 0, (alpha << 24) | 0xFFFFFF);
        }
        context.method_51448().popMatrix();

        int totalW = tabs.length * tabWidth;
        int tabsX = x + (width - totalW) / 2;

        for (int i = 0; i < tabs.length; i++) {
            int tabX = tabsX + i * tabWidth;
            boolean active = currentTab.equals(tabs[i]);
            if (active) rect(context, tabX + 2, y + 10, tabWidth - 4, 20, 0, 0x44FFFFFF);
            ctxt(context, tabs[i], tabX + tabWidth / 2, y + 15, active ? ((alpha << 24) | 0xFFFFFF) : textColor, 1.0f, DonutGuiHelper.FONT_MODULE);
        }

        context.method_25294(x + 10, y + 38, x + width - 10, y + 39, 0x22FFFFFF);
    }

    private void renderContent(class_332 context, int x, int y, int width, int height, int mouseX, int mouseY, int alpha) {
        int textColor = (alpha << 24) | (ModuleManager.theme.equals("LIGHT") ? 0x555555 : 0xDDDDDD);

        // Tab content is clipped to the content area so scrolled rows do not draw over the top
        // bar.
        context.method_44379(x, y, x + width, y + height);

        if (currentTab.equals("SETTINGS")) DonutSettingsTab.render(this, context, x, y, width, alpha);
        else if (currentTab.equals("SCHEMATICS")) DonutSchematicsTab.render(this, context, x, y, width, height, alpha);
        else if (currentTab.equals("MODULES")) DonutModulesTab.render(this, context, x, y, width, height, alpha);
        else if (currentTab.equals("SAVES")) DonutSavesTab.render(this, context, x, y, width, height, alpha);

        context.method_44380();
    }
}

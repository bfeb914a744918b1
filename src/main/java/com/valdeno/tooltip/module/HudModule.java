/*
 * Draws the info panel in the top left: the player's own balance, the X/Y/Z row and the region. It
 * slides in from the left edge on toggle and back out on untoggle, like KeystrokesModule, and also
 * gives the key labels that the menu and the welcome screen show.
 */
package com.valdeno.tooltip.module;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * HudModule keeps no state of its own: render reads the toggle flag, toggle times, position,
 * scale, alpha and colour from ModuleManager statics on every frame, and kname is a pure lookup.
 */
public class HudModule {

    /**
     * Called once per frame. It works out an animation factor from hudToggleTime, builds one text
     * row per line, sizes the panel to the widest row and draws it inside a translated and scaled
     * matrix. It then draws the API-key notice in plain screen coordinates, outside that matrix.
     * For the slide to play, the toggling code has to set hudToggleTime at each change.
     */
    public static void render(class_332 g) {
        // Render outro while sliding out even if module is off
        if (!ModuleManager.hud && ModuleManager.hudToggleTime == 0L) return;
        class_310 mc = class_310.method_1551();
        // Nothing is drawn without a player or while the options flag checked here is set; the
        // toggle time is left unchanged, so the animation timing carries on.
        if (mc.field_1724 == null || mc.field_1690.field_1842) return;

        long dt = System.currentTimeMillis() - ModuleManager.hudToggleTime;
        // prog goes from 0 to 1 over 280 ms. t runs forward after a toggle on and backward after a
        // toggle off: 140 ms after turning off, prog is 0.5 and t is 0.5. With hud on and
        // hudToggleTime 0, dt is huge, so the panel is fully shown.
        float prog = Math.min(1f, dt / 280f);
        float t = ModuleManager.hud ? prog : (1f - prog);
        if (t <= 0f) return;
        // Cubic ease-out: t = 0.5 gives 1 - 0.125 = 0.875, so most of the slide happens early.
        float ease = 1f - (float) Math.pow(1f - t, 3);

        String name = mc.field_1724.method_5477().getString();
        String bal = "...";
        // The balance row reads "no API key" when no key is set. Otherwise fetch and getbal are
        // called every frame and the label stays "..." until getbal returns data; notFound is
        // checked before failed.
        if (ModuleManager.apiKey.isEmpty()) bal = "no API key";
        else {
            BalanceTrackerModule.fetch(name);
            BalanceTrackerModule.BalData d = BalanceTrackerModule.getbal(name);
            if (d != null) bal = d.notFound ? "unknown" : d.failed ? "error" : BalanceTrackerModule.shortNum(d.money);
        }
        java.util.List<String> rows = new java.util.ArrayList<>();
        rows.add("Balance: $" + bal);
        // Coordinates are floored, so -0.5 shows as -1 rather than 0.
        if (!ModuleManager.hud_no_coord)
            rows.add("X " + (int) Math.floor(mc.field_1724.method_23317())
                   + " Y " + (int) Math.floor(mc.field_1724.method_23318())
                   + " Z " + (int) Math.floor(mc.field_1724.method_23321()));
        String region = RegionMapModule.getRegion();
        rows.add("Region: " + (region != null ? region : "-"));

        // Width is the widest row plus 12 (a 7 px left inset and 5 px to spare). Height is 11 px
        // per row plus 8, so three rows give 41. With w = 100, hud_x = 5 and ease 0.5, x = -100 +
        // 105 * 0.5 = -47.
        int w = 0;
        for (String r : rows) w = Math.max(w, mc.field_1772.method_1727(r));
        w += 12;
        int h = rows.size() * 11 + 8;
        // The panel starts one panel width off-screen, so at ease 0 it is fully hidden.
        int x = (int) (-w + (w + ModuleManager.hud_x) * ease);
        int y = ModuleManager.hud_y;
        int a = (int) (255 * t);
        // hud_alpha is a percentage scaled by t: 50 at t = 1 gives alpha 127 over a fixed dark
        // grey.
        int bg = ((int) (ModuleManager.hud_alpha / 100f * 255 * t) << 24) | 0x141414;
        // Only the RGB part of getHudColor is kept; the alpha comes from the fade.
        int accent = (a << 24) | (ModuleManager.getHudColor() & 0xFFFFFF);

        g.method_51448().pushMatrix();
        // Translating before scaling makes hud_scale grow the panel from its top-left corner;
        // popMatrix must pair with this push.
        g.method_51448().translate(x, y);
        g.method_51448().scale(ModuleManager.hud_scale, ModuleManager.hud_scale);
        g.method_25294(0, 0, w, h, bg);
        g.method_25294(0, 0, 2, h, accent);
        for (int i = 0; i < rows.size(); i++)
            g.method_51433(mc.field_1772, rows.get(i), 7, 5 + i * 11, i == 0 ? accent : (a << 24) | 0xFFFFFF, false);
        g.method_51448().popMatrix();

        // Short notice when the HUD was enabled without an API key, fading over its last second.
        long since = System.currentTimeMillis() - ModuleManager.hudApiWarnTime;
        // The notice is skipped if it was never triggered, if more than 5 s have passed, or while
        // any screen is open.
        if (ModuleManager.hudApiWarnTime == 0 || since > 5000 || mc.field_1755 != null) return;
        String msg = "hud needs an API key to show your balance";
        // Full strength for 4 s, then linear to 0: at 4500 ms fade is 0.5, so alpha is 100.
        float fade = since < 4000 ? 1f : 1f - (since - 4000) / 1000f;
        int tw = mc.field_1772.method_1727(msg);
        // The text is centred horizontally, 58 px above the bottom edge.
        int tx = g.method_51421() / 2 - tw / 2;
        int ty = g.method_51443() - 58;
        g.method_25294(tx - 4, ty - 2, tx + tw + 4, ty + 10, 0x5A000000);
        g.method_51433(mc.field_1772, msg, tx, ty, ((int) (200 * fade) << 24) | 0xCCCCCC, false);
    }

    /**
     * Maps a GLFW key code to a short label, with -1 meaning unbound. GLFW codes for letters and
     * digits equal their ASCII values, so a cast gives the character (65 gives "A"). Function keys
     * are counted from F1: 300 gives F11. Anything unlisted becomes "KEY" plus the code, e.g. 320
     * gives KEY320.
     */
    public static String kname(int key) {
        if (key == -1) return "NONE";
        if (key >= GLFW.GLFW_KEY_A && key <= GLFW.GLFW_KEY_Z) return String.valueOf((char) key);
        if (key >= GLFW.GLFW_KEY_0 && key <= GLFW.GLFW_KEY_9) return String.valueOf((char) key);
        if (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F25) return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
        switch (key) {
            case GLFW.GLFW_KEY_SPACE: return "SPACE";
            case GLFW.GLFW_KEY_ESCAPE: return "ESC";
            case GLFW.GLFW_KEY_ENTER: return "ENTER";
            case GLFW.GLFW_KEY_TAB: return "TAB";
            case GLFW.GLFW_KEY_BACKSPACE: return "BACKSPACE";
            case GLFW.GLFW_KEY_LEFT_SHIFT: return "LSHIFT";
            case GLFW.GLFW_KEY_RIGHT_SHIFT: return "RSHIFT";
            case GLFW.GLFW_KEY_LEFT_CONTROL: return "LCTRL";
            case GLFW.GLFW_KEY_RIGHT_CONTROL: return "RCTRL";
            case GLFW.GLFW_KEY_LEFT_ALT: return "LALT";
            case GLFW.GLFW_KEY_RIGHT_ALT: return "RALT";
            case GLFW.GLFW_KEY_CAPS_LOCK: return "CAPS";
            case GLFW.GLFW_KEY_UP: return "UP";
            case GLFW.GLFW_KEY_DOWN: return "DOWN";
            case GLFW.GLFW_KEY_LEFT: return "LEFT";
            case GLFW.GLFW_KEY_RIGHT: return "RIGHT";
            case GLFW.GLFW_KEY_INSERT: return "INSERT";
            case GLFW.GLFW_KEY_DELETE: return "DELETE";
            case GLFW.GLFW_KEY_HOME: return "HOME";
            case GLFW.GLFW_KEY_END: return "END";
            case GLFW.GLFW_KEY_PAGE_UP: return "PGUP";
            case GLFW.GLFW_KEY_PAGE_DOWN: return "PGDN";
            case GLFW.GLFW_KEY_GRAVE_ACCENT: return "`";
            case GLFW.GLFW_KEY_MINUS: return "-";
            case GLFW.GLFW_KEY_EQUAL: return "=";
            case GLFW.GLFW_KEY_COMMA: return ",";
            case GLFW.GLFW_KEY_PERIOD: return ".";
            case GLFW.GLFW_KEY_SLASH: return "/";
            case GLFW.GLFW_KEY_SEMICOLON: return ";";
            case GLFW.GLFW_KEY_APOSTROPHE: return "'";
            case GLFW.GLFW_KEY_LEFT_BRACKET: return "[";
            case GLFW.GLFW_KEY_RIGHT_BRACKET: return "]";
            case GLFW.GLFW_KEY_BACKSLASH: return "\\";
            default: return "KEY" + key;
        }
    }
}

/*
 * Draws the settings tab as one scrolling column of six sections (themes, general toggles, GUI
 * key, API key, welcome screen, creators). Each section sits at a fixed offset from a base y, and
 * DonutScreen's settingsScrollOffset shifts that base upward. render reads its values from
 * ModuleManager and from the flags and timestamps kept on DonutScreen. It turns those timestamps
 * into short animations: a 200 ms ramp while a key is being bound, and 500 ms shakes for the GUI
 * key and the API key. Once a shake ends, render resets its timestamp to 0, so drawing also clears
 * that state.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_327;
import net.minecraft.class_332;

public class DonutSettingsTab {
    /**
     * Draws a 3 px wide accent bar from y+2 to y+13 and the title 10 px to its right at 0.8 scale.
     * Alpha is shifted into the top byte, so it is expected to be in 0..255.
     */
    private static void sectionHeader(DonutScreen screen, class_332 ctx, int x, int y, String title, int alpha) {
        ctx.method_25294(x, y + 2, x + 3, y + 13, alpha << 24 | 0x5865F2);
        DonutGuiHelper.txt(ctx, title, x + 10, y + 2, alpha << 24 | 0x7b8fff,
                0.8f, screen.screenFont(), DonutGuiHelper.FONT_HEADER);
    }

    /** Draws a small keyboard-key style button with top-face highlight and shadow underneath. */
    private static void keyboardKey(class_332 context, int x, int y, int w, int h,
                                    String label, int faceColor, int alpha, float scale,
                                    class_327 font) {
        // The shadow is the same rectangle shifted 4 px right and down and drawn first, so the
        // face covers all of it except an L-shaped rim. faceColor is OR'd under the alpha byte, so
        // it must use only the low 24 bits. The label y takes half of an 8 px line times scale and
        // adds 1; for example, h=38 and scale 1 give y+16.
        int depth = 4;
        // shadow underneath
        context.method_25294(x + depth, y + depth, x + w + depth, y + h + depth, alpha << 24 | 0x000000);
        // face
        DonutGuiHelper.box(context, x, y, w, h, alpha << 24 | faceColor, alpha);
        // top highlight line
        context.method_25294(x + 1, y + 1, x + w - 1, y + 2, (alpha / 4) << 24 | 0xFFFFFF);
        // label
        DonutGuiHelper.ctxt(context, label, x + w / 2, y + h / 2 - (int) (8.0f * scale / 2.0f) + 1,
                alpha << 24 | 0xEEEEEE, scale, font, DonutGuiHelper.FONT_MODULE);
    }

    /**
     * Called each frame with the tab's origin, width and a 0..255 alpha. Every section shares rowX
     * and rowW, which inset 30 px on each side, and rowCx, their center, is used for centered
     * items.
     */
    static void render(DonutScreen screen, class_332 context, int x, int y, int width, int alpha) {
        // Content starts 20 px below y and moves up by the scroll offset. The last panel,
        // Creators, ends at sy+552.
        int sy = y + 20 - screen.settingsScrollOffset;
        int margin = 30;
        int rowW = width - margin * 2;
        int rowX = x + margin;
        int rowCx = rowX + rowW / 2;
        int fa = alpha << 24;
        // ModuleManager.theme must not be null, because equals is called on it. Only the exact
        // string LIGHT selects the light palette.
        boolean light = ModuleManager.theme.equals("LIGHT");
        // In the light theme, panel backgrounds use 62% of alpha while text keeps full alpha
        // through fa; with alpha 255, la is 158.
        int la = light ? (int)(alpha * 0.62f) : alpha;
        int lfa = la << 24;

        // ── THEMES ────────────────────────────────────────────────────────────────
        sectionHeader(screen, context, rowX, sy, "Themes", alpha);
        // 280 is three buttons of 80, 80 and 100 px with two 10 px gaps, so bx centers the whole
        // row. Each label x (bx+40, bx+130, bx+230) is the middle of its button.
        int btnTotalW = 280;
        int bx = rowCx - btnTotalW / 2;
        DonutGuiHelper.box(context, bx, sy + 20, 80, 28, (light ? lfa : fa) | (light ? 0x4F4F4F : 0x2F3136), alpha);
        DonutGuiHelper.ctxt(context, "DARK", bx + 40, sy + 30, fa | 0xCCCCCC, 0.9f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        DonutGuiHelper.box(context, bx + 90, sy + 20, 80, 28, (light ? lfa : fa) | (light ? 0x5A5A5A : 0x555555), alpha);
        DonutGuiHelper.ctxt(context, "WHITE", bx + 130, sy + 30, fa | 0xCCCCCC, 0.9f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        // Unlike the other two, this button ignores the light palette and always uses full alpha.
        DonutGuiHelper.box(context, bx + 180, sy + 20, 100, 28, fa | 0x5865F2, alpha);
        DonutGuiHelper.ctxt(context, "VALDENO", bx + 230, sy + 30, fa | 0xFFFFFF, 0.9f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);

        // ── GENERAL ───────────────────────────────────────────────────────────────
        sectionHeader(screen, context, rowX, sy + 68, "General", alpha);
        // Toggles are right-aligned, 12 px in from the row's right edge.
        int togW = 44; int togH = 22; int togX = rowX + rowW - togW - 12;
        int rowH = 42;

        context.method_25294(rowX, sy + 88, rowX + rowW, sy + 88 + rowH, (light ? lfa : fa) | (light ? 0x5A5A5A : 0x161616));
        // A 1 px line along the row's top edge, drawn at a third of alpha (85 when alpha is 255).
        context.method_25294(rowX, sy + 88, rowX + rowW, sy + 89, (alpha / 3) << 24 | 0x5865F2);
        DonutGuiHelper.txt(context, "background blur", rowX + 14, sy + 98, fa | 0xBBBBBB, 0.95f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        DonutGuiHelper.tog(context, togX, sy + 98, togW, togH, ModuleManager.blur, screen.blurToggleTime, alpha);

        context.method_25294(rowX, sy + 140, rowX + rowW, sy + 140 + rowH, (light ? lfa : fa) | (light ? 0x5A5A5A : 0x161616));
        context.method_25294(rowX, sy + 140, rowX + rowW, sy + 141, (alpha / 3) << 24 | 0x333344);
        DonutGuiHelper.txt(context, "streamer mode", rowX + 14, sy + 150, fa | 0xBBBBBB, 0.95f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        DonutGuiHelper.tog(context, togX, sy + 150, togW, togH, ModuleManager.streamer, screen.streamerToggleTime, alpha);

        // ── GUI KEY ───────────────────────────────────────────────────────────────
        int guiKeySy = sy + 210;
        sectionHeader(screen, context, rowX, guiKeySy, "GUI Key", alpha);

        // While binding, the key shows "..." in place of kname's text for gui_key_code.
        String guiKeyLabel = screen.bindingGuiKey ? "..." : screen.kname(ModuleManager.gui_key_code);
        // bindT ramps from 0 to 1 over 200 ms, starting at bindingGuiKeyTime. When that timestamp
        // is 0, bindT jumps straight to 1 or 0 depending on the binding flag.
        float bindT = screen.bindingGuiKeyTime > 0
                ? Math.min(1f, (System.currentTimeMillis() - screen.bindingGuiKeyTime) / 200f)
                : (screen.bindingGuiKey ? 1f : 0f);
        // A value of -1 means no shake is running; otherwise this is progress through 500 ms,
        // capped at 1.
        float shakeProgress = screen.guiKeyShakeTime > 0
                ? Math.min(1f, (System.currentTimeMillis() - screen.guiKeyShakeTime) / 500f) : -1f;
        int shakeX = 0;
        int btnR, btnG, btnB;
        if (shakeProgress >= 0f && shakeProgress < 1f) {
            // sin(p·7π) gives 3.5 swings with a 6 px peak that shrinks linearly to 0. For example,
            // p=0.1 gives sin(0.7π)·6·0.9 ≈ 4.4, which truncates to 4.
            shakeX = (int)(Math.sin(shakeProgress * Math.PI * 7) * 6 * (1f - shakeProgress));
            float fade = 1f - shakeProgress;
            // The face color fades from 0x661111 toward 0x000000 as the shake runs out.
            btnR = (int)(0x66 * fade); btnG = (int)(0x11 * fade); btnB = (int)(0x11 * fade);
        } else {
            // The finished shake clears its own timestamp here, so later frames take the -1 path.
            if (shakeProgress >= 1f) screen.guiKeyShakeTime = 0;
            // Blends from 0x383838 at bindT 0 to 0x4855E2 at bindT 1.
            btnR = (int)(0x38 + 0x10 * bindT);
            btnG = (int)(0x38 + 0x1D * bindT);
            btnB = (int)(0x38 + 0xAA * bindT);
        }
        // Centered keyboard key
        int kW = 52; int kH = 38;
        // The key is centered on rowCx and moves only sideways, and only while shaking.
        keyboardKey(context, rowCx - kW / 2 + shakeX, guiKeySy + 18, kW, kH,
                guiKeyLabel, (btnR << 16) | (btnG << 8) | btnB, alpha, 1.0f, screen.screenFont());

        // ── API KEY ───────────────────────────────────────────────────────────────
        int apiSy = sy + 290;
        sectionHeader(screen, context, rowX, apiSy, "API Key", alpha);

        // apiKey must not be null, because isEmpty is called on it.
        String apiKey = ModuleManager.apiKey;
        boolean hasKey = !apiKey.isEmpty();
        // Shows the first 8 and the last 4 characters. Keys shorter than 12 characters overlap;
        // for example, abcdef shows abcdef...cdef.
        String displayKey = hasKey
                ? apiKey.substring(0, Math.min(8, apiKey.length())) + "..." + apiKey.substring(Math.max(0, apiKey.length() - 4))
                : "not set";
        int keyColor = hasKey ? 0x43B581 : 0x666666;
        // This is the same 500 ms shake as the GUI key's, but its timestamp lives on ModuleManager
        // and is cleared the same way once it ends.
        float apiShakeProg = ModuleManager.apiKeyShakeTime > 0
                ? Math.min(1f, (System.currentTimeMillis() - ModuleManager.apiKeyShakeTime) / 500f) : -1f;
        int apiShakeX = 0;
        if (apiShakeProg >= 0f && apiShakeProg < 1f) {
            apiShakeX = (int)(Math.sin(apiShakeProg * Math.PI * 7) * 6 * (1f - apiShakeProg));
        } else if (apiShakeProg >= 1f) ModuleManager.apiKeyShakeTime = 0;

        int clearW = 62;
        // The input box fills the row minus the 62 px CLEAR button and a 12 px gap. Only the input
        // box and its text shift during the shake; the button stays put.
        int inputW = rowW - clearW - 12;
        DonutGuiHelper.box(context, rowX + apiShakeX, apiSy + 18, inputW, 28,
                (light ? lfa : fa) | (apiShakeProg >= 0f && apiShakeProg < 1f ? 0x3A1111 : (light ? 0x5A5A5A : 0x1A1A1A)), alpha);
        DonutGuiHelper.txt(context, displayKey, rowX + 12 + apiShakeX, apiSy + 27, fa | keyColor, 0.95f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        DonutGuiHelper.box(context, rowX + inputW + 12, apiSy + 18, clearW, 28, (light ? lfa : fa) | (light ? 0x644A4A : 0x3A1515), alpha);
        DonutGuiHelper.ctxt(context, "CLEAR", rowX + inputW + 12 + clearW / 2, apiSy + 27, fa | 0xFF6666, 0.9f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        DonutGuiHelper.txt(context, "some modules require api key  type /api", rowX, apiSy + 56, fa | 0x444455, 0.85f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);

        // ── WELCOME SCREEN ────────────────────────────────────────────────────────
        int wsSy = sy + 380;
        sectionHeader(screen, context, rowX, wsSy, "Welcome Screen", alpha);
        // A single full-width 28 px bar whose label is centered on rowCx.
        DonutGuiHelper.box(context, rowX, wsSy + 20, rowW, 28, (light ? lfa : fa) | (light ? 0x5A5A5A : 0x161616), alpha);
        context.method_25294(rowX, wsSy + 20, rowX + rowW, wsSy + 21, (alpha / 3) << 24 | 0x5865F2);
        DonutGuiHelper.ctxt(context, "SHOW WELCOME SCREEN", rowCx, wsSy + 29, fa | 0xFFFFFF, 0.95f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);

        // ── CREATORS ──────────────────────────────────────────────────────────────
        int crSy = sy + 440;
        sectionHeader(screen, context, rowX, crSy, "Creators", alpha);
        // One 92 px panel (crSy+20 to crSy+112) holds both name lines and the line of text below
        // them.
        context.method_25294(rowX, crSy + 20, rowX + rowW, crSy + 112, (light ? lfa : fa) | (light ? 0x5A5A5A : 0x161616));
        context.method_25294(rowX, crSy + 20, rowX + rowW, crSy + 21, (alpha / 3) << 24 | 0x5865F2);
        DonutGuiHelper.txt(context, "pixelwren", rowX + 14, crSy + 34, fa | 0xFFFFFF, 0.95f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        DonutGuiHelper.txt(context, "makerfox",  rowX + 14, crSy + 56, fa | 0xFFFFFF, 0.95f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
        DonutGuiHelper.txt(context, "if you want to donate you can type /pay",            rowX + 14, crSy + 84, fa | 0xCCCCCC, 0.85f, screen.screenFont(), DonutGuiHelper.FONT_MODULE);
    }
}

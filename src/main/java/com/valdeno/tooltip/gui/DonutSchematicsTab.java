/*
 * Shows the schematics synced by SyncManager as a scrolling column of cards, each with a
 * thumbnail, text and a download button. render, mouseScrolled and mouseClicked each rebuild the
 * same layout from CARD_H, GAP, the 16 px warning line and screen.schematicsScrollOffset, so any
 * change to the card geometry must be made in all three. A click on a ready button starts
 * doDownload on a background thread, which copies the synced .litematic into the user's Downloads
 * folder. That thread records the copy time in downloadedAt, and render reads it to show "saved".
 * Chat feedback is posted back to the client through execute.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.module.SafeFileName;
import com.valdeno.tooltip.module.SyncManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class DonutSchematicsTab {

    /**
     * Cards are 96 px tall with 10 px between them, so each card takes a 106 px step.
     */
    private static final int CARD_H = 96;
    private static final int GAP = 10;
    private static final int THUMB_W = 150;

    /**
     * Entry name mapped to the time of its last successful copy, used to show "saved" for 2.5 s.
     * This map is written from the download thread and read on the render thread, so it is a
     * concurrent map.
     */
    private static final Map<String, Long> downloadedAt = new ConcurrentHashMap<>();

    /**
     * The icon is drawn from a 256x256 region and scaled down in render.
     */
    private static final class_2960 DL_ICON = class_2960.method_12829(
            "valdeno-tooltip:textures/gui/download.png");

    static void render(DonutScreen screen, class_332 context, int x, int y, int width, int height, int alpha) {
        class_327 font = class_310.method_1551().field_1772;
        // autoSync is called on every frame, before the entries are read.
        SyncManager.autoSync();
        List<SyncManager.Entry> entries = SyncManager.getEntries();
        int listY = y + 10;
        int cardX = x + 20;
        int cardW = width - 40;
        int oy = listY - screen.schematicsScrollOffset;

        // With no entries, only a status line is drawn, and nothing at all for a status other than
        // the three checked. No clip or scrollbar is pushed.
        if (entries.isEmpty()) {
            if (SyncManager.getStatus() == SyncManager.Status.SYNCING) {
                DonutGuiHelper.ctxt(context, "Syncing schematics...", x + width / 2, y + height / 2, (alpha << 24) | 0x888888, 1.0f, font);
            } else if (SyncManager.getStatus() == SyncManager.Status.ERROR) {
                DonutGuiHelper.ctxt(context, "Sync error: " + SyncManager.getErrorMsg(), x + width / 2, y + height / 2, (alpha << 24) | 0xAA4444, 1.0f, font);
            } else if (SyncManager.getStatus() == SyncManager.Status.DONE) {
                DonutGuiHelper.ctxt(context, "No schematics found", x + width / 2, y + height / 2, (alpha << 24) | 0x666666, 1.0f, font);
            }
            return;
        }

        // The clip runs from listY to the bottom of the tab and is popped after the loop.
        context.method_44379(x, listY, x + width, y + height);

        int startY = oy;
        // The warning scrolls with the cards and takes the first 16 px of the content height.
        String warn = "valdeno meta can change before making farms it is recommended to look at the current meta instead of reading descriptions <3";
        DonutGuiHelper.ctxt(context, warn, cardX + cardW / 2, startY,
                (alpha << 24) | 0xdddddd, 0.8f, font);
        startY += 16;

        for (int i = 0; i < entries.size(); i++) {
            SyncManager.Entry entry = entries.get(i);
            int cy = startY + i * (CARD_H + GAP);
            // Cards are in ascending y, so cards above the clip are skipped and the first card
            // below the tab ends the loop.
            if (cy + CARD_H <= listY) continue;
            if (cy >= y + height) break;

            boolean light = ModuleManager.theme.equals("LIGHT");
            // The light theme lowers the card alpha to 62%; alpha 255 becomes 158.
            int la = light ? (int) (alpha * 0.62f) : alpha;
            DonutGuiHelper.box(context, cardX, cy, cardW, CARD_H,
                    (la << 24) | (light ? 0x5A5A5A : 0x151515), alpha);

            int thumbX = cardX + 10;
            int thumbY = cy + 10;
            int thumbH = CARD_H - 20;
            if (entry.previewTexture != null) {
                // The nested scissor is clipped to the list clip, and popping it restores that
                // clip; the list clip is then popped too and pushed again.
                context.method_44379(thumbX, thumbY, thumbX + THUMB_W, thumbY + thumbH);
                context.method_51448().pushMatrix();
                context.method_51448().translate(thumbX, thumbY);
                // The preview is stretched to 150 by 76 px, the card height less 20.
                context.method_51448().scale((float) THUMB_W / entry.previewW, (float) thumbH / entry.previewH);
                context.method_70845(entry.previewTexture, 0, 0, entry.previewW, entry.previewH, 0, 1, 0, 1);
                context.method_51448().popMatrix();
                context.method_44380();
                context.method_44380();
                context.method_44379(x, listY, x + width, y + height);
            } else {
                context.method_25294(thumbX, thumbY, thumbX + THUMB_W, thumbY + thumbH,
                        (la << 24) | (light ? 0x4F4F4F : 0x0E0E0E));
                DonutGuiHelper.ctxt(context, "NO IMAGE", thumbX + THUMB_W / 2, thumbY + thumbH / 2 - 4,
                        (alpha << 24) | 0x333333, 0.8f, font);
            }

            int textX = thumbX + THUMB_W + 16;
            final int btnW = 116, btnH = 26;
            // The button sits 12 px in from the card's right and bottom edges, and mouseClicked
            // repeats this arithmetic.
            int btnX = cardX + cardW - btnW - 12;
            int btnY = cy + CARD_H - btnH - 12;
            int textRight = btnX - 12;

            // Names longer than 28 characters are cut to 25 characters plus "...", which gives 28
            // again.
            String title = entry.name.length() > 28 ? entry.name.substring(0, 25) + "..." : entry.name;
            DonutGuiHelper.txt(context, title, textX, cy + 13, (alpha << 24) | 0xFFFFFF, 1.05f, font, DonutGuiHelper.FONT_MODULE);

            String desc = entry.description != null ? entry.description : "ValdeNo community schematic";
            // Descriptions wrap into the space between the text column and the button, less a 12
            // px margin, and take at most two lines.
            String[] lines = wrap2(font, desc, 0.82f, textRight - textX);
            for (int li = 0; li < lines.length; li++) {
                DonutGuiHelper.txt(context, lines[li], textX, cy + 33 + li * 11, (alpha << 24) | 0x9A9A9A, 0.82f, font, DonutGuiHelper.FONT_MODULE);
            }

            if (entry.credits != null && !entry.credits.isEmpty()) {
                DonutGuiHelper.txt(context, "Credit " + entry.credits, textX, cy + 58, (alpha << 24) | 0x7D91B8, 0.78f, font, DonutGuiHelper.FONT_MODULE);
            }

            String meta;
            // The meta line falls back through blocks and date, blocks only and date only, then
            // the file name.
            if (entry.blocks != null && entry.date != null) meta = entry.blocks + " blocks    " + entry.date;
            else if (entry.blocks != null) meta = entry.blocks + " blocks";
            else if (entry.date != null) meta = entry.date;
            else meta = entry.name + ".litematic";
            DonutGuiHelper.txt(context, meta, textX, cy + CARD_H - 18, (alpha << 24) | 0x5C5C5C, 0.78f, font, DonutGuiHelper.FONT_MODULE);

            boolean ready = entry.litematicReady;
            // "saved" shows for 2.5 s after the latest copy of the entry's name.
            boolean justDl = downloadedAt.containsKey(entry.name)
                    && System.currentTimeMillis() - downloadedAt.get(entry.name) < 2500;
            // The button has three states: not ready, just saved and ready.
            int btnCol = !ready ? 0x1A1A1A : justDl ? 0x1B3A22 : 0x1B2436;
            DonutGuiHelper.box(context, btnX, btnY, btnW, btnH, (alpha << 24) | btnCol, alpha);
            String btnTxt = !ready ? "syncing" : justDl ? "saved" : "DOWNLOAD";
            int btnFg = !ready ? 0x555555 : justDl ? 0x43B581 : 0xCFE0FF;
            // The width is scaled by 0.85 to match the scale used to draw the label.
            int textW = (int) (sw(font, btnTxt) * 0.85f);
            int icoW = ready ? 16 : 0;
            // The label and icon are centred as one group; a 40 px label with a 16 px icon starts
            // (116-56)/2 = 30 px in.
            int contentX = btnX + (btnW - textW - icoW) / 2;
            if (ready) {
                int ds = 14;
                context.method_51448().pushMatrix();
                context.method_51448().translate(contentX, btnY + btnH / 2 - ds / 2);
                // The 256 px icon is shrunk to 14 px, a scale of 14/256.
                float dscale = ds / 256.0f;
                context.method_51448().scale(dscale, dscale);
                context.method_25291(class_10799.field_56883, DL_ICON, 0, 0,
                        0f, 0f, 256, 256, 256, 256, (alpha << 24) | btnFg);
                context.method_51448().popMatrix();
                contentX += icoW;
            }
            DonutGuiHelper.txt(context, btnTxt, contentX, btnY + btnH / 2 - 3,
                    (alpha << 24) | btnFg, 0.85f, font, DonutGuiHelper.FONT_MODULE);
        }

        // This pops the list clip pushed before the loop.
        context.method_44380();

        int rows = entries.size();
        // Total height without the trailing gap, plus the 16 px warning line; 3 entries give
        // 3*106-10+16 = 324.
        int totH = rows * (CARD_H + GAP) - GAP + 16;
        int viewH = height - 10;
        int maxS = Math.max(0, totH - viewH);
        if (maxS > 0) {
            // The thumb height is in proportion to the visible fraction, at least 18 px; viewH 300
            // with totH 600 gives 150.
            int barH = Math.max(18, viewH * viewH / totH);
            // The thumb moves over viewH minus barH as the offset goes from 0 to maxS.
            int barY = listY + (int) ((float) screen.schematicsScrollOffset / maxS * (viewH - barH));
            context.method_25294(x + width - 5, listY, x + width - 3, listY + viewH, (alpha << 24) | 0x1A1A1A);
            context.method_25294(x + width - 5, barY, x + width - 3, barY + barH, (alpha << 24) | 0x3A3A3A);
        }
    }

    /**
     * The width is measured in FONT_MODULE style at scale 1, so callers scale it themselves.
     */
    private static int sw(class_327 font, String s) {
        return font.method_27525(class_2561.method_43470(s)
                .method_27696(DonutGuiHelper.FONT_MODULE));
    }

    /**
     * Greedy word wrap into at most two lines. When text is left over, the second line ends in
     * "..." and is trimmed until it fits.
     */
    private static String[] wrap2(class_327 font, String text, float scale, int maxPx) {
        if (text == null || text.isEmpty()) return new String[0];
        // The pixel limit is converted to unscaled font units; 164 px at 0.82 allows 200.
        int max = (int) (maxPx / scale);
        List<String> lines = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        String[] words = text.split(" ");
        boolean cut = false;
        for (int i = 0; i < words.length; i++) {
            String w = words[i];
            String trial = cur.length() == 0 ? w : cur + " " + w;
            // A word joins the current line while the joined text fits; otherwise the line is
            // closed and the word starts a new one.
            if (sw(font, trial) <= max) {
                cur.setLength(0);
                cur.append(trial);
            } else {
                lines.add(cur.toString());
                cur.setLength(0);
                cur.append(w);
                // Once a second line is closed, the loop stops, and the word that did not fit and
                // any later words are left out.
                if (lines.size() == 2) {
                    cut = true;
                    break;
                }
            }
        }
        // With fewer than two lines, the remainder becomes the last line; for a one-line text it
        // is the only line.
        if (lines.size() < 2 && cur.length() > 0) {
            lines.add(cur.toString());
        } else if (lines.size() == 2 && cut) {
            String line = lines.get(1);
            // Characters are dropped one at a time until the line plus "..." fits within max.
            while (!line.isEmpty() && sw(font, line + "...") > max) {
                line = line.substring(0, line.length() - 1);
            }
            lines.set(1, line + "...");
        }
        return lines.toArray(new String[0]);
    }

    static void mouseScrolled(DonutScreen screen, double amount, int y, int width, int height) {
        List<SyncManager.Entry> entries = SyncManager.getEntries();
        if (entries.isEmpty()) return;
        // The same total height as in render, less the view height, clamped at 0.
        int maxS = Math.max(0, entries.size() * (CARD_H + GAP) - GAP + 16 - (height - 10));
        // Each scroll unit moves 36 px, and a positive amount scrolls toward the top.
        screen.schematicsScrollOffset -= (int) (amount * 36);
        if (screen.schematicsScrollOffset < 0) screen.schematicsScrollOffset = 0;
        if (screen.schematicsScrollOffset > maxS) screen.schematicsScrollOffset = maxS;
    }

    static boolean mouseClicked(DonutScreen screen, double mx, double my, int x, int y, int width, int height) {
        List<SyncManager.Entry> entries = SyncManager.getEntries();
        // Returning false leaves the click unhandled when there are no cards.
        if (entries.isEmpty()) return false;
        int listY = y + 10;
        int cardX = x + 20;
        int cardW = width - 40;
        // cards are drawn below the 16px meta warning line
        int oy = listY - screen.schematicsScrollOffset + 16;

        for (int i = 0; i < entries.size(); i++) {
            SyncManager.Entry entry = entries.get(i);
            int cy = oy + i * (CARD_H + GAP);
            if (cy + CARD_H <= listY) continue;
            // Once a card starts below the tab, no later card can be hit.
            if (cy >= y + height) return false;
            // Buttons still syncing ignore clicks.
            if (!entry.litematicReady) continue;
            int btnW = 116, btnH = 26;
            int btnX = cardX + cardW - btnW - 12;
            int btnY = cy + CARD_H - btnH - 12;
            if (mx >= btnX && mx <= btnX + btnW && my >= btnY && my <= btnY + btnH) {
                doDownload(entry);
                return true;
            }
        }
        return false;
    }

    private static void doDownload(SyncManager.Entry entry) {
        // The copy runs on a thread named "donut-dl" so that file I/O stays off the render thread.
        new Thread(() -> {
            class_310 mc = class_310.method_1551();
            try {
                // The file name is taken from SafeFileName.name, not from the raw entry name, for
                // both the source and the destination.
                String safe = SafeFileName.name(entry.name);
                File src = new File(SyncManager.getLitematicDir(), safe + ".litematic");
                if (!src.exists()) {
                    // Chat messages are posted through execute and sent only when field_1705 is
                    // non-null.
                    mc.execute(() -> {
                        if (mc.field_1705 != null) mc.field_1705.method_1743()
                                .method_1812(class_2561.method_43470("§c[Donut] not found: " + src.getAbsolutePath()));
                    });
                    return;
                }
                // The destination is the Downloads folder under user.home, created if it is
                // absent.
                File downloadsDir = new File(System.getProperty("user.home"), "Downloads");
                downloadsDir.mkdirs();
                File dest = new File(downloadsDir, safe + ".litematic");
                // A file of the same name in Downloads is overwritten.
                Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                dest.setLastModified(System.currentTimeMillis());
                // The key is the raw entry name, which is what render looks up.
                downloadedAt.put(entry.name, System.currentTimeMillis());
                mc.execute(() -> {
                    if (mc.field_1705 != null) mc.field_1705.method_1743()
                            .method_1812(class_2561.method_43470("§a[Donut] saved: " + dest.getAbsolutePath()));
                });
            } catch (Throwable t) {
                // Any Throwable is reported in chat with its message.
                mc.execute(() -> {
                    if (mc.field_1705 != null) mc.field_1705.method_1743()
                            .method_1812(class_2561.method_43470("§c[Donut] error: " + t.getMessage()));
                });
            }
        }, "donut-dl").start();
    }
}

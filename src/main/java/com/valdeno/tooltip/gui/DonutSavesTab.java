/*
 * Draws the saved-locations tab of a DonutScreen, reading its warning flags, scroll offset and
 * edit index and the shared DonutScreen.savePoints list. A warning panel comes first; it fades out
 * after dismissal, and only then is the list drawn. Each row eases toward its scrolled position
 * frame by frame, and rows outside the visible band are skipped.
 */
package com.valdeno.tooltip.gui;

import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_332;

public class DonutSavesTab {
    static void render(DonutScreen screen, class_332 context, int x, int y, int width, int height, int alpha) {
        // The fade alpha goes in the top byte and the theme picks the RGB. For example, alpha 0x80
        // on the dark theme gives 0x80DDDDDD.
        int textColor = (alpha << 24) | (ModuleManager.theme.equals("LIGHT") ? 0x555555 : 0xDDDDDD);

        // The panel stays up while the warning is shown and during the fade after dismissal.
        if (screen.showSavesWarning || screen.warningDismissTime > 0) {
            float warnAnim = 1.0f;
            if (screen.warningDismissTime > 0) {
                long elapsed = System.currentTimeMillis() - screen.warningDismissTime;
                // The fade runs over 300 ms, so 150 ms after dismissal warnAnim is 0.5.
                warnAnim = 1.0f - Math.min(1.0f, elapsed / 300.0f);
                // Clearing the timestamp ends the fade, and this is what lets the list branch
                // below run on a later frame.
                if (warnAnim <= 0) screen.warningDismissTime = 0;
            }
            int warnAlpha = (int)(alpha * warnAnim);
            if (warnAlpha > 0) {
                DonutGuiHelper.box(context, x + width/2 - 140, y + height/2 - 70, 280, 140, (warnAlpha << 24) | 0xD32F2F, warnAlpha);
                DonutGuiHelper.ctxt(context, "streamer mode", x + width/2, y + height/2 - 40, (warnAlpha << 24) | 0xFFFFFF, 1.2f, screen.screenFont());
                DonutGuiHelper.ctxt(context, "your base could be leaked continue anyway", x + width/2, y + height/2 - 15, (warnAlpha << 24) | 0xFFFFFF, 1.1f, screen.screenFont());
                DonutGuiHelper.box(context, x + width/2 - 50, y + height/2 + 20, 100, 30, (warnAlpha << 24) | 0x222222, warnAlpha);
                DonutGuiHelper.ctxt(context, "got it", x + width/2, y + height/2 + 30, (warnAlpha << 24) | 0xFFFFFF, 1.1f, screen.screenFont());
            }
        }

        // The list is drawn only when the warning is neither shown nor fading, so it never
        // overlaps the panel.
        if (!screen.showSavesWarning && screen.warningDismissTime == 0) {
            DonutGuiHelper.box(context, x + width - 170, y + 15, 150, 40, (alpha << 24) | 0x43b581, alpha);
            DonutGuiHelper.ctxt(context, "+ NEW SAVE", x + width - 95, y + 30, (alpha << 24) | 0xFFFFFF, 1.2f, screen.screenFont());
            DonutGuiHelper.txt(context, "Saved Locations:", x + 30, y + 25, textColor, 1.4f, screen.screenFont());

            int yOffset = y + 70 - screen.savesScrollOffset;

            for (int i = 0; i < DonutScreen.savePoints.size(); i++) {
                DonutScreen.SavePoint sp = DonutScreen.savePoints.get(i);
                // Rows are 120 px apart, starting 70 px below the top and shifted up by the scroll
                // offset.
                sp.targetY = yOffset + (i * 120);

                // A currentY of -1 marks a row not yet placed, so it snaps to its target instead
                // of sliding in.
                if (sp.currentY == -1) sp.currentY = sp.targetY;
                // The row eases 10% of the remaining distance per frame; from 100 toward 200 it
                // moves to 110.
                sp.currentY += (sp.targetY - sp.currentY) * 0.1f;
                // Snapping within 1 px stops the easing from creeping forever.
                if (Math.abs(sp.targetY - sp.currentY) < 1) sp.currentY = sp.targetY;

                int itemY = (int)sp.currentY;

                // This skips rows lying wholly above y+40 or starting at or below 20 px from the
                // bottom.
                if (itemY + 120 <= y + 40 || itemY >= y + height - 20) continue;

                DonutGuiHelper.box(context, x + 30, itemY, width - 60, 110, 0x55111111, alpha);

                if (sp.texLoc != null) {
                    context.method_51448().pushMatrix();
                    context.method_51448().translate(x + 40.0f, itemY + 15.0f);
                    // The image is scaled to fill a 142x80 slot whatever its size; a 284x160 image
                    // gets a scale of 0.5 on both axes.
                    context.method_51448().scale(142.0f / sp.imgW, 80.0f / sp.imgH);
                    context.method_70845(sp.texLoc, 0, 0, sp.imgW, sp.imgH, 0, 1, 0, 1);
                    context.method_51448().popMatrix();
                } else {
                    context.method_25294(x + 40, itemY + 15, x + 182, itemY + 95, 0x66000000);
                    DonutGuiHelper.ctxt(context, "NO IMAGE", x + 111, itemY + 50, (alpha << 24) | 0x888888, 1.2f, screen.screenFont());
                }

                // The name of the row at editingSaveIndex is not drawn here.
                if (screen.editingSaveIndex != i) {
                    // Coordinate-logger saves get a red name in DONUT_STYLE.
                    if (sp.coordLogger) DonutGuiHelper.txt(context, sp.name, x + 200, itemY + 30, (alpha << 24) | 0xFF5555, 1.3f, screen.screenFont(), DonutGuiHelper.DONUT_STYLE);
                    else DonutGuiHelper.txt(context, sp.name, x + 200, itemY + 30, (alpha << 24) | 0xFFFFFF, 1.3f, screen.screenFont());
                }

                DonutGuiHelper.txt(context, "X: " + sp.x + "  Y: " + sp.y + "  Z: " + sp.z, x + 200, itemY + 60, (alpha << 24) | 0xAAAAAA, 1.1f, screen.screenFont());

                // The EDIT, PIN and DEL buttons sit at fixed offsets from x, not from width.
                DonutGuiHelper.box(context, x + 350, itemY + 15, 40, 30, 0x445555FF, alpha);
                DonutGuiHelper.ctxt(context, "EDIT", x + 370, itemY + 25, (alpha << 24) | 0xFFFFFF, 1.1f, screen.screenFont());
                DonutGuiHelper.box(context, x + 400, itemY + 15, 40, 30, sp.isPinned ? 0x66FFAA00 : 0x44888888, alpha);
                DonutGuiHelper.ctxt(context, "PIN", x + 420, itemY + 25, (alpha << 24) | 0xFFFFFF, 1.1f, screen.screenFont());
                DonutGuiHelper.box(context, x + 450, itemY + 15, 40, 30, 0x55FF4444, alpha);
                DonutGuiHelper.ctxt(context, "DEL", x + 470, itemY + 25, (alpha << 24) | 0xFFFFFF, 1.1f, screen.screenFont());
            }

            // The empty-list hint is drawn in addition to the header and the new-save button.
            if (DonutScreen.savePoints.isEmpty()) {
                DonutGuiHelper.txt(context, "No saves yet Create a new one", x + 30, y + 80, textColor, 1.2f, screen.screenFont());
            }
        }
    }
}

/*
 * Draws the client's HUD overlays after class_329.method_1753 finishes. Each module's render is
 * called in turn, followed by a fading fake-loot legend panel and an update banner. Everything
 * draws in call order, so later overlays paint over earlier ones. While the legend panel draws its
 * item icons, it sets ModuleManager.renderingFakeLootOverlay. ItemModelResolverMixin reads that
 * flag and leaves those icons with their own models, so the left and right item of each pair look
 * different.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.BalanceTrackerModule;
import com.valdeno.tooltip.module.CoordLoggerModule;
import com.valdeno.tooltip.module.EndchestViewerModule;
import com.valdeno.tooltip.module.HudModule;
import com.valdeno.tooltip.module.KeystrokesModule;
import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.module.RegionMapModule;
import com.valdeno.tooltip.module.SpHud;
import com.valdeno.tooltip.module.SpawnerAlertModule;
import com.valdeno.tooltip.module.TotemWarningModule;
import com.valdeno.tooltip.module.UpdateManager;

import net.minecraft.class_11719;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class GuiMixin {

    @Inject(method = "method_1753",
            at = @At("TAIL"))
    private void onRender(class_332 graph, class_9779 tick, CallbackInfo ci) {
        TotemWarningModule.render(graph, tick.method_60636());
        SpawnerAlertModule.render(graph, tick.method_60636());
        KeystrokesModule.render(graph);
        RegionMapModule.render(graph);
        BalanceTrackerModule.render(graph);
        HudModule.render(graph);
        EndchestViewerModule.render(graph);
        CoordLoggerModule.render(graph);
        SpHud.render(graph);
        // These two are drawn last so they sit on top of every module overlay.
        renderFakeLootOverlay(graph);
        renderUpdateNotice(graph);
    }

    private static void renderUpdateNotice(class_332 graph) {
        if (!UpdateManager.minorNotice()) return;
        class_310 mc = class_310.method_1551();
        String msg = "valdeno toolkit recently got an update updating is recommended";
        // The y position is fixed at 34, and x centres the measured string on method_51421; for
        // example, a 300-wide string on a 480-wide screen starts at x = 90.
        int y = 34;
        int w = mc.field_1772.method_1727(msg);
        int x = (graph.method_51421() - w) / 2;

        // dark translucent backing, then outlined white text
        graph.method_25294(x - 8, y - 6, x + w + 8, y + 16, 0xAA111111);
        class_5250 text = class_2561.method_43470(msg);
        // Four black copies offset one pixel left, right, up and down form an outline; the white
        // copy is drawn last so it sits on top.
        graph.method_27535(mc.field_1772, text, x - 1, y, 0xFF000000);
        graph.method_27535(mc.field_1772, text, x + 1, y, 0xFF000000);
        graph.method_27535(mc.field_1772, text, x, y - 1, 0xFF000000);
        graph.method_27535(mc.field_1772, text, x, y + 1, 0xFF000000);
        graph.method_27535(mc.field_1772, text, x, y, 0xFFFFFFFF);
    }

    /**
     * CAT_LABELS[c] titles CATEGORIES[c], so both arrays must keep the same length and order.
     */
    private static final String[] CAT_LABELS = {"Netherite Armor", "Piglin & Elytra", "Blocks"};
    /**
     * Each category is a list of pairs: index 0 is drawn left of the arrow and index 1 right of
     * it, laid out four cells to a row.
     */
    private static final class_1792[][][] CATEGORIES = {
        { {class_1802.field_8743, class_1802.field_22027},   {class_1802.field_8523,  class_1802.field_22028},
          {class_1802.field_8396, class_1802.field_22029}, {class_1802.field_8660, class_1802.field_22030},
          {class_1802.field_8371, class_1802.field_22022} },
        { {class_1802.field_8283, class_1802.field_41304}, {class_1802.field_8873, class_1802.field_8833} },
        { {class_1802.field_17533, class_1802.field_22018}, {class_1802.field_27021, class_1802.field_8849} },
    };

    private static void renderFakeLootOverlay(class_332 graph) {
        // Zero means no enable time is set, so nothing is drawn; otherwise the panel shows for
        // 5000 ms after that time.
        if (ModuleManager.fakeLootEnableTime == 0) return;
        long elapsed = System.currentTimeMillis() - ModuleManager.fakeLootEnableTime;
        if (elapsed > 5000) return;

        // Alpha rises over the first 400 ms, stays at 1, then falls over the last 1000 ms; at 200
        // ms and at 4500 ms it is 0.5. alphaByte is that value scaled to 0–255 and goes into the
        // top byte of each colour.
        float alpha = 1.0f;
        if (elapsed < 400) alpha = elapsed / 400.0f;
        if (elapsed > 4000) alpha = (5000 - elapsed) / 1000.0f;
        int alphaByte = (int)(alpha * 255);

        class_310 mc = class_310.method_1551();
        int cols = 4, cellW = 50, cellH = 20, padX = 10, padY = 8, hdrH = 10, catGap = 5;

        // calculate dynamic panel height
        int panelH = padY * 2 + 16;
        // Height starts at 32 (top and bottom padding plus 16 for the title), then adds each
        // category's header, rows and gap. With 5, 2 and 2 pairs that is 32 + 55 + 35 + 35 = 157,
        // and the width is 4 × 50 + 20 = 220.
        for (class_1792[][] pairs : CATEGORIES) {
            // Float division before ceil rounds partial rows up, so 5 pairs over 4 columns gives
            // 1.25, which becomes 2 rows.
            int rows = (int) Math.ceil((float) pairs.length / cols);
            panelH += hdrH + rows * cellH + catGap;
        }
        int panelW = cols * cellW + padX * 2;

        // The panel is centred on the window's method_4486 width and sits 8 px from the top.
        int px = (mc.method_22683().method_4486() - panelW) / 2, py = 8;
        // Background alpha tops out at 210, so the panel stays slightly see-through even at full
        // opacity.
        int bgAlpha = (int)(alpha * 210);

        // blue border
        int borderColor = (alphaByte << 24) | 0x1D60CD;
        // The border rectangle is one pixel larger on every side, and the background then covers
        // all of it except that one-pixel rim.
        graph.method_25294(px - 1, py - 1, px + panelW + 1, py + panelH + 1, borderColor);
        graph.method_25294(px, py, px + panelW, py + panelH, (bgAlpha << 24) | 0x151515);

        // text with russoone font
        class_2583 customStyle = class_2583.field_24360.method_27704(
            new class_11719.class_11721(class_2960.method_12829("valdeno-tooltip:russoone")));

        graph.method_51448().pushMatrix();
        // The title is placed around the panel's horizontal centre; the scale of 1 leaves its size
        // unchanged.
        graph.method_51448().translate(px + panelW / 2f, py + padY);
        graph.method_51448().scale(1.0f, 1.0f);
        graph.method_27534(
            mc.field_1772,
            class_2561.method_43470("Fake Loot").method_27696(customStyle),
            0, 0, (alphaByte << 24) | 0xFFFFFF);
        graph.method_51448().popMatrix();

        // Category rows start below the 16 px band taken by the title.
        int curY = py + padY + 16;
        // The flag is set for the whole loop and cleared in finally, so an exception cannot leave
        // ItemModelResolverMixin skipping its model swap for every later item render.
        ModuleManager.renderingFakeLootOverlay = true;
        try {
            for (int c = 0; c < CATEGORIES.length; c++) {
                graph.method_51448().pushMatrix();
                graph.method_51448().translate(px + padX, curY);
                // Each label is scaled to 0.85 inside its own push/pop, so the scale does not
                // carry over to the item icons.
                graph.method_51448().scale(0.85f, 0.85f);
                graph.method_51439(mc.field_1772,
                    class_2561.method_43470(CAT_LABELS[c]).method_27696(customStyle),
                    0, 0, (alphaByte << 24) | 0xDDDDDD, false);
                graph.method_51448().popMatrix();
                curY += hdrH;
                
                class_1792[][] pairs = CATEGORIES[c];
                for (int i = 0; i < pairs.length; i++) {
                    // Cell position comes from the index: column i % 4 and row i / 4. The fifth
                    // pair (i = 4) lands in column 0, 20 px below the first row.
                    int ix = px + padX + (i % cols) * cellW;
                    int iy = curY + (i / cols) * cellH;

                    graph.method_51448().pushMatrix();
                    graph.method_51448().translate(ix, iy);
                    graph.method_51448().scale(0.85f, 0.85f);
                    // The index-0 item sits at the cell's left edge, the arrow at +14,+5 and the
                    // index-1 item at +24, all inside the 50 px cell.
                    graph.method_51427(new class_1799(pairs[i][0]), 0, 0);
                    graph.method_51448().popMatrix();

                    graph.method_51448().pushMatrix();
                    graph.method_51448().translate(ix + 14, iy + 5);
                    graph.method_51448().scale(0.75f, 0.75f);
                    graph.method_51439(mc.field_1772,
                        class_2561.method_43470("->"),
                        0, 0, (alphaByte << 24) | 0x666666, false);
                    graph.method_51448().popMatrix();

                    graph.method_51448().pushMatrix();
                    graph.method_51448().translate(ix + 24, iy);
                    graph.method_51448().scale(0.85f, 0.85f);
                    graph.method_51427(new class_1799(pairs[i][1]), 0, 0);
                    graph.method_51448().popMatrix();
                }
                // This is the same row count as the height pass, so curY ends where panelH
                // predicted.
                int rows = (int) Math.ceil((float) pairs.length / cols);
                curY += rows * cellH + catGap;
            }
        } finally {
            ModuleManager.renderingFakeLootOverlay = false;
        }
    }
}

/*
 * Draws a warning overlay each frame when the player lacks the checked item, as long as the module
 * at index 4 of DonutScreen.modules is enabled. It compares this frame with the last to detect the
 * moment the item is lost. At that moment it records the time and can play a sound, and that time
 * drives the fade-in. With no one nearby, or when small mode is off, it draws a shaking
 * full-screen red warning. Otherwise it draws a compact boxed message at the top, with an optional
 * image. hadTotemLastFrame, shakeAnim and totemPopTime persist between frames.
 */
package com.valdeno.tooltip.module;

import com.valdeno.tooltip.gui.DonutScreen;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_746;

public class TotemWarningModule {

    /**
     * Starts as true, and resetAnim sets it back to true. So if the item is missing on the first
     * frame, that frame counts as a loss and starts the fade and sound.
     */
    private static boolean hadTotemLastFrame = true;
    private static float shakeAnim = 0f;
    private static long totemPopTime = 0;

    public static void resetAnim() { hadTotemLastFrame = true; }

    public static void render(class_332 context, float tickDelta) {
        // Module settings are looked up by position. Index 4 must exist and be enabled, or nothing
        // is drawn.
        if (DonutScreen.modules.size() <= 4 || !DonutScreen.modules.get(4).enabled) return;
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) return;

        boolean hasTotem = false;
        // Only the stack returned by method_6079 is checked against class_1802.field_8288.
        if (player.method_6079().method_31574(class_1802.field_8288)) {
            hasTotem = true;
        }

        // This is true only on the frame where the item goes from present to missing, so the sound
        // plays once per loss and not every frame.
        if (!hasTotem && hadTotemLastFrame) {
            totemPopTime = System.currentTimeMillis();
            if (ModuleManager.t_sound) {
                class_2960 id = class_2960.method_12829("valdeno-tooltip:totem_warning");
                if (id != null) {
                    class_3414 totemWarnSound = class_3414.method_47908(id);
                    mc.method_1483().method_4873(class_1109.method_4757(totemWarnSound, 1.0f, 1.0f));
                }
            }
        }

        hadTotemLastFrame = hasTotem;

        if (!hasTotem) {
            // Looks for other entities of type class_1657 within a box expanded by 30 around the
            // player. The local player is excluded, and only those passing method_5805 are kept.
            class_238 searchBox = player.method_5829().method_1014(30.0);
            List<class_1657> nearbyPlayers = mc.field_1687.method_8390(class_1657.class, searchBox, p -> p != player && p.method_5805());

            boolean playerNearby = !nearbyPlayers.isEmpty();
            // Small mode needs both the t_small_if_player setting and someone nearby. Without
            // either, the large warning is shown.
            boolean isSmall = ModuleManager.t_small_if_player && playerNearby;
            int screenWidth = context.method_51421();
            int screenHeight = context.method_51443();

            if (!isSmall) {
                // shakeAnim grows by tickDelta each frame. The sine and cosine use different rates
                // (2.0 and 2.5), so the offset wanders instead of tracing a circle, staying within
                // ±5 pixels on each axis.
                shakeAnim += tickDelta;
                double sinVal = Math.sin(shakeAnim * 2.0f);
                double cosVal = Math.cos(shakeAnim * 2.5f);
                float offsetX = (float)(sinVal * 5.0);
                float offsetY = (float)(cosVal * 5.0);

                long dt = System.currentTimeMillis() - totemPopTime;
                // Fades in over 1500 ms. For example, 750 ms after the loss gives fade 0.5, text
                // alpha 127 and background alpha 34.
                float fade = Math.min(1.0f, dt / 1500f);
                int alpha = (int)(255 * fade);
                int bgAlpha = (int)(68 * fade); // ~0.25 * 255

                // Fills the whole screen with red at the faded background alpha, packed as ARGB.
                context.method_25294(0, 0, screenWidth, screenHeight,
                    (bgAlpha << 24) | 0xFF0000);

                context.method_51448().pushMatrix();
                context.method_51448().translate(screenWidth / 2.0f + offsetX,
                                               screenHeight / 2.0f - 30.0f + offsetY);

                // Scaling after the translate keeps the text centred on the shaking point and
                // makes it twice as large.
                context.method_51448().scale(2.0f, 2.0f);

                String msg = "Please equip a totem";
                int w = mc.field_1772.method_1727(msg);

                // x = -w/2 centres the text on the translated origin. Because of the 2× scale, the
                // width is measured before scaling.
                context.method_51433(mc.field_1772, msg, -w / 2, 0, (alpha << 24) | 0xFF5555, true);

                context.method_51448().popMatrix();
            } else {
                String msg;
                if (playerNearby) msg = "please hold a totem you are not alone";
                else msg = "please hold a totem";

                int w = mc.field_1772.method_1727(msg);

                // Fade-in animation for small mode
                long dt = System.currentTimeMillis() - totemPopTime;
                // The small mode fades in faster, reaching full opacity 500 ms after the loss.
                float fade = Math.min(1.0f, dt / 500f);
                int a = (int)(255 * fade);
                int aBorder = (int)(136 * fade);
                int aBg = (int)(85 * fade);

                context.method_51448().pushMatrix();
                context.method_51448().translate(screenWidth / 2.0f, 20.0f); // Right at the top

                // Scale the box and text slightly larger for better visibility
                context.method_51448().scale(1.2f, 1.2f);

                int pad = 6;
                // The border rectangle is one unit larger than the background on every side. Both
                // assume a text height of about 14 units, measured from the top of the text.
                context.method_25294(-w / 2 - pad - 1, -pad - 1, w / 2 + pad + 1, 14 + pad + 1, (aBorder << 24) | 0x1D60CD);
                context.method_25294(-w / 2 - pad, -pad, w / 2 + pad, 14 + pad, (aBg << 24) | 0x111111);

                // Draw text
                context.method_51433(mc.field_1772, msg, -w / 2, 0, (a << 24) | 0xDDDDDD, false);

                if (playerNearby && !ModuleManager.t_hide_emoji) {
                    class_2960 tex = class_2960.method_12829("valdeno-tooltip:textures/gui/pleaseholdatotem.png");
                    int imgW = 40, imgH = 40;
                    context.method_51448().pushMatrix();
                    context.method_51448().translate(-imgW / 2.0f, 20.0f);
                    // Scaling by 40/750 shrinks the 750×750 region to 40×40 units. The earlier
                    // translate puts it centred 20 units below the text origin.
                    context.method_51448().scale(imgW / 750.0f, imgH / 750.0f);
                    // 750x750 is the assumed texture size for this file
                    // Make transparency a tad weaker (approx 60%)
                    int texA = (int)(153 * fade);
                    context.method_25291(
                        class_10799.field_56883,
                        tex,
                        0, 0,
                        0.0f, 0.0f,
                        750, 750,
                        750, 750,
                        (texA << 24) | 0xFFFFFF
                    );
                    // Each pushMatrix is matched with a popMatrix, so later drawing is not
                    // affected by the transform.
                    context.method_51448().popMatrix();
                }

                context.method_51448().popMatrix();
            }
        } else {
            // Reset while the item is held, so the next warning starts its shake from zero.
            shakeAnim = 0f;
        }
    }
}

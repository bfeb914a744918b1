/*
 * Scans the container part of an open screen's menu for stacks counted as rare, plays a sound once
 * per menu instance, and answers per-slot queries through shouldPaint. tick and shouldPaint both
 * go through rightScreen, which accepts only class_1707 or class_1733 menus whose screen title
 * does not mention an ender chest. Both treat every slot except the last 36 as a container slot.
 * lastMenu and alerted are shared state; any failed precondition resets them, so a screen can
 * alert again when it is reopened. isRare matches a fixed item list, plus any stack whose
 * field_49633 or field_49643 component contains field_50159.
 */
package com.valdeno.tooltip.module;

import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1733;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_465;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class ChestFilterModule {
    /**
     * Compared by identity, so a new menu object restarts alerting even when its contents are the
     * same.
     */
    private static class_1703 lastMenu = null;
    private static boolean alerted = false;
    /**
     * Sound ID passed to method_47908 when a rare stack is found.
     */
    private static final class_2960 WOW_ID =
        class_2960.method_12829("valdeno-tooltip:example_user_wow_171498");

    public static void tick() {
        class_310 mc = class_310.method_1551();
        if (!ModuleManager.chest_filter) { lastMenu = null; alerted = false; return; }
        if (!(mc.field_1755 instanceof class_465)) { lastMenu = null; alerted = false; return; }
        class_465<?> cs = (class_465<?>) mc.field_1755;
        class_1703 menu = cs.method_17577();
        if (!rightScreen(mc, menu)) { lastMenu = null; alerted = false; return; }

        // reset per-screen so it can fire again on a new screen
        if (menu != lastMenu) { lastMenu = menu; alerted = false; }
        // After one hit the menu is not scanned again, so rare items added later do not replay the
        // sound.
        if (alerted) return;

        // the last 36 slots are the player's inventory
        int total     = menu.field_7761.size();
        int container = total - 36;
        // Menus with 36 or fewer slots have no container part and are skipped; 63 slots gives 27
        // container slots.
        if (container <= 0) return;

        for (int i = 0; i < container; i++) {
            class_1799 stack = menu.field_7761.get(i).method_7677();
            // Stops at the first rare stack, so each menu plays at most one sound.
            if (!stack.method_7960() && isRare(stack)) {
                // The null check covers only the sound; alerted is still set below, so the scan is
                // not retried.
                if (mc.field_1724 != null) {
                    mc.field_1724.method_5783(
                        class_3414.method_47908(WOW_ID), 1.0f, 1.0f
                    );
                }
                alerted = true;
                return;
            }
        }
    }

    public static boolean shouldPaint(class_1703 menu, int slot) {
        class_310 mc = class_310.method_1551();
        if (!ModuleManager.chest_filter || !rightScreen(mc, menu)) return false;
        int container = menu.field_7761.size() - 36;
        // Uses the same 36-slot split as tick. With 90 slots only indexes 0 to 53 can return true,
        // and negative indexes return false.
        if (slot < 0 || slot >= container) return false;
        class_1799 stack = menu.field_7761.get(slot).method_7677();
        return !stack.method_7960() && isRare(stack);
    }

    public static boolean rightScreen(class_310 mc, class_1703 menu) {
        if (!(menu instanceof class_1707) && !(menu instanceof class_1733)) return false;
        if (mc.field_1755 == null) return false;
        // The title is lowercased, so any casing of "ender", "end chest" or "endchest" rejects the
        // screen. The last two are listed because "ender" does not appear inside them.
        String title = mc.field_1755.method_25440().getString().toLowerCase();
        return !title.contains("ender") && !title.contains("end chest") && !title.contains("endchest");
    }

    public static boolean isRare(class_1799 stack) {
        class_1792 it = stack.method_7909();
        // Items are matched by identity against class_1802 constants before the costlier component
        // lookups at the end.
        if (it == class_1802.field_23843 || it == class_1802.field_23848 ||
            it == class_1802.field_23836 || it == class_1802.field_23847) return true;
        if (it == class_1802.field_8494  || it == class_1802.field_8695  ||
            it == class_1802.field_33402 || it == class_1802.field_33507) return true;
        if (it == class_1802.field_22020 || it == class_1802.field_22021 ||
            it == class_1802.field_22018 || it == class_1802.field_22027 ||
            it == class_1802.field_22028 || it == class_1802.field_22029 ||
            it == class_1802.field_22030 || it == class_1802.field_22022 ||
            it == class_1802.field_22025 || it == class_1802.field_22024 ||
            it == class_1802.field_22023 || it == class_1802.field_22026) return true;
        if (it == class_1802.field_8398  || it == class_1802.field_8470  ||
            it == class_1802.field_8575  || it == class_1802.field_8681  ||
            it == class_1802.field_8712  || it == class_1802.field_41304) return true;
        if (it == class_1802.field_8833 || it == class_1802.field_8367) return true;
        if (it == class_1802.field_22019) return true;
        if (it == class_1802.field_49814 || it == class_1802.field_49813) return true;
        // A match in either the field_49633 component or the field_49643 component makes the stack
        // rare.
        class_9304 enchants = stack.method_58694(class_9334.field_49633);
        if (enchants != null && hasWB(enchants)) return true;
        class_9304 storedEnchants = stack.method_58694(class_9334.field_49643);
        if (storedEnchants != null && hasWB(storedEnchants)) return true;
        return false;
    }

    private static boolean hasWB(class_9304 ie) {
        // Returns on the first holder that method_40225 matches against field_50159; an empty set
        // returns false.
        for (class_6880<class_1887> h : ie.method_57534())
            if (h.method_40225(class_1893.field_50159)) return true;
        return false;
    }
}

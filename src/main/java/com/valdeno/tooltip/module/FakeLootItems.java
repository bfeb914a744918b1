/*
 * Maps a fixed set of items, and one block, to substitutes. model returns a replacement model ID,
 * fakeName a replacement display name and glints whether the item gets a glint. block swaps one
 * block state for another block's default state. Each item lookup returns null or false for
 * anything outside its list, so null can be treated as leaving the item unchanged. raw reads the
 * stack's item through the ItemStackAccessor interface, and glint builds a new stack with
 * field_49641 set to true.
 */
package com.valdeno.tooltip.module;

import com.valdeno.tooltip.mixin.ItemStackAccessor;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_9334;

public class FakeLootItems {
    public static class_1792 raw(class_1799 stack) {
        // The stack must implement ItemStackAccessor at runtime, or this cast throws
        // ClassCastException.
        return ((ItemStackAccessor) (Object) stack).valdeno$getItem();
    }

    public static class_2960 model(class_1792 item) {
        class_2960 result = null;
        // Each later check also requires result to be null, so the first match wins. The item
        // lists in model, fakeName and glints must stay in step: nine items, of which the first
        // five glint.
        if (item == class_1802.field_8743) result = class_2960.method_12829("minecraft:netherite_helmet");
        if (result == null && item == class_1802.field_8523) result = class_2960.method_12829("minecraft:netherite_chestplate");
        if (result == null && item == class_1802.field_8396) result = class_2960.method_12829("minecraft:netherite_leggings");
        if (result == null && item == class_1802.field_8660) result = class_2960.method_12829("minecraft:netherite_boots");
        if (result == null && item == class_1802.field_8371) result = class_2960.method_12829("minecraft:netherite_sword");
        if (result == null && item == class_1802.field_8283) result = class_2960.method_12829("minecraft:piglin_head");
        if (result == null && item == class_1802.field_8873) result = class_2960.method_12829("minecraft:elytra");
        if (result == null && item == class_1802.field_17533) result = class_2960.method_12829("minecraft:netherite_block");
        if (result == null && item == class_1802.field_27021) result = class_2960.method_12829("minecraft:spawner");
        return result;
    }

    public static class_2680 block(class_2680 state) {
        // Only field_10342 states change, and they become field_22108's default state, so the
        // original state's properties are not carried over.
        if (state.method_27852(class_2246.field_10342)) return class_2246.field_22108.method_9564();
        return state;
    }

    public static String fakeName(class_1792 item) {
        if (item == class_1802.field_8743) return "Netherite Helmet";
        if (item == class_1802.field_8523) return "Netherite Chestplate";
        if (item == class_1802.field_8396) return "Netherite Leggings";
        if (item == class_1802.field_8660) return "Netherite Boots";
        if (item == class_1802.field_8371) return "Netherite Sword";
        if (item == class_1802.field_8283) return "Piglin Head";
        if (item == class_1802.field_8873) return "Elytra";
        if (item == class_1802.field_17533) return "Netherite Block";
        if (item == class_1802.field_27021) return "Spawner";
        return null;
    }

    public static boolean glints(class_1792 item) {
        // These are the same five items that come first in model and fakeName.
        return item == class_1802.field_8743 || item == class_1802.field_8523 ||
               item == class_1802.field_8396 || item == class_1802.field_8660 ||
               item == class_1802.field_8371;
    }

    public static class_1799 glint(class_1935 item) {
        class_1799 stack = new class_1799(item);
        // Sets the field_49641 component to true on the newly built stack; any class_1935 can be
        // passed in.
        stack.method_57379(class_9334.field_49641, true);
        return stack;
    }
}

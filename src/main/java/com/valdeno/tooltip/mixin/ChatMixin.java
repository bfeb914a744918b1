/*
 * Screens chat lines before they are added to the chat list. Any line starting with the API token
 * prefix is stored and saved whatever the filter setting. With the filter on, lines containing a
 * colon are checked in a fixed order: spam, trap words, rage checks when enabled, pay requests,
 * then scams. The first match cancels the line, and mask may post a clickable placeholder whose
 * reveal id maps to the original text in ModuleManager.cache.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.utils.KeyStorage;
import com.valdeno.tooltip.utils.SpamUtils;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatMixin {
    /**
     * Set while mask adds its own placeholder, which passes through this same hook; it stops the
     * placeholder from being filtered again.
     */
    private static boolean skip = false;

    @Inject(method = "method_1812", at = @At("HEAD"), cancellable = true)
    private void onAdd(class_2561 msg, CallbackInfo ci) {
        String raw = msg.getString();

        if (raw.startsWith("Your API Token is: ")) {
            String k = raw.substring("Your API Token is: ".length()).trim();
            ModuleManager.apiKey = k;
            KeyStorage.save(k);
        }

        if (skip) return;
        if (!ModuleManager.filter_on) return;
        if (!raw.contains(":")) return;

        // Keyword lists are matched against the lower-cased line, so list entries must be lower
        // case to match.
        String lower = raw.toLowerCase();

        // Short messages are never treated as spam.
        boolean isSpam = SpamUtils.check(raw) && raw.length() > 20;
        if (isSpam) {
            mask(ci, "spam", raw, "READ", false);
            return;
        }

        boolean trapFound = false;
        String trapKey = null;
        for (int i = 0; i < ModuleManager.traps.size(); i++) {
            String k = ModuleManager.traps.get(i);
            if (lower.contains(k)) { trapFound = true; trapKey = k; break; }
        }
        if (trapFound) {
            mask(ci, "trap warning", raw, "READ", false);
            return;
        }

        if (ModuleManager.rage_filter) {
            boolean rageTrapFound = false;
            for (int i = 0; i < ModuleManager.rage_traps.size(); i++) {
                String k = ModuleManager.rage_traps.get(i);
                if (lower.contains(k)) { rageTrapFound = true; break; }
            }
            if (rageTrapFound) { mask(ci, "rage trap", raw, "READ", true); return; }
            if (ModuleManager.RAGE_M_PATTERN.matcher(lower).find()) { mask(ci, "rage trap", raw, "READ", true); return; }
            if (SpamUtils.checkRage(raw)) { mask(ci, "rage spam", raw, "READ", true); return; }
        }

        for (int i = 0; i < ModuleManager.beggars.size(); i++) {
            String k = ModuleManager.beggars.get(i);
            if (lower.contains(k)) { mask(ci, "pay request warning", raw, "VIEW", false); return; }
        }
        for (int i = 0; i < ModuleManager.scams.size(); i++) {
            String k = ModuleManager.scams.get(i);
            if (lower.contains(k)) { mask(ci, "scam", raw, "VIEW", false); return; }
        }
    }

    private void mask(CallbackInfo ci, String type, String s, String label, boolean rage) {
        ci.cancel();
        // In hide mode, or when there is no player, the line is only cancelled: no placeholder is
        // shown and nothing is cached.
        if (ModuleManager.filter_hide) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        int id = ModuleManager.msg_idx++;
        ModuleManager.cache.put(id, s);
        skip = true;
        // Rage matches use a different colour prefix and button style from the other types.
        String pre = rage ? "\u00a7c" : "\u00a7d";
        class_124 btn = rage ? class_124.field_1061 : class_124.field_1075;
        class_2561 c = class_2561.method_43470(pre + "[donutreveal] \u00a7l" + type + " \u00a7f[")
                .method_10852(class_2561.method_43470(label).method_27694(st -> st
                        .method_10977(btn)
                        .method_10982(true)
                        .method_10958(new class_2558.class_10610("donut://reveal/" + id))
                        .method_10949(new class_2568.class_10613(class_2561.method_43470("\u00a77reveal message")))))
                .method_10852(class_2561.method_43470("\u00a7f]"));
        mc.field_1705.method_1743().method_1812(c);
        skip = false;
    }
}

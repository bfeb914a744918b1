/*
 * Intercepts click events handled by the static class_437.method_71847. When the value from either
 * of the two event subtypes contains "donut", the last number in it is used as a key into
 * ModuleManager.cache. The cached string then opens DonutRevealScreen. Every such event is
 * cancelled, even when the lookup fails.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.gui.DonutRevealScreen;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_2558;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public class ScreenMixin {

    @Inject(method = "method_71847",
            at = @At("HEAD"), cancellable = true)
    private static void onClick(class_2558 ev, class_310 mc, class_437 sc, CallbackInfo ci) {
        if (ev == null) return;

        String val = null;
        if (ev instanceof class_2558.class_10609 v) val = v.comp_3506();
        else if (ev instanceof class_2558.class_10610 c) val = c.comp_3507();

        if (val != null && val.contains("donut")) {
            try {
                // keep only the digits; the last number is the cache index
                String tmp = val.replaceAll("[^0-9]", " ").trim();
                String[] parts = tmp.split("\\s+");
                // "donut:3:17" becomes "3 17" and gives id 17. A value with no digits splits into
                // one empty string, so parseInt throws and the catch swallows it.
                int id = Integer.parseInt(parts[parts.length - 1]);

                String raw = ModuleManager.cache.get(id);
                if (raw != null) {
                    String nick;
                    // The nickname is the trimmed text before the first colon, or "Unknown" if
                    // there is no colon; the full raw string goes to the screen either way.
                    if (raw.contains(":"))
                        nick = raw.substring(0, raw.indexOf(":")).trim();
                    else
                        nick = "Unknown";

                    mc.execute(() -> mc.method_1507(new DonutRevealScreen(nick, raw)));
                }
            } catch (Exception ignored) {}
            ci.cancel();
        }
    }
}

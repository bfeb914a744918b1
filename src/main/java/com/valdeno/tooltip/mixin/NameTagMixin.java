/*
 * Adds a green balance label above player name tags. After class_11689.class_12050.method_74829
 * queues a name, the hook looks that name up in BalanceTrackerModule. If a balance is known, it
 * calls method_74829 again with the label 0.28 higher. The static donut_busy flag stops that
 * second call from triggering the hook again.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.BalanceTrackerModule;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_11689;
import net.minecraft.class_12075;
import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net/minecraft/class_11689$class_12050")
public class NameTagMixin {

    /**
     * True only while the nested method_74829 call runs, which makes the RETURN hook skip that
     * call.
     */
    private static boolean donut_busy = false;

    @Inject(method = "method_74829", at = @At("RETURN"))
    private void donut_onAdd(class_4587 poseStack, class_243 pos, int light, class_2561 text, boolean seeThrough, int j, double bgOpacity, class_12075 fr, CallbackInfo ci) {
        if (donut_busy || !ModuleManager.balance_tracker) return;

        // strip formatting codes to get the raw username from the nametag
        String name = class_124.method_539(text.getString());
        if (name == null || name.isEmpty()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;

        // only tag names that belong to a player in the world
        boolean isPlayer = mc.field_1687.method_18456().stream()
            .anyMatch(p -> name.equals(class_124.method_539(p.method_5477().getString())));
        if (!isPlayer) return;

        // fetch runs each time a tag is drawn, before getbal reads the stored entry; a null,
        // failed or notFound entry means no label this time.
        BalanceTrackerModule.fetch(name);
        BalanceTrackerModule.BalData d = BalanceTrackerModule.getbal(name);
        if (d == null || d.failed || d.notFound) return;

        // The label text is a $ followed by shortNum of d.money, coloured 0x55FF55 and not bold.
        class_2561 balComp = class_2561.method_43470("$" + BalanceTrackerModule.shortNum(d.money))
            .method_27694(s -> s.method_36139(0x55FF55).method_10982(false));

        // re-invoke method_74829 to draw the balance above the name
        donut_busy = true;
        ((class_11689.class_12050)(Object)this).method_74829(
            poseStack,
            pos.method_1031(0.0, 0.28, 0.0),
            light,
            balComp, seeThrough,
            0,
            bgOpacity,
            fr
        );
        donut_busy = false;
    }
}

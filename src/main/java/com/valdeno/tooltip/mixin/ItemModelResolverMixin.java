/*
 * Intercepts each component read from a stack inside class_10442.method_65596. For component
 * class_9334.field_54199 it returns the identifier FakeLootItems.model gives for the raw item. In
 * every other case the real value passes through: other components, a null from model, fake loot
 * off, or the legend overlay being drawn.
 */
package com.valdeno.tooltip.mixin;

import com.valdeno.tooltip.module.FakeLootItems;
import com.valdeno.tooltip.module.ModuleManager;

import net.minecraft.class_10442;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_10442.class)
public class ItemModelResolverMixin {

    // returning an Identifier for the item model component makes vanilla render the fake item's model
    @Redirect(
        method = "method_65596",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/class_1799;method_58694(Lnet/minecraft/class_9331;)Ljava/lang/Object;")
    )
    private Object onItemModel(class_1799 instance, class_9331<?> type) {
        // The real value is read first, so every early return hands back exactly what the original
        // call would have returned.
        Object orig = instance.method_58694(type);
        // GuiMixin sets renderingFakeLootOverlay while drawing its legend, so both items of each
        // pair keep their own models there.
        if (!ModuleManager.fake_loot || ModuleManager.renderingFakeLootOverlay) return orig;
        if (type != class_9334.field_54199) return orig;
        class_2960 id = FakeLootItems.model(
            FakeLootItems.raw(instance));
        return id != null ? id : orig;
    }
}

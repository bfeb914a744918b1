/*
 * Gives read access to class_1799's field_8038 through the generated valdeno$getItem method.
 */
package com.valdeno.tooltip.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1799.class)
public interface ItemStackAccessor {
    @Accessor("field_8038") // raw item field
    class_1792 valdeno$getItem();
}

// Stand-in for the game's class_1087 (block state model; the model file it was baked from): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

public record class_1087(class_2960 id) {
}

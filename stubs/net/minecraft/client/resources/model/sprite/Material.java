// Stand-in for Minecraft's material.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public interface Material {
    record Baked(Identifier sprite) {}
}

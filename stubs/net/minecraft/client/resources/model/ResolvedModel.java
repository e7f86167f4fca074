// Stand-in for Minecraft's resolved model: its texture slots.
package net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;

public record ResolvedModel(TextureSlots textureSlots) {
    public TextureSlots getTopTextureSlots() {
        return this.textureSlots;
    }

    public Material.Baked resolveParticleMaterial(TextureSlots slots, ModelBaker baker) {
        // Ignores baker and skips the game's sprite lookup.
        return new Material.Baked(slots.textures().get("particle"));
    }
}

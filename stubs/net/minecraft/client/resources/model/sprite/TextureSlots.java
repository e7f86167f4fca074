// Stand-in for Minecraft's texture slots.
package net.minecraft.client.resources.model.sprite;

import java.util.Map;

import net.minecraft.resources.Identifier;

public record TextureSlots(Map<String, Identifier> textures) {}

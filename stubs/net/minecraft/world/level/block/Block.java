// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public record Block(Identifier id) {}

// Stand-in for Minecraft's block registry.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final BlockRegistry BLOCK = new BlockRegistry();

    public static final class BlockRegistry {
        private final Map<Identifier, Block> blocks = new HashMap<>();

        public Block register(Block block) {
            // A repeated id overwrites the old entry here, whereas the game's registry rejects
            // duplicates.
            this.blocks.put(block.id(), block);
            return block;
        }

        public Block getValue(Identifier id) {
            Block air = Blocks.AIR; // first use fills the registry, as the game's bootstrap does
            return this.blocks.getOrDefault(id, air);
        }
    }
}

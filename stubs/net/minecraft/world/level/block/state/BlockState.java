// Stand-in for Minecraft's block state; a block has one.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public Block getBlock() {
        return this.block;
    }

    public boolean is(Block other) {
        return this.block.equals(other);
    }
}

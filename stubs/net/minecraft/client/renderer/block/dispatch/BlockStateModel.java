// Stand-in for Minecraft's block model, with Fabric API's methods.
package net.minecraft.client.renderer.block.dispatch;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Both methods are abstract here, whereas Fabric API gives them default bodies.
 */
public interface BlockStateModel {
    void emitQuads(QuadEmitter emitter, BlockAndTintGetter blockView, BlockPos pos, BlockState state, RandomSource random,
        Predicate<Direction> cullTest);

    Object createGeometryKey(BlockAndTintGetter blockView, BlockPos pos, BlockState state, RandomSource random);
}

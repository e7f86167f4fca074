/*
 * Draws a thin coloured frame on glass blocks, on each face edge where the neighbouring block is
 * not full glass, so that adjacent panes read as one sheet. It wraps a baked block-state model:
 * emitQuads first passes the wrapped model's quads through unchanged, then adds edge strips only
 * on faces the cull test keeps. computeEdgeMask packs the neighbour checks into one int, four bits
 * per face. emitFaceEdges reads that same layout back to decide which strips to draw. The same
 * mask goes into the geometry key, so cached geometry is not shared between positions whose
 * neighbours differ.
 */
package com.gallevo.seamlesssparks;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.model.loading.v1.wrapper.WrapperBlockStateModel;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

final class ConnectedGlassModel extends WrapperBlockStateModel {
    /**
     * Strip thickness as a fraction of the face side; for example, the right strip spans 0.945 to
     * 1.0.
     */
    private static final float EDGE_WIDTH = 0.055F;
    /**
     * Passed as the square depth, so each strip sits this far in from the block face instead of in
     * the face plane.
     */
    private static final float EDGE_DEPTH = 0.0008F;
    private static final int MATERIAL_BAKE_FLAGS = 32;

    private final Material.Baked edgeMaterial;
    private final int edgeColor;

    ConnectedGlassModel(BlockStateModel wrapped, Material.Baked edgeMaterial, int edgeColor) {
        super(wrapped);
        this.edgeMaterial = edgeMaterial;
        this.edgeColor = edgeColor;
    }

    @Override
    public void emitQuads(
        QuadEmitter emitter,
        BlockAndTintGetter blockView,
        BlockPos pos,
        BlockState state,
        RandomSource random,
        Predicate<Direction> cullTest
    ) {
        // The glass itself is emitted first, then the edges are added on top in the same emitter.
        this.wrapped.emitQuads(emitter, blockView, pos, state, random, cullTest);

        // Computed once per call and reused for all six faces.
        int edgeMask = this.computeEdgeMask(blockView, pos);
        for (Direction face : Direction.values()) {
            // A face the cull test rejects gets no edges either, so hidden faces stay empty.
            if (!cullTest.test(face)) {
                this.emitFaceEdges(emitter, face, edgeMask);
            }
        }
    }

    @Override
    public Object createGeometryKey(BlockAndTintGetter blockView, BlockPos pos, BlockState state, RandomSource random) {
        Object wrappedKey = this.wrapped.createGeometryKey(blockView, pos, state, random);
        // Returns null whenever the wrapped model does; otherwise the mask and colour are part of
        // the key, because both change the emitted quads.
        return wrappedKey == null ? null : new GeometryKey(wrappedKey, this.computeEdgeMask(blockView, pos), this.edgeColor);
    }

    // Four bits per face (left, right, bottom, top); a set bit means that edge has no glass neighbour.
    private int computeEdgeMask(BlockAndTintGetter blockView, BlockPos pos) {
        int mask = 0;
        for (Direction face : Direction.values()) {
            FaceEdges edges = edgesFor(face);
            // Bits for a face start at ordinal*4: DOWN uses bits 0-3 and EAST uses bits 20-23, so
            // the mask fits in 24 bits. For example, with glass only to the east, the NORTH face
            // (bits 8-11) has its left edge connected: bit 8 stays clear and bits 9, 10 and 11 are
            // set.
            int shift = face.ordinal() * 4;
            if (!connects(blockView, pos, edges.left())) {
                mask |= 1 << shift;
            }
            if (!connects(blockView, pos, edges.right())) {
                mask |= 1 << (shift + 1);
            }
            if (!connects(blockView, pos, edges.bottom())) {
                mask |= 1 << (shift + 2);
            }
            if (!connects(blockView, pos, edges.top())) {
                mask |= 1 << (shift + 3);
            }
        }
        return mask;
    }

    /**
     * Only the block directly adjacent in that direction counts; diagonal neighbours are not
     * checked.
     */
    private static boolean connects(BlockAndTintGetter blockView, BlockPos pos, Direction direction) {
        return ConnectedGlassModels.isFullGlass(blockView.getBlockState(pos.relative(direction)));
    }

    private void emitFaceEdges(QuadEmitter emitter, Direction face, int mask) {
        // Must use the same bit order as computeEdgeMask: left, right, bottom, top.
        int shift = face.ordinal() * 4;

        if ((mask & (1 << shift)) != 0) {
            // The left strip covers the full face height and EDGE_WIDTH of its width; strips on
            // adjacent edges overlap in the corners.
            this.emitEdge(emitter, face, 0.0F, 0.0F, EDGE_WIDTH, 1.0F);
        }
        if ((mask & (1 << (shift + 1))) != 0) {
            this.emitEdge(emitter, face, 1.0F - EDGE_WIDTH, 0.0F, 1.0F, 1.0F);
        }
        if ((mask & (1 << (shift + 2))) != 0) {
            this.emitEdge(emitter, face, 0.0F, 0.0F, 1.0F, EDGE_WIDTH);
        }
        if ((mask & (1 << (shift + 3))) != 0) {
            this.emitEdge(emitter, face, 0.0F, 1.0F - EDGE_WIDTH, 1.0F, 1.0F);
        }
    }

    private void emitEdge(QuadEmitter emitter, Direction face, float left, float bottom, float right, float top) {
        // The coordinates are face-local in 0..1, as square expects for the given nominal face.
        emitter.square(face, left, bottom, right, top, EDGE_DEPTH);
        emitter.uvUnitSquare();
        emitter.materialBake(this.edgeMaterial, MATERIAL_BAKE_FLAGS);
        // The same colour is applied to all four vertices, so the strip is flat-tinted.
        emitter.color(this.edgeColor, this.edgeColor, this.edgeColor, this.edgeColor);
        emitter.diffuseShade(true);
        emitter.emit();
    }

    /**
     * For each face, gives the world direction that lies beyond its left, right, bottom and top
     * edges in square's face-local axes. For example, looking at NORTH from outside, its left edge
     * borders EAST. If this mapping were wrong, a strip would be drawn or hidden according to the
     * wrong neighbour.
     */
    private static FaceEdges edgesFor(Direction face) {
        return switch (face) {
            case NORTH -> new FaceEdges(Direction.EAST, Direction.WEST, Direction.DOWN, Direction.UP);
            case SOUTH -> new FaceEdges(Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP);
            case WEST -> new FaceEdges(Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP);
            case EAST -> new FaceEdges(Direction.SOUTH, Direction.NORTH, Direction.DOWN, Direction.UP);
            case DOWN -> new FaceEdges(Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH);
            case UP -> new FaceEdges(Direction.WEST, Direction.EAST, Direction.SOUTH, Direction.NORTH);
        };
    }

    private record FaceEdges(Direction left, Direction right, Direction bottom, Direction top) {}

    /**
     * Record equality over all three fields is what lets cached geometry be told apart.
     */
    private record GeometryKey(Object wrappedKey, int edgeMask, int edgeColor) {}
}

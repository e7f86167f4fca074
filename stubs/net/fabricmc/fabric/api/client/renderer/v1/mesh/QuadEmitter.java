// Stand-in for Fabric API's quad emitter: it keeps each quad's face, box, sprite and first colour.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

public final class QuadEmitter {
    /** box: least x, y, z, then greatest x, y, z, in the block's 0..1 space. */
    public record Quad(Direction face, float[] box, Identifier sprite, int color) {}

    private final List<Quad> quads = new ArrayList<>();
    private Direction face;
    private float[] box;
    private Identifier sprite;
    private int color = -1;

    /** Sides as seen from outside the face: up on top of side faces, north of UP, south of DOWN; depth goes inward. */
    public void square(Direction face, float left, float bottom, float right, float top, float depth) {
        float far = 1.0F - depth;
        this.face = face;
        this.box = switch (face) {
            case DOWN -> new float[] {left, depth, bottom, right, depth, top};
            case UP -> new float[] {left, far, 1.0F - top, right, far, 1.0F - bottom};
            case NORTH -> new float[] {1.0F - right, bottom, depth, 1.0F - left, top, depth};
            case SOUTH -> new float[] {left, bottom, far, right, top, far};
            case WEST -> new float[] {depth, bottom, left, depth, top, right};
            case EAST -> new float[] {far, bottom, 1.0F - right, far, top, 1.0F - left};
        };
    }

    public void uvUnitSquare() {
    }

    public void materialBake(Material.Baked material, int flags) {
        this.sprite = material.sprite();
    }

    public void color(int c0, int c1, int c2, int c3) {
        this.color = c0;
    }

    public void diffuseShade(boolean shade) {
    }

    public void emit() {
        this.quads.add(new Quad(this.face, this.box, this.sprite, this.color));
    }

    public List<Quad> quads() {
        return this.quads;
    }
}

/*
 * Drives the mod through SceneHost: each scene string places blocks, the host runs the mod's
 * entrypoints and model loading, and draw returns the quads for the block at ORIGIN. strips keeps
 * the quads with the EDGE sprite, and sides codes each strip's box by axis and end, so tests can
 * compare strip placement as strings.
 */
package com.gallevo.seamlesssparks;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.SceneHost;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter.Quad;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

// The mod as the example host starts it; the block under test stands at 0 0 0.
class SeamlessSparksTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);
    private static final String EDGE = "seamless_sparks:block/glass_edge";

    private static SceneHost scene(String blocks) {
        // Tokens go four to a block, the id and then x y z, so "glass 0 0 0 stone 1 0 0" places
        // two blocks.
        return new SceneHost(blocks.split(" "));
    }

    private static List<Quad> strips(String blocks) {
        return scene(blocks).draw(ORIGIN).stream().filter(q -> q.sprite().toString().equals(EDGE)).toList();
    }

    // The face's strips by axis and end: "x-" lies along the face's least x.
    private static String sides(List<Quad> strips, Direction face) {
        String sides = "";
        for (Quad q : strips) {
            for (int axis = 0; q.face() == face && axis < 3; axis++) {
                // A box from x 0 to 0.05 has width 0.05 and gives x-, while a face's full span (1)
                // and its flat axis (0) fail the test.
                float width = q.box()[axis + 3] - q.box()[axis];
                sides += width > 0 && width < 0.1F ? "xyz".charAt(axis) + (q.box()[axis] == 0 ? "-" : "+") : "";
            }
        }
        return sides;
    }

    @Test
    void startWrapsFullGlassOnly() {
        SceneHost host = scene("tinted_glass 0 0 0 stone 1 0 0");
        assertInstanceOf(ConnectedGlassModel.class, host.model(ORIGIN));
        List<Quad> stone = host.draw(new BlockPos(1, 0, 0));
        // Stone is not wrapped, so it gives one plain cube quad per face, and none is culled
        // because no neighbour is stone.
        assertEquals(6, stone.size());
        assertTrue(stone.stream().allMatch(q -> q.sprite().toString().equals("minecraft:block/stone")));
    }

    @Test
    void stripsFollowTheGlassOnVisibleFacesOnly() {
        List<Quad> quads = scene("glass 0 0 0 glass 1 0 0").draw(ORIGIN);
        // The east face is culled against the same glass, which leaves 5 face quads, emitted
        // first, followed by 16 strips.
        assertEquals(21, quads.size());
        for (int i = 0; i < quads.size(); i++) {
            assertEquals(i < 5 ? "minecraft:block/glass" : EDGE, quads.get(i).sprite().toString());
            assertNotEquals(EAST, quads.get(i).face());
        }
    }

    @Test
    void stripsLieTowardNeighboursThatAreNotGlass() {
        // Red glass east and tinted south join; stone west and air north and below do not.
        List<Quad> strips = strips("glass 0 0 0 red_stained_glass 1 0 0 stone -1 0 0 glass 0 1 0 tinted_glass 0 0 1");
        // On the north face, the west stone gives x- and the air below gives y-. On the down face,
        // the west stone gives x- and the north air gives z-.
        assertEquals("x-y-", sides(strips, NORTH));
        assertEquals("x-z-", sides(strips, DOWN));
    }

    @Test
    void stripsTakeTheBlockColour() {
        assertEquals(0xFFE4F8FF, strips("glass 0 0 0").get(0).color());
        assertEquals(0xFF786A87, strips("tinted_glass 0 0 0").get(0).color());
        assertEquals(0xFFB02E26, strips("red_stained_glass 0 0 0").get(0).color());
    }

    @Test
    void geometryKeyFollowsNeighbours() {
        SceneHost host = scene("glass 0 0 0 glass 5 0 0 glass 9 0 0 glass 9 1 0");
        // Both blocks stand alone, so their neighbourhoods match, while 9 0 0 has glass above it.
        assertEquals(host.geometryKey(ORIGIN), host.geometryKey(new BlockPos(5, 0, 0)));
        assertNotEquals(host.geometryKey(ORIGIN), host.geometryKey(new BlockPos(9, 0, 0)));
        // Every method of this model returns null, so wrapping it must give a null key.
        BlockStateModel noKey = (BlockStateModel) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {BlockStateModel.class}, (proxy, method, args) -> null);
        assertNull(new ConnectedGlassModel(noKey, null, 0).createGeometryKey(host, ORIGIN, null, null));
    }
}

// Stand-in for Minecraft's blocks: air, stone and the full glass blocks.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block GLASS = register("glass");
    public static final Block TINTED_GLASS = register("tinted_glass");

    static {
        // Stone is registered only by id, with no field such as the game's Blocks keeps for it.
        register("stone");
        for (String colour : List.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black")) {
            register(colour + "_stained_glass");
        }
    }

    private static Block register(String path) {
        return BuiltInRegistries.BLOCK.register(new Block(Identifier.withDefaultNamespace(path)));
    }
}

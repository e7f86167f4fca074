/*
 * Decides which blocks count as full glass (the sixteen stained kinds, plain glass and tinted
 * glass) and installs the model hook that gives them connected edges. register adds a
 * model-loading plugin. That plugin loads an extra edge model and, after baking, wraps each glass
 * block state's model in ConnectedGlassModel. The wrapper gets a material taken from the edge
 * model's particle texture and a colour chosen per block. ConnectedGlassModel also calls
 * isFullGlass when checking neighbours, so this one set decides both which blocks get frames and
 * which neighbours hide them.
 */
package com.gallevo.seamlesssparks;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.client.model.loading.v1.SimpleUnbakedExtraModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.client.resources.model.sprite.TextureSlots;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

final class ConnectedGlassModels {
    /**
     * The extra model is looked up in this mod's namespace; the same id is used to add it and to
     * fetch it while wrapping.
     */
    private static final Identifier EDGE_MODEL_ID = Identifier.fromNamespaceAndPath(SeamlessSparksClient.MOD_ID, "block/glass_edge");
    private static final ExtraModelKey<BlockStateModel> EDGE_MODEL_KEY = ExtraModelKey.create(EDGE_MODEL_ID::toString);

    /**
     * Opaque ARGB edge colours; these keys also make up most of the connecting set.
     */
    private static final Map<Block, Integer> STAINED_EDGE_COLORS = Map.ofEntries(
        Map.entry(block("white_stained_glass"), 0xFFF9_FFFE),
        Map.entry(block("orange_stained_glass"), 0xFFF9_801D),
        Map.entry(block("magenta_stained_glass"), 0xFFC7_4EBD),
        Map.entry(block("light_blue_stained_glass"), 0xFF3A_B3DA),
        Map.entry(block("yellow_stained_glass"), 0xFFFE_D83D),
        Map.entry(block("lime_stained_glass"), 0xFF80_C71F),
        Map.entry(block("pink_stained_glass"), 0xFFF3_8BAA),
        Map.entry(block("gray_stained_glass"), 0xFF47_4F52),
        Map.entry(block("light_gray_stained_glass"), 0xFF9D_9D97),
        Map.entry(block("cyan_stained_glass"), 0xFF16_9C9C),
        Map.entry(block("purple_stained_glass"), 0xFF89_32B8),
        Map.entry(block("blue_stained_glass"), 0xFF3C_44AA),
        Map.entry(block("brown_stained_glass"), 0xFF83_5432),
        Map.entry(block("green_stained_glass"), 0xFF5E_7C16),
        Map.entry(block("red_stained_glass"), 0xFFB0_2E26),
        Map.entry(block("black_stained_glass"), 0xFF1D_1D21)
    );

    private static final Set<Block> FULL_GLASS_BLOCKS;

    static {
        // Starts from the stained keys, adds plain and tinted glass, then freezes the result as an
        // immutable set.
        HashSet<Block> blocks = new HashSet<>(STAINED_EDGE_COLORS.keySet());
        blocks.add(Blocks.GLASS);
        blocks.add(Blocks.TINTED_GLASS);
        FULL_GLASS_BLOCKS = Set.copyOf(blocks);
    }

    private ConnectedGlassModels() {
    }

    private static Block block(String path) {
        // Looks up the vanilla namespace; it runs during static initialisation, so the built-in
        // block registry must already be filled.
        return BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(path));
    }

    static void register() {
        ModelLoadingPlugin.register(context -> {
            context.addModel(EDGE_MODEL_KEY, SimpleUnbakedExtraModel.blockStateModel(EDGE_MODEL_ID));
            // The modifier is called for every baked block state; wrapGlassModel returns non-glass
            // models unchanged.
            context.modifyBlockModelAfterBake().register(ModelModifier.WRAP_LAST_PHASE, ConnectedGlassModels::wrapGlassModel);
        });
    }

    private static BlockStateModel wrapGlassModel(BlockStateModel model, ModelModifier.AfterBakeBlock.Context context) {
        BlockState state = context.state();
        if (!isFullGlass(state)) {
            return model;
        }

        // The edge material is taken from the extra model's particle texture, resolved against
        // that model's top-level texture slots.
        ResolvedModel resolvedEdgeModel = context.baker().getModel(EDGE_MODEL_ID);
        TextureSlots edgeTextures = resolvedEdgeModel.getTopTextureSlots();
        Material.Baked edgeMaterial = resolvedEdgeModel.resolveParticleMaterial(edgeTextures, context.baker());
        return new ConnectedGlassModel(model, edgeMaterial, edgeColor(state));
    }

    static boolean isFullGlass(BlockState state) {
        return FULL_GLASS_BLOCKS.contains(state.getBlock());
    }

    private static int edgeColor(BlockState state) {
        // Stained glass is checked first, then tinted glass; anything else in the set is plain
        // glass and gets the fallback colour.
        Integer stainedColor = STAINED_EDGE_COLORS.get(state.getBlock());
        if (stainedColor != null) {
            return stainedColor;
        }
        if (state.is(Blocks.TINTED_GLASS)) {
            return 0xFF78_6A87;
        }
        return 0xFFE4_F8FF;
    }
}

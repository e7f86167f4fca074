// Example host, a stand-in for the game and Fabric Loader: it starts the mod from fabric.mod.json,
// runs model loading and draws the blocks given on the command line, quad by quad.
package host;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;

import com.google.gson.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.*;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.*;
import net.minecraft.client.resources.model.sprite.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class SceneHost implements BlockAndTintGetter {
    private static final Map<Identifier, ResolvedModel> EXTRA_MODELS = new HashMap<>();
    private static final Event<ModelModifier.AfterBakeBlock> AFTER_BAKE = new Event<>();
    private static final Map<BlockState, BlockStateModel> BAKED = new HashMap<>();

    static {
        // The loader's part, once per run: each client entrypoint of the mod.
        for (var entrypoint : readJson("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            // Each entry is read as a class-name string; Fabric Loader also accepts object entries
            // with a value and an adapter, which getAsString rejects here.
            try {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Model loading: each plugin adds its extra models, read from their files, and after-bake modifiers.
        ModelLoadingPlugin.REGISTERED.forEach(plugin -> plugin.initialize(new ModelLoadingPlugin.Context() {
            @Override
            public <T> void addModel(ExtraModelKey<T> key, SimpleUnbakedExtraModel<T> model) {
                // Only this file's own textures are read, no parent model is followed and the key
                // is unused, whereas the game's loader also resolves parent models.
                var id = model.model();
                Map<String, Identifier> textures = new HashMap<>();
                readJson("assets/" + id.namespace() + "/models/" + id.path() + ".json").getAsJsonObject("textures")
                    .entrySet().forEach(slot -> textures.put(slot.getKey(), Identifier.parse(slot.getValue().getAsString())));
                EXTRA_MODELS.put(id, new ResolvedModel(new TextureSlots(textures)));
            }

            @Override
            public Event<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake() {
                return AFTER_BAKE;
            }
        }));
    }

    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    public SceneHost(String... args) {
        for (int i = 0; i < args.length; i += 4) {
            BlockPos pos = new BlockPos(Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2]), Integer.parseInt(args[i + 3]));
            this.blocks.put(pos, new BlockState(BuiltInRegistries.BLOCK.getValue(Identifier.parse(args[i]))));
        }
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, new BlockState(Blocks.AIR));
    }

    public BlockStateModel model(BlockPos pos) {
        return BAKED.computeIfAbsent(this.getBlockState(pos), SceneHost::bake);
    }

    /** Once per state: a plain cube through each after-bake modifier; the baker knows only the extra models. */
    private static BlockStateModel bake(BlockState state) {
        Identifier id = state.getBlock().id();
        // The sprite is always block/ plus the id's path, so tinted_glass draws
        // minecraft:block/tinted_glass on every face, where the game reads blockstate and model
        // files.
        BlockStateModel model = new CubeModel(new Material.Baked(Identifier.fromNamespaceAndPath(id.namespace(), "block/" + id.path())));
        for (ModelModifier.AfterBakeBlock modifier : AFTER_BAKE.listeners()) {
            model = modifier.modifyModelAfterBake(model, new BakeContext(state, EXTRA_MODELS::get));
        }
        return model;
    }

    public Object geometryKey(BlockPos pos) {
        // A fresh unseeded RandomSource is used on each call, where the game seeds it from the
        // position.
        return this.model(pos).createGeometryKey(this, pos, this.getBlockState(pos), new RandomSource());
    }

    /** As the game does for glass, a face is hidden where the neighbour is the same block. */
    public List<QuadEmitter.Quad> draw(BlockPos pos) {
        QuadEmitter emitter = new QuadEmitter();
        BlockState state = this.getBlockState(pos);
        this.model(pos).emitQuads(emitter, this, pos, state, new RandomSource(), face -> this.getBlockState(pos.relative(face)).equals(state));
        return emitter.quads();
    }

    public static void main(String[] args) {
        if (args.length == 0 || args.length % 4 != 0) {
            System.err.println("usage: <block id> <x> <y> <z>, once for each block");
            System.exit(2);
        }
        SceneHost scene = new SceneHost(args);
        scene.blocks.forEach((pos, state) -> {
            System.out.printf("%s at %d %d %d: %s, key %s%n", state.getBlock().id(), pos.x(), pos.y(), pos.z(),
                scene.model(pos).getClass().getSimpleName(), scene.geometryKey(pos));
            for (QuadEmitter.Quad quad : scene.draw(pos)) {
                float[] box = quad.box();
                System.out.printf("  %-5s x %s..%s y %s..%s z %s..%s %s %08x%n", quad.face(), box[0], box[3], box[1], box[4], box[2], box[5],
                    quad.sprite(), quad.color());
            }
        });
    }

    private static JsonObject readJson(String resource) {
        return JsonParser.parseReader(new InputStreamReader(SceneHost.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8))
            .getAsJsonObject();
    }

    private record BakeContext(BlockState state, ModelBaker baker) implements ModelModifier.AfterBakeBlock.Context {}

    /** Its quads do not depend on the world, so the state is its geometry key. */
    private record CubeModel(Material.Baked sprite) implements BlockStateModel {
        @Override
        public void emitQuads(QuadEmitter emitter, BlockAndTintGetter blockView, BlockPos pos, BlockState state, RandomSource random,
            Predicate<Direction> cullTest) {
            for (Direction face : Direction.values()) {
                if (!cullTest.test(face)) {
                    emitter.square(face, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F);
                    emitter.materialBake(this.sprite, 0);
                    emitter.emit();
                }
            }
        }

        @Override
        public Object createGeometryKey(BlockAndTintGetter blockView, BlockPos pos, BlockState state, RandomSource random) {
            return state;
        }
    }
}

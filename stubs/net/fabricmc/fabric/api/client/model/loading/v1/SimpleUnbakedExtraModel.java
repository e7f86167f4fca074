// Stand-in for Fabric API's unbaked extra model.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.resources.Identifier;

public record SimpleUnbakedExtraModel<T>(Identifier model) {
    public static SimpleUnbakedExtraModel<BlockStateModel> blockStateModel(Identifier model) {
        return new SimpleUnbakedExtraModel<>(model);
    }
}

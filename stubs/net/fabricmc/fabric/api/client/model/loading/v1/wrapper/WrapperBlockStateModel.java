// Stand-in for Fabric API's model wrapper base.
package net.fabricmc.fabric.api.client.model.loading.v1.wrapper;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;

/**
 * Delegates nothing, unlike Fabric's forwarding base.
 */
public abstract class WrapperBlockStateModel implements BlockStateModel {
    protected final BlockStateModel wrapped;

    protected WrapperBlockStateModel(BlockStateModel wrapped) {
        this.wrapped = wrapped;
    }
}

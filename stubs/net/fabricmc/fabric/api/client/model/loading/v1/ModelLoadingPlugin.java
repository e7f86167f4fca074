// Stand-in for Fabric API's model loading plugin.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface ModelLoadingPlugin {
    /**
     * This is a public list the host reads; Fabric API keeps its registered plugins internal.
     */
    List<ModelLoadingPlugin> REGISTERED = new ArrayList<>();

    static void register(ModelLoadingPlugin plugin) {
        REGISTERED.add(plugin);
    }

    void initialize(Context context);

    interface Context {
        <T> void addModel(ExtraModelKey<T> key, SimpleUnbakedExtraModel<T> model);

        Event<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake();
    }
}

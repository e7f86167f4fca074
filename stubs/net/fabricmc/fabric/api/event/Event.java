// Stand-in for Fabric API's event; phases are not sorted.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(Identifier phase, T listener) {
        this.listeners.add(listener);
    }

    public List<T> listeners() {
        return this.listeners;
    }
}

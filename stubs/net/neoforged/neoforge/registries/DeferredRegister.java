// Stand-in for NeoForge's registries, not the real class. register(bus) creates the entries at once.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister<R> {
    private final List<Runnable> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister() {
    }

    /**
     * The registry and mod id are ignored here; NeoForge adds each entry to that registry under
     * the mod id.
     */
    public static <R> DeferredRegister<R> create(Registry<R> registry, String modId) {
        return new DeferredRegister<>();
    }

    public <I extends R> Supplier<I> register(String name, Supplier<? extends I> factory) {
        List<I> value = new ArrayList<>(1);
        entries.add(() -> value.add(factory.get()));
        return () -> {
            if (value.isEmpty()) throw new IllegalStateException("Registry entry not present: " + name);
            return value.get(0);
        };
    }

    public void register(IEventBus bus) {
        if (registered) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registered = true;
        entries.forEach(Runnable::run);
    }
}

package com.ad.blockkeepsticking.simulation;

import com.ad.blockkeepsticking.handlers.FarmlandHandler;
import com.ad.blockkeepsticking.handlers.FurnaceHandler;

import java.util.ArrayList;
import java.util.List;

import org.jspecify.annotations.Nullable;

/** The catch-up handlers, found for a block or block entity through their {@link TickingObject#type()}. */
public final class SimulationRegistry {

    private static final List<TickingObject<?>> HANDLERS = new ArrayList<>();

    private SimulationRegistry() {
    }

    /** Registers the handlers once; later calls (a second server start) do nothing. */
    public static void bootstrap() {
        if (!HANDLERS.isEmpty()) {
            return;
        }
        HANDLERS.add(new FarmlandHandler());
        HANDLERS.add(new FurnaceHandler());
    }

    /** The handler for a block or block entity, or null when none simulates it. */
    static @Nullable TickingObject<?> find(Object target) {
        for (TickingObject<?> handler : HANDLERS) {
            if (handler.type().isInstance(target)) {
                return handler;
            }
        }
        return null;
    }
}

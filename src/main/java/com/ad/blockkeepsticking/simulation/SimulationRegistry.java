package com.ad.blockkeepsticking.simulation;

import com.ad.blockkeepsticking.handlers.FarmlandHandler;
import com.ad.blockkeepsticking.handlers.FurnaceHandler;

import java.util.ArrayList;
import java.util.List;

import org.jspecify.annotations.Nullable;

/** The catch-up handlers, found for a block or block entity through their {@link TickingObject#type()}. */
public final class SimulationRegistry {

    private static final List<TickingObject<?>> BLOCKS = new ArrayList<>();
    private static final List<TickingObject<?>> BLOCK_ENTITIES = new ArrayList<>();

    private SimulationRegistry() {
    }

    /** Registers the handlers once; later calls (a second server start) do nothing. */
    public static void bootstrap() {
        if (!BLOCKS.isEmpty()) {
            return;
        }
        BLOCKS.add(new FarmlandHandler());
        BLOCK_ENTITIES.add(new FurnaceHandler());
    }

    static @Nullable TickingObject<?> forBlock(Object block) {
        return find(BLOCKS, block);
    }

    static @Nullable TickingObject<?> forBlockEntity(Object blockEntity) {
        return find(BLOCK_ENTITIES, blockEntity);
    }

    private static @Nullable TickingObject<?> find(List<TickingObject<?>> handlers, Object target) {
        for (TickingObject<?> handler : handlers) {
            if (handler.type().isInstance(target)) {
                return handler;
            }
        }
        return null;
    }
}

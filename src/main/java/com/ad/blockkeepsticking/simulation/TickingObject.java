package com.ad.blockkeepsticking.simulation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** A catch-up handler for one kind of block or block entity. */
public interface TickingObject<T> {

    /** The block or block entity class this handler simulates. */
    Class<T> type();

    /** The name {@code disabledSimulations} switches it off by. */
    String name();

    /** Applies {@code ticks} of missed time to the target; returns whether anything changed. */
    boolean simulate(T target, long ticks, ServerLevel level, @Nullable BlockState state, @Nullable BlockPos pos);
}

/*
 * Keeps catch-up jobs in a FIFO queue, each holding a level, a chunk and a count of missed ticks,
 * and drains at most four of them per call to tick. A job runs only if the level still returns
 * that same chunk object for its position. A chunk that unloaded, or unloaded and loaded again,
 * since it was queued is dropped, not retried. Running a job walks the chunk's block entities and
 * then every block, finds a handler through SimulationRegistry and applies the ticks when Config
 * enables that handler's name.
 */
package com.ad.blockkeepsticking.simulation;

import com.ad.blockkeepsticking.ADBlockKeepsTicking;
import com.ad.blockkeepsticking.Config;

import java.util.ArrayDeque;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

/**
 * Runs the queued catch-ups a few chunks per tick, so a burst of activations isn't processed in one
 * tick. Chunks no longer loaded when drained are skipped.
 */
public final class ChunkSimScheduler {

    private record Job(ServerLevel level, LevelChunk chunk, long ticks) {
    }

    /**
     * ArrayDeque is not thread-safe and nothing here locks, so enqueue, tick and clear must all
     * come from one thread.
     */
    private static final ArrayDeque<Job> QUEUE = new ArrayDeque<>();
    /**
     * At 4 a tick, 40 queued chunks take 10 ticks to drain.
     */
    private static final int CHUNKS_PER_TICK = 4;

    private ChunkSimScheduler() {
    }

    public static void enqueue(ServerLevel level, LevelChunk chunk, long ticks) {
        QUEUE.add(new Job(level, chunk, ticks));
    }

    public static void clear() {
        QUEUE.clear();
    }

    public static void tick() {
        // The emptiness check ends the loop early, so poll never returns null inside it.
        for (int i = 0; i < CHUNKS_PER_TICK && !QUEUE.isEmpty(); i++) {
            Job job = QUEUE.poll();
            ChunkPos pos = job.chunk().getPos();
            // Identity, not position: a chunk loaded again is a new LevelChunk and fails this
            // check, so a stale job is not applied to it.
            if (job.level().getChunkSource().getChunkNow(pos.x(), pos.z()) == job.chunk()) {
                run(job.level(), job.chunk(), job.ticks());
            }
        }
    }

    /** Simulates every block entity, then every block, of the chunk that has an enabled handler. */
    private static void run(ServerLevel level, LevelChunk chunk, long ticks) {
        int changed = 0;
        // Iterates a copy, so block entities a handler adds or removes can't disturb the loop over
        // the live map.
        for (BlockEntity blockEntity : List.copyOf(chunk.getBlockEntities().values())) {
            BlockPos pos = blockEntity.getBlockPos();
            if (simulate(SimulationRegistry.find(blockEntity), blockEntity, ticks, level, chunk.getBlockState(pos), pos)) {
                changed++;
            }
        }
        ChunkPos cp = chunk.getPos();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Every block from the level's lowest to highest y, both inclusive, e.g. 16 × 16 × 384 =
        // 98,304 lookups for a 384-block-tall level.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = level.getMinY(); y <= level.getMaxY(); y++) {
                    BlockState state = chunk.getBlockState(pos.set(cp.getMinBlockX() + x, y, cp.getMinBlockZ() + z));
                    // Air is skipped before the handler search, which scans the registered
                    // handlers in order.
                    TickingObject<?> handler = state.isAir() ? null : SimulationRegistry.find(state.getBlock());
                    // immutable() gives the handler its own position, since pos is reused for the
                    // next block.
                    if (handler != null && simulate(handler, state.getBlock(), ticks, level, state, pos.immutable())) {
                        changed++;
                    }
                }
            }
        }
        if (Config.DEBUG_LOGGING.get()) {
            ADBlockKeepsTicking.LOGGER.info("[catch-up] {} in {}: {} blocks changed over {}t",
                    cp, level.dimension().identifier(), changed, ticks);
        }
    }

    /**
     * The cast through type() matches the isInstance check find made, so it can't fail for a found
     * handler; a null handler or a disabled name counts as unchanged.
     */
    private static <T> boolean simulate(@Nullable TickingObject<T> handler, Object target, long ticks, ServerLevel level, BlockState state, BlockPos pos) {
        return handler != null && Config.isEnabled(handler.name())
                && handler.simulate(handler.type().cast(target), ticks, level, state, pos);
    }
}

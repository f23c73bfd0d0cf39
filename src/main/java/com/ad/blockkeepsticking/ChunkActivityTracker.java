package com.ad.blockkeepsticking;

import com.ad.blockkeepsticking.compat.SereneSeasonsCompat;
import com.ad.blockkeepsticking.simulation.ChunkSimScheduler;
import com.ad.blockkeepsticking.simulation.SimulationRegistry;
import com.ad.blockkeepsticking.simulation.SnowSimulator;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkTicketLevelUpdatedEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jspecify.annotations.Nullable;

@EventBusSubscriber(modid = ADBlockKeepsTicking.MODID)
public final class ChunkActivityTracker {

    private ChunkActivityTracker() {
    }

    /** Identifies a chunk in a level whose ticket-level transition is waiting to be reconciled. */
    private record PendingKey(ServerLevel level, long packedChunkPos) {
    }

    /**
     * A buffered ticket-level transition awaiting reconciliation against the tracked ticking set.
     *
     * @param active   whether the chunk should be block ticking after this transition
     * @param attempts how often the activation has already been retried because the chunk was not
     *                 loaded yet — bounds retries in {@link #reconcilePending}
     * @param cooldown remaining ticks before the transition is processed
     */
    private record PendingState(boolean active, int attempts, int cooldown) {
    }

    private static final Map<PendingKey, PendingState> PENDING = new ConcurrentHashMap<>();

    /**
     * How many reconciliation passes to wait for a confirmed activation whose chunk is not loaded yet.
     * After that the activation is dropped and the chunk's elapsed time is lost.
     */
    private static final int MAX_ACTIVATION_RETRIES = 3;
    private static final int ACTIVATION_RETRY_INTERVAL = 10; // 0.5s between checks

    /**
     * Per-dimension set of ticking chunks, maintained from ticket-level events. This is what the
     * time-skip and season-change passes iterate.
     */
    private static final Map<ResourceKey<Level>, Set<Long>> ACTIVE_CHUNKS = new ConcurrentHashMap<>();

    /** Last observed overworld clock per dimension, used to detect time jumps. */
    private static final Map<ResourceKey<Level>, Long> LAST_CLOCK = new HashMap<>();

    /**
     * Clock jumps at or below this are treated as normal running time.
     * Only longer forward jumps (sleeping, {@code /time set}) trigger the catch-up.
     */
    private static final long MIN_SLEEP_SKIP_TICKS = 200L;

    /** The sub-season each dimension was last seen in, for season-change detection. Server thread only. */
    private static final Map<ResourceKey<Level>, String> LAST_SUB_SEASON = new HashMap<>();

    /**
     * Loaded chunks queued for a snow pass after a season change, drained a few per tick so the
     * whole area isn't processed in one tick. Chunks no longer loaded when drained are skipped.
     */
    private static final ArrayDeque<LevelChunk> SNOW_QUEUE = new ArrayDeque<>();
    private static final int SNOW_CHUNKS_PER_TICK = 6;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        SimulationRegistry.bootstrap();
        SereneSeasonsCompat.reset();
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        clearAll();
    }

    @SubscribeEvent
    public static void onChunkTicketLevelUpdated(ChunkTicketLevelUpdatedEvent event) {
        ServerLevel level = event.getLevel();
        long packedPos = event.getChunkPos();
        boolean isTicking = ChunkLevel.isBlockTicking(event.getNewTicketLevel());

        // Buffer the transition instead of acting on it; the next server tick reconciles it against
        // the tracked ticking set. A newer transition for the same chunk replaces the older one.
        PENDING.put(new PendingKey(level, packedPos),
                new PendingState(isTicking, 0, 0));

        if (!isTicking && ChunkLevel.isBlockTicking(event.getOldTicketLevel())) {
            // The chunk stops ticking: remember when, so its elapsed time can be computed later.
            LevelChunk chunk = resolveChunk(event.getChunkHolder(), level, packedPos);
            if (chunk != null) {
                stamp(chunk, level);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTickPost(ServerTickEvent.Post event) {
        reconcilePending();
        for (ServerLevel level : event.getServer().getAllLevels()) {
            detectTimeSkip(level);
            if (event.getServer().getTickCount() % 20 == 0) {
                detectSeasonChange(level);
            }
        }
        drainSnowQueue();
        ChunkSimScheduler.tick();
    }

    /**
     * Applies the buffered ticket-level transitions against the tracked ticking set. Transitions that
     * match the known state are dropped, deactivations remove the chunk from the set, and activations
     * add it and start its catch-up.
     *
     * <p>If an activated chunk is not loaded yet, the entry is parked and retried every
     * {@link #ACTIVATION_RETRY_INTERVAL} ticks, at most {@link #MAX_ACTIVATION_RETRIES} times.
     */
    private static void reconcilePending() {
        if (PENDING.isEmpty()) return;
        // Replace first, process after: parked entries re-enter the map from inside the processing pass.
        Map<PendingKey, PendingState> batch = new HashMap<>(PENDING);
        PENDING.clear();
        for (Map.Entry<PendingKey, PendingState> entry : batch.entrySet()) {
            PendingKey key = entry.getKey();
            ServerLevel level = key.level();
            long packedPos = key.packedChunkPos();
            PendingState pending = entry.getValue();
            if (pending.cooldown() > 0) {
                // Still waiting out its retry interval. putIfAbsent lets any newer transition for this
                // key supersede the parked one.
                PENDING.putIfAbsent(key, new PendingState(pending.active(), pending.attempts(), pending.cooldown() - 1));
                continue;
            }
            Set<Long> active = active(level);
            boolean wasActive = active.contains(packedPos);
            if (pending.active() == wasActive) {
                continue; // already in the known state — nothing to do
            }
            if (!pending.active()) {
                // Confirmed deactivation.
                active.remove(packedPos);
                continue;
            }
            LevelChunk chunk = chunkAt(level, packedPos);
            if (chunk == null) {
                if (pending.attempts() < MAX_ACTIVATION_RETRIES) {
                    PENDING.putIfAbsent(key, new PendingState(true, pending.attempts() + 1, ACTIVATION_RETRY_INTERVAL));
                } else {
                    // The chunk never finished loading; its catch-up is dropped.
                    ADBlockKeepsTicking.LOGGER.warn("[catch-up] gave up waiting for {} to load after {} tries; its elapsed time is lost",
                            ChunkPos.unpack(packedPos), MAX_ACTIVATION_RETRIES);
                }
                continue;
            }
            active.add(packedPos);
            onChunkBecameActive(level, chunk);
        }
    }

    /**
     * Catch-up for sleeping and other large forward clock jumps.
     *
     * <p>When the overworld clock jumps forward by more than {@link #MIN_SLEEP_SKIP_TICKS}, the skipped
     * span is added to the level's {@link ModAttachments#TOTAL_SKIPPED_TICKS} counter, and every active
     * loaded chunk that meets the {@code minInhabitedTicks} gate is stamped and queued for catch-up
     * with the limited span. Chunks that were not loaded pick up their share of the counter through
     * {@link #unclaimedSkippedTicks} when they next activate.
     */
    private static void detectTimeSkip(ServerLevel level) {
        if (!Config.SIMULATE_AFTER_SLEEPING.get() || level.dimensionType().hasFixedTime()) {
            return;
        }
        long clock = level.getOverworldClockTime();
        Long previous = LAST_CLOCK.put(level.dimension(), clock);
        if (previous == null || clock <= previous) {
            return;
        }
        long skipped = clock - previous;
        if (skipped <= MIN_SLEEP_SKIP_TICKS) {
            return;
        }

        long bankedBefore = level.getData(ModAttachments.TOTAL_SKIPPED_TICKS);
        level.setData(ModAttachments.TOTAL_SKIPPED_TICKS, bankedBefore + skipped);

        long ticks = Config.applyLimits(skipped);
        if (ticks <= 0) {
            return;
        }
        int queued = 0;
        Set<Long> activeChunks = active(level);
        // Drop entries whose chunk is no longer loaded before queuing.
        activeChunks.removeIf(packed -> chunkAt(level, packed) == null);
        for (long packedPos : activeChunks) {
            LevelChunk chunk = chunkAt(level, packedPos);
            if (chunk == null) continue;
            if (meetsInhabitedThreshold(chunk)) {
                stamp(chunk, level);
                ChunkSimScheduler.enqueue(level, chunk, ticks);
                queued++;
            }
        }
        if (Config.DEBUG_LOGGING.get() && queued > 0) {
            ADBlockKeepsTicking.LOGGER.info("[catch-up] time skip of {}t in {}: queued {} loaded chunks",
                    skipped, level.dimension().identifier(), queued);
        }
    }

    /**
     * Queues every active loaded chunk for a snow pass when Serene Seasons' sub-season changes while
     * {@code simulateSnow} is on. The first sub-season seen in a dimension is only recorded.
     */
    private static void detectSeasonChange(ServerLevel level) {
        if (!Config.SIMULATE_SNOW.get() || !SereneSeasonsCompat.isLoaded()) {
            return;
        }
        String sub = SereneSeasonsCompat.subSeason(level);
        if (sub == null) {
            return;
        }
        String previous = LAST_SUB_SEASON.put(level.dimension(), sub);
        if (previous == null || previous.equals(sub)) {
            return;
        }
        for (long packedPos : active(level)) {
            LevelChunk chunk = chunkAt(level, packedPos);
            if (chunk != null) {
                SNOW_QUEUE.add(chunk);
            }
        }
        if (Config.DEBUG_LOGGING.get()) {
            ADBlockKeepsTicking.LOGGER.info("[snow] {} -> {} in {}: queued {} chunks",
                    previous, sub, level.dimension().identifier(), SNOW_QUEUE.size());
        }
    }

    private static void drainSnowQueue() {
        for (int i = 0; i < SNOW_CHUNKS_PER_TICK && !SNOW_QUEUE.isEmpty(); i++) {
            LevelChunk chunk = SNOW_QUEUE.poll();
            if (chunk.getLevel() instanceof ServerLevel level && chunkAt(level, chunk.getPos().pack()) == chunk) {
                SnowSimulator.apply(chunk);
            }
        }
    }

    private static void onChunkBecameActive(ServerLevel level, LevelChunk chunk) {
        SnowSimulator.apply(chunk);

        long elapsed = computeElapsedTicks(level, chunk);
        stamp(chunk, level);
        if (elapsed <= 0) {
            return;
        }

        // Chunks with too little inhabited time are not simulated.
        if (!meetsInhabitedThreshold(chunk)) {
            if (Config.DEBUG_LOGGING.get()) {
                ADBlockKeepsTicking.LOGGER.info("[catch-up] skipped {} in {}: inhabited {}t < {}t",
                        chunk.getPos(), level.dimension().identifier(), chunk.getInhabitedTime(),
                        Config.MIN_INHABITED_TICKS.getAsInt());
            }
            return;
        }

        long ticks = Config.applyLimits(elapsed);
        if (ticks <= 0) {
            return;
        }

        if (Config.DEBUG_LOGGING.get()) {
            ADBlockKeepsTicking.LOGGER.info("[catch-up] {} in {} inactive for {} ({} ticks -> {})",
                    chunk.getPos(), level.dimension().identifier(), describe(ticks), elapsed, ticks);
        }

        ChunkSimScheduler.enqueue(level, chunk, ticks);
    }

    /** Whether the chunk meets the {@code minInhabitedTicks} gate (a non-positive threshold always passes). */
    private static boolean meetsInhabitedThreshold(LevelChunk chunk) {
        int minimum = Config.MIN_INHABITED_TICKS.getAsInt();
        return minimum <= 0 || chunk.getInhabitedTime() >= minimum;
    }

    /**
     * Ticks the chunk missed since it was last active: the clock delta for the configured time mode
     * plus the globally skipped time the chunk hasn't been credited for yet. Returns 0 when the chunk
     * was never stamped, so a chunk's first activation never catches up.
     */
    private static long computeElapsedTicks(ServerLevel level, LevelChunk chunk) {
        long base;
        if (Config.TIME_MODE.get() == Config.TimeMode.REAL_TIME) {
            Long lastMs = chunk.getExistingDataOrNull(ModAttachments.LAST_ACTIVE_REAL_TIME);
            if (lastMs == null) return 0;
            base = Math.max(0, (System.currentTimeMillis() - lastMs) / 50L); // 50ms per tick
        } else {
            Long lastGameTime = chunk.getExistingDataOrNull(ModAttachments.LAST_ACTIVE_GAME_TIME);
            if (lastGameTime == null) return 0;
            base = Math.max(0, level.getGameTime() - lastGameTime);
        }
        return base + unclaimedSkippedTicks(level, chunk);
    }

    /**
     * The portion of {@link ModAttachments#TOTAL_SKIPPED_TICKS} added since the chunk was last stamped —
     * 0 when the feature is off or the chunk was never stamped.
     */
    private static long unclaimedSkippedTicks(ServerLevel level, LevelChunk chunk) {
        if (!Config.SIMULATE_AFTER_SLEEPING.get()) return 0;
        Long lastSeen = chunk.getExistingDataOrNull(ModAttachments.LAST_SEEN_SKIPPED_TICKS);
        if (lastSeen == null) return 0; // never stamped: nothing to attribute
        return Math.max(0, level.getData(ModAttachments.TOTAL_SKIPPED_TICKS) - lastSeen);
    }

    /** Stamps the chunk as just-active: both clocks, plus the skipped-tick watermark. */
    private static void stamp(LevelChunk chunk, ServerLevel level) {
        chunk.setData(ModAttachments.LAST_ACTIVE_GAME_TIME, level.getGameTime());
        chunk.setData(ModAttachments.LAST_ACTIVE_REAL_TIME, System.currentTimeMillis());
        chunk.setData(ModAttachments.LAST_SEEN_SKIPPED_TICKS, level.getData(ModAttachments.TOTAL_SKIPPED_TICKS));
    }

    /** The dimension's active-chunk set, created on first use. */
    private static Set<Long> active(ServerLevel level) {
        return ACTIVE_CHUNKS.computeIfAbsent(level.dimension(), k -> ConcurrentHashMap.newKeySet());
    }

    /** The loaded chunk at the packed position, via the non-blocking lookup (null while unloaded). */
    private static @Nullable LevelChunk chunkAt(ServerLevel level, long packedPos) {
        ChunkPos pos = ChunkPos.unpack(packedPos);
        return level.getChunkSource().getChunkNow(pos.x(), pos.z());
    }

    private static @Nullable LevelChunk resolveChunk(@Nullable ChunkHolder holder, ServerLevel level, long packedPos) {
        if (holder != null) {
            LevelChunk chunk = holder.getTickingChunk();
            if (chunk != null) {
                return chunk;
            }
        }
        return chunkAt(level, packedPos);
    }

    private static void clearAll() {
        PENDING.clear();
        ACTIVE_CHUNKS.clear();
        LAST_CLOCK.clear();
        LAST_SUB_SEASON.clear();
        SNOW_QUEUE.clear();
        ChunkSimScheduler.clear();
    }

    private static String describe(long ticks) {
        long seconds = ticks / 20;
        if (seconds < 60) return seconds + "s";
        if (seconds < 3600) return (seconds / 60) + "m " + (seconds % 60) + "s";
        return (seconds / 3600) + "h " + ((seconds % 3600) / 60) + "m";
    }
}

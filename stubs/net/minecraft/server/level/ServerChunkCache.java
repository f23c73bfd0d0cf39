// Stand-in for Minecraft, not the real class. An unloaded chunk keeps its blocks and data, as if saved.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkTicketLevelUpdatedEvent;

import org.jspecify.annotations.Nullable;

public class ServerChunkCache {
    private static final int FULL = 33;
    private static final int UNLOADED = 66;

    private final ServerLevel level;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Long, Integer> ticketLevels = new HashMap<>();
    private final Set<Long> loaded = new HashSet<>();

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public @Nullable LevelChunk getChunkNow(int x, int z) {
        long key = new ChunkPos(x, z).pack();
        return loaded.contains(key) ? chunks.get(key) : null;
    }

    // The host's part: a chunk finishes loading.
    public LevelChunk load(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        loaded.add(pos.pack());
        return chunks.computeIfAbsent(pos.pack(), k -> new LevelChunk(level, pos));
    }

    // The host's part: the chunk is loaded during the event, and unloaded after it above level 33.
    public LevelChunk setTicketLevel(int x, int z, int ticketLevel) {
        LevelChunk chunk = load(x, z);
        long key = chunk.getPos().pack();
        int old = ticketLevels.getOrDefault(key, UNLOADED);
        ticketLevels.put(key, ticketLevel);
        NeoForge.EVENT_BUS.post(new ChunkTicketLevelUpdatedEvent(level, key, old, ticketLevel,
                new ChunkHolder(ChunkLevel.isBlockTicking(old) ? chunk : null)));
        if (ticketLevel > FULL) loaded.remove(key);
        return chunk;
    }
}

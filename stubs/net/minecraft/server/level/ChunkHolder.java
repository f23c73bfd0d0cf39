// Stand-in for Minecraft, not the real class.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

/**
 * The chunk is fixed at construction, whereas Minecraft's holder reports one only while its chunk
 * is ticking.
 */
public final class ChunkHolder {
    private final @Nullable LevelChunk tickingChunk;

    public ChunkHolder(@Nullable LevelChunk tickingChunk) {
        this.tickingChunk = tickingChunk;
    }

    public @Nullable LevelChunk getTickingChunk() {
        return tickingChunk;
    }
}

// Stand-in for Minecraft, not the real class. One biome and one weather for the whole level.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final Holder<Biome> biome;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final GameRules gameRules = new GameRules();
    private final RandomSource random = RandomSource.create(0L);
    public boolean raining;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType, Holder<Biome> biome) {
        this.server = server;
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.biome = biome;
        server.getAllLevels().add(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Fixed at -64 to 319 here, while Minecraft takes the height range from the dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    /**
     * Only the two clocks advance, where Minecraft's level tick also runs weather, block and
     * entity ticks.
     */
    public void tick() {
        gameTime++;
        clockTime++;
    }

    private @Nullable LevelChunk chunkAt(BlockPos pos) {
        return chunkSource.getChunkNow(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public boolean hasChunkAt(BlockPos pos) {
        return chunkAt(pos) != null;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos);
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = chunkAt(pos);
        if (chunk == null) return false;
        chunk.setBlockState(pos, state);
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        LevelChunk chunk = chunkAt(blockEntity.getBlockPos());
        if (chunk != null) chunk.getBlockEntities().put(blockEntity.getBlockPos(), blockEntity);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    /**
     * Only the flag is read, where Minecraft also checks sky exposure, height and biome
     * precipitation.
     */
    public boolean isRainingAt(BlockPos pos) {
        return raining;
    }
}

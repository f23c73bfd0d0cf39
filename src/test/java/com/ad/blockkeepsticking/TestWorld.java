/*
 * Constructs the mod once, in a static block, and a fresh server and level per instance. It then
 * offers helpers the tests chain: moving a chunk's ticket, ticking the server, sending chunk 0
 * away and back, and placing or reading blocks. Each instance resets the config, marks the given
 * mods loaded, and posts a stop event, then a start event. It leaves chunks 0 and 1 loaded, not
 * ticking, with an hour of inhabited time.
 */
package com.ad.blockkeepsticking;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/** The host's part, as the example plays it: the mod loaded once, then a started server and world per test. */
final class TestWorld {

    /** Ticket levels: 31 ticks blocks; 34 is out of ticking range, and unloaded. */
    static final int TICKING = 31;
    static final int UNLOADED = 34;

    /**
     * Static, so the one container serves every instance's config registration.
     */
    private static final ModContainer CONTAINER = new ModContainer(ADBlockKeepsTicking.MODID);

    static {
        new ADBlockKeepsTicking(new EventBus(), CONTAINER);
        NeoForge.EVENT_BUS.register(ChunkActivityTracker.class);
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level;

    TestWorld() {
        // Temperature 0.8, no biome tags and no mods named, so Serene Seasons counts as unloaded.
        this(Level.OVERWORLD, 0.8f, Set.of());
    }

    /** Chunks (0, 0) and (1, 0) are loaded, not ticking, and inhabited for an hour. */
    TestWorld(ResourceKey<Level> dimension, float temperature, Set<TagKey<Biome>> biomeTags, String... mods) {
        CONTAINER.registerConfig(ModConfig.Type.LOCAL, Config.SPEC); // every option back to its default
        ModList.get().setLoaded(mods);
        // Each instance has its own server and recipe manager, so the recipe is added per world.
        server.getRecipeManager().addRecipe(new SmeltingRecipe(Items.RAW_IRON, new ItemStack(Items.IRON_INGOT, 1), 0.7f, 200));
        level = new ServerLevel(server, dimension, new DimensionType(false), new Holder<>(new Biome(temperature), biomeTags));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent()); // the last test's server
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
        // 72000 inhabited ticks, an hour at 20 ticks a second, at ticket level 33: loaded but out
        // of ticking range.
        ticket(0, 33).setInhabitedTime(72000);
        ticket(1, 33).setInhabitedTime(72000);
    }

    LevelChunk ticket(int chunkX, int ticketLevel) {
        // Returns the chunk so callers can chain setInhabitedTime or setData; z is fixed at 0.
        return level.getChunkSource().setTicketLevel(chunkX, 0, ticketLevel);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Chunk 0 ticks, stops ticking for {@code ticks}, then ticks again until its catch-up has run. */
    void away(int ticks) {
        // The tick before the gap makes the missed time 1 + ticks, e.g. 6001 for away(6000).
        ticket(0, TICKING);
        tick(1);
        ticket(0, UNLOADED);
        tick(ticks);
        ticket(0, TICKING);
        tick(2);
    }

    void set(int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_CLIENTS);
    }

    BlockState at(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z));
    }

    BlockPos farmland(int x, int z, int moisture) {
        // Farmland sits at y 63, the floor the tests build on; crops go at y 64.
        BlockPos pos = new BlockPos(x, 63, z);
        level.setBlock(pos, Blocks.FARMLAND.defaultBlockState().setValue(FarmlandBlock.MOISTURE, moisture), Block.UPDATE_CLIENTS);
        return pos;
    }

    FurnaceBlockEntity furnace(int x, int rawIron, int coal) {
        // Furnaces sit at y 64 and z 1, so x alone picks the chunk: 0 to 15 is chunk 0, 16 to 31
        // chunk 1.
        BlockPos pos = new BlockPos(x, 64, 1);
        level.setBlock(pos, Blocks.FURNACE.defaultBlockState(), Block.UPDATE_CLIENTS);
        FurnaceBlockEntity furnace = new FurnaceBlockEntity(pos);
        furnace.setItem(0, new ItemStack(Items.RAW_IRON, rawIron));
        furnace.setItem(1, new ItemStack(Items.COAL, coal));
        level.setBlockEntity(furnace);
        return furnace;
    }

    static int ingots(FurnaceBlockEntity furnace) {
        // Slot 2 is the result slot.
        return furnace.getItem(2).getCount();
    }
}

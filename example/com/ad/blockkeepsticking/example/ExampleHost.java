/*
 * Runs the mod through one catch-up and prints the result. It constructs the mod, subscribes
 * ChunkActivityTracker to the NeoForge bus, and builds a server with an iron smelting recipe and
 * an overworld. It then furnishes chunk (0, 0) with a loaded furnace and a row of wet farmland.
 * The chunk ticks for a second, drops out of ticking range for 6000 ticks, then comes back, and
 * the furnace slots and farmland moisture are printed before and after.
 */
package com.ad.blockkeepsticking.example;

import com.ad.blockkeepsticking.ADBlockKeepsTicking;
import com.ad.blockkeepsticking.ChunkActivityTracker;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Plays the host: loads the mod into the stand-in server, lets one chunk stop ticking for five
 * in-game minutes, and prints its furnace and farmland before and after the catch-up.
 */
public final class ExampleHost {

    public static void main(String[] args) {
        // Only the constructor's side effects matter here; the instance itself is dropped.
        new ADBlockKeepsTicking(new EventBus(), new ModContainer(ADBlockKeepsTicking.MODID));
        // Registering the class rather than an instance subscribes its static handler methods, as
        // the NeoForge bus does for classes.
        NeoForge.EVENT_BUS.register(ChunkActivityTracker.class);

        MinecraftServer server = new MinecraftServer();
        // The furnace's raw iron smelts by this recipe: one ingot per 200 ticks of cooking, with
        // 0.7 experience.
        server.getRecipeManager().addRecipe(new SmeltingRecipe(Items.RAW_IRON, new ItemStack(Items.IRON_INGOT, 1), 0.7f, 200));
        ServerLevel overworld = new ServerLevel(server, Level.OVERWORLD, new DimensionType(false), new Holder<>(new Biome(0.8f), Set.of()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());

        // A chunk a player has spent an hour in, loaded but not yet ticking.
        ServerChunkCache chunks = overworld.getChunkSource();
        // 72000 inhabited ticks are one hour at 20 ticks a second (60 × 60 × 20); ticket level 33
        // sits above TestWorld's TICKING of 31.
        chunks.setTicketLevel(0, 0, 33).setInhabitedTime(72000);
        BlockPos furnacePos = new BlockPos(2, 64, 2);
        overworld.setBlock(furnacePos, Blocks.FURNACE.defaultBlockState(), Block.UPDATE_CLIENTS);
        // The block entity is built apart from the block, filled, and only then attached to the
        // level.
        FurnaceBlockEntity furnace = new FurnaceBlockEntity(furnacePos);
        furnace.setItem(0, new ItemStack(Items.RAW_IRON, 8));
        furnace.setItem(1, new ItemStack(Items.COAL, 2));
        overworld.setBlockEntity(furnace);
        // Eight farmland blocks at x 4 to 11, all at full moisture 7, so any drying shows as a
        // drop; only the first one is printed.
        for (int x = 4; x < 12; x++) {
            overworld.setBlock(new BlockPos(x, 63, 8), Blocks.FARMLAND.defaultBlockState().setValue(FarmlandBlock.MOISTURE, 7), Block.UPDATE_CLIENTS);
        }
        BlockPos farmland = new BlockPos(4, 63, 8);

        // This is the chunk's first entry into ticking range, which CatchUpTest expects to bring
        // no catch-up, so the before line reflects only the 20 ticks run here.
        chunks.setTicketLevel(0, 0, 31);
        tick(server, 20);
        System.out.println("before: furnace " + slots(furnace) + ", farmland moisture " + overworld.getBlockState(farmland).getValue(FarmlandBlock.MOISTURE));

        chunks.setTicketLevel(0, 0, 34); // out of ticking range: the tracker stamps it
        tick(server, 6000); // five in-game minutes
        chunks.setTicketLevel(0, 0, 31); // back in range: the next ticks catch it up
        // Two ticks on return, as TestWorld.away also uses, so the catch-up has run by the print.
        tick(server, 2);
        System.out.println("after:  furnace " + slots(furnace) + ", farmland moisture " + overworld.getBlockState(farmland).getValue(FarmlandBlock.MOISTURE));

        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /**
     * Slots 0, 1 and 2 are the furnace's input, fuel and result, the vanilla furnace order.
     */
    private static String slots(FurnaceBlockEntity furnace) {
        return "[input " + furnace.getItem(0) + ", fuel " + furnace.getItem(1) + ", result " + furnace.getItem(2) + "]";
    }
}

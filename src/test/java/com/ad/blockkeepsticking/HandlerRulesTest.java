/*
 * Calls FurnaceHandler and FarmlandHandler directly, with no scheduler or tracker, and fixes their
 * rules by exact numbers. Furnace cases fill a furnace's fuel and result slots and run one
 * simulate call. They expect a stop one smelt short of what input, fuel, result room or time
 * allows, fuel that leaves a remainder to be kept, and stored burn time to be spent first.
 * Farmland cases place a block, optionally wheat above it, simulate 6000 ticks and read the
 * resulting state.
 */
package com.ad.blockkeepsticking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ad.blockkeepsticking.handlers.FarmlandHandler;
import com.ad.blockkeepsticking.handlers.FurnaceHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class HandlerRulesTest {

    private final TestWorld world = new TestWorld();

    /**
     * Passes null state and position, which TickingObject's signature allows.
     */
    private FurnaceBlockEntity furnace(int rawIron, ItemStack fuel, ItemStack result, long ticks) {
        FurnaceBlockEntity furnace = world.furnace(1, rawIron, 0);
        furnace.setItem(1, fuel);
        furnace.setItem(2, result);
        new FurnaceHandler().simulate(furnace, ticks, world.level, null, null);
        return furnace;
    }

    /**
     * Counts the input used up rather than the result slot, so a pre-filled result doesn't skew
     * the number.
     */
    private int smelted(int rawIron, int coal, ItemStack result, long ticks) {
        return rawIron - furnace(rawIron, new ItemStack(Items.COAL, coal), result, ticks).getItem(0).getCount();
    }

    @Test
    void furnaceSmeltsWhatEveryResourceAllowsLessOne() {
        // 1000 ticks give 5 smelts of 200 each, held to 4.
        assertEquals(4, smelted(64, 64, ItemStack.EMPTY, 1000));
        // One coal burns 1600 ticks, 8 smelts, held to 7.
        assertEquals(7, smelted(64, 1, ItemStack.EMPTY, 100_000));
        assertEquals(2, smelted(3, 64, ItemStack.EMPTY, 100_000));
        // 60 ingots leave room for 4 more in a stack of 64, held to 3.
        assertEquals(3, smelted(64, 64, new ItemStack(Items.IRON_INGOT, 60), 100_000));
        // Coal in the result slot can't stack with iron ingots, so nothing smelts.
        assertEquals(0, smelted(64, 64, new ItemStack(Items.COAL, 1), 100_000));
    }

    @Test
    void fuelThatLeavesARemainderIsKeptAndOnlyStoredBurnTimeIsSpent() {
        // The lava bucket, a fuel that leaves a remainder, isn't burned; with no stored burn time,
        // nothing smelts.
        FurnaceBlockEntity furnace = furnace(64, new ItemStack(Items.LAVA_BUCKET, 1), ItemStack.EMPTY, 100_000);
        assertEquals(0, TestWorld.ingots(furnace));
        // 1000 stored ticks allow 5 smelts, held to 4; 4 × 200 = 800 spent leaves 200, and the
        // bucket stays.
        furnace.litTimeRemaining = 1000;
        assertTrue(new FurnaceHandler().simulate(furnace, 100_000, world.level, null, null));
        assertEquals(4, TestWorld.ingots(furnace));
        assertEquals(1, furnace.getItem(1).getCount());
        assertEquals(200, furnace.litTimeRemaining);
    }

    @Test
    void storedBurnTimeIsSpentBeforeNewFuel() {
        FurnaceBlockEntity furnace = world.furnace(1, 3, 2);
        furnace.litTimeRemaining = 100;
        new FurnaceHandler().simulate(furnace, 100_000, world.level, null, null);
        // Two smelts need 400 ticks: 100 stored, then one coal of 1600.
        assertEquals(2, TestWorld.ingots(furnace));
        assertEquals(1, furnace.getItem(1).getCount());
        // 100 + 1600 − 400 = 1300 burn ticks left; litTotalTime is the new coal's full 1600.
        assertEquals(1300, furnace.litTimeRemaining);
        assertEquals(1600, furnace.litTotalTime);
        // Both smelts are counted under the one recipe, as a vanilla furnace tracks them for the
        // experience paid later.
        assertEquals(2, furnace.recipesUsed.values().iterator().next());
    }

    /**
     * Farmland at (x, 63, 1) with wheat directly above at y 64, simulated for 6000 ticks.
     */
    private BlockState farmland(int x, int moisture, boolean crop) {
        BlockPos pos = world.farmland(x, 1, moisture);
        if (crop) world.set(x, 64, 1, Blocks.WHEAT);
        new FarmlandHandler().simulate((FarmlandBlock) Blocks.FARMLAND, 6000, world.level, world.level.getBlockState(pos), pos);
        return world.level.getBlockState(pos);
    }

    @Test
    void farmlandRehydratesDriesRevertsOrIsKeptByACrop() {
        // The water lies within vanilla farmland's four-block reach of x 2, but not of x 8 and
        // beyond.
        world.set(1, 63, 3, Blocks.WATER);
        assertEquals(7, farmland(2, 2, false).getValue(FarmlandBlock.MOISTURE));
        // 6000 ticks give 4 random ticks.
        assertEquals(3, farmland(8, 7, false).getValue(FarmlandBlock.MOISTURE));
        // Moisture 3 minus 4 random ticks runs out, and with no crop on top it reverts to dirt.
        assertTrue(farmland(10, 3, false).is(Blocks.DIRT));
        // The wheat keeps it farmland, dried to 0.
        assertEquals(0, farmland(12, 3, true).getValue(FarmlandBlock.MOISTURE));
    }
}

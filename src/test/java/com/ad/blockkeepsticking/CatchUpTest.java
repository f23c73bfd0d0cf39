/*
 * Drives whole catch-up scenarios through TestWorld: each test moves chunk tickets in and out of
 * ticking range, ticks the server, and checks furnace output and farmland moisture. Together the
 * tests fix several rules. Catch-up is expected on a return to ticking, not on a chunk's first
 * activation. A large clock jump catches loaded chunks up at once and unloaded ones when they next
 * tick. Time may be game or wall-clock time, is capped, then taxed, and inhabited time gates it.
 * Disabled names are trimmed and case-insensitive, and activation of a chunk not yet loaded is
 * retried, then dropped.
 */
package com.ad.blockkeepsticking;

import static com.ad.blockkeepsticking.TestWorld.TICKING;
import static com.ad.blockkeepsticking.TestWorld.UNLOADED;
import static com.ad.blockkeepsticking.TestWorld.ingots;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkTicketLevelUpdatedEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;

class CatchUpTest {

    /**
     * JUnit builds a new test instance per method by default, so each test gets its own server and
     * level.
     */
    private final TestWorld world = new TestWorld();

    @Test
    void chunkCatchesUpWhenItTicksAgainButNotOnItsFirstActivation() {
        // world.furnace takes x, raw iron and coal: x 1 lies in chunk 0.
        FurnaceBlockEntity furnace = world.furnace(1, 8, 2);
        world.farmland(4, 8, 7);
        // 6000 ticks pass with the chunk loaded but never ticking; its first activation must still
        // bring no ingot.
        world.tick(6000);
        world.ticket(0, TICKING);
        world.tick(2);
        assertEquals(0, ingots(furnace));

        // away adds one ticking tick before the gap, so the missed time is 6001 ticks, as the
        // comments below count.
        world.away(6000);
        // 30 smelts' time; the input allows 8, one held back; 1400 ticks of burn take one coal.
        assertEquals(7, ingots(furnace));
        assertEquals(1, furnace.getItem(1).getCount());
        // 6001 ticks at 3 random ticks a section: 4 random ticks for the farmland.
        assertEquals(3, world.at(4, 63, 8).getValue(FarmlandBlock.MOISTURE));
    }

    @Test
    void clockJumpCatchesUpLoadedChunksNowAndUnloadedOnesWhenTheyActivate() {
        // x 1 lies in chunk 0 and x 17 in chunk 1, so the two furnaces load and unload separately.
        FurnaceBlockEntity loaded = world.furnace(1, 64, 64);
        FurnaceBlockEntity unloaded = world.furnace(17, 64, 64);
        world.ticket(0, TICKING);
        world.ticket(1, TICKING);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent()); // the spawn area loads before the server has started
        world.tick(1);
        world.ticket(1, UNLOADED);
        world.level.setDayTime(world.level.getOverworldClockTime() + 199); // with the tick, a jump of 200
        world.tick(2);
        // A 200-tick jump is expected to leave the level's skipped total at zero.
        assertEquals(0L, world.level.getData(ModAttachments.TOTAL_SKIPPED_TICKS));

        // A 6000-tick jump is 30 smelts' time; with 64 iron and 64 coal the loaded furnace is
        // expected to stop one short, at 29.
        world.level.setDayTime(world.level.getOverworldClockTime() + 6000);
        world.tick(2);
        assertEquals(29, ingots(loaded));
        assertEquals(0, ingots(unloaded));
        world.ticket(1, TICKING);
        world.tick(2);
        assertEquals(29, ingots(unloaded));
    }

    @Test
    void realTimeModeCountsWallClockTime() {
        // This lasts only for this test, since the next TestWorld re-registers the config with its
        // defaults.
        Config.TIME_MODE.set(Config.TimeMode.REAL_TIME);
        FurnaceBlockEntity furnace = world.furnace(1, 64, 64);
        world.ticket(0, TICKING);
        world.tick(1);
        // The stamp is set 300,000 ms, five minutes, back; at 20 ticks a second that is 6000
        // ticks, 30 smelts, held to 29.
        world.ticket(0, UNLOADED).setData(ModAttachments.LAST_ACTIVE_REAL_TIME, System.currentTimeMillis() - 300_000);
        world.tick(1);
        world.ticket(0, TICKING);
        world.tick(2);
        assertEquals(29, ingots(furnace));
    }

    @Test
    void limitsCapThenTaxAndInhabitedTimeGates() {
        // The cap comes before the tax: taxing first would give 3000, capped to 2000, 10 smelts
        // held to 9, not the 4 asserted.
        Config.MAX_CATCH_UP_TICKS.set(2000L);
        Config.LAZY_TAX_PERCENT.set(50);
        FurnaceBlockEntity furnace = world.furnace(1, 64, 64);
        world.away(6000);
        // 6001 capped to 2000, then halved: 5 smelts, one held back.
        assertEquals(4, ingots(furnace));

        // With inhabited time lowered to 5999, a second 6000-tick absence is expected to add
        // nothing.
        world.ticket(0, TICKING).setInhabitedTime(5999);
        world.away(6000);
        assertEquals(4, ingots(furnace));
    }

    @Test
    void disabledSimulationsAreSkippedWhateverTheirCase() {
        // Spaces and the capital F are expected not to matter: furnaces stay disabled while
        // farmland still runs.
        Config.DISABLED_SIMULATIONS.set(List.of(" Furnaces "));
        FurnaceBlockEntity furnace = world.furnace(1, 8, 2);
        world.farmland(4, 8, 7);
        world.away(6000);
        assertEquals(0, ingots(furnace));
        assertEquals(3, world.at(4, 63, 8).getValue(FarmlandBlock.MOISTURE));
    }

    @Test
    void activationOfAnUnloadedChunkIsRetriedThenGivenUp() {
        FurnaceBlockEntity furnace = world.furnace(1, 64, 64);
        // away(0) gives the chunk its first activation, so later activations can catch up.
        world.away(0);
        world.ticket(0, UNLOADED);
        world.tick(2000);
        activateUnloaded();
        world.tick(15); // tried at once, then again 11 ticks later
        world.level.getChunkSource().load(0, 0);
        world.tick(11);
        assertEquals(9, ingots(furnace)); // 2023 ticks

        world.ticket(0, UNLOADED);
        world.tick(2000);
        activateUnloaded();
        world.tick(40); // three retries, then given up
        world.level.getChunkSource().load(0, 0);
        world.tick(40);
        // Still 9: after three failed retries the activation is dropped, so loading the chunk
        // afterwards brings nothing.
        assertEquals(9, ingots(furnace));
    }

    /** The ticket level rises to ticking while the chunk has yet to load. */
    private void activateUnloaded() {
        // Posted directly while the chunk is unloaded, so the handler sees a ticking ticket level
        // before the chunk source holds the chunk.
        NeoForge.EVENT_BUS.post(new ChunkTicketLevelUpdatedEvent(world.level, new ChunkPos(0, 0).pack(), UNLOADED, TICKING, null));
    }
}

/*
 * Catches a farmland block's moisture up over elapsed ticks, converting them into a random-tick
 * count through TickMath.growthSteps. Hydrated farmland, meaning water nearby or rain above, jumps
 * straight to full moisture. Dry farmland loses one moisture level per random tick, and reverts to
 * its base block when the ticks outlast its moisture and shouldMaintainFarmland is false. The
 * return value reports whether the block changed.
 */
package com.ad.blockkeepsticking.handlers;

import com.ad.blockkeepsticking.simulation.TickMath;
import com.ad.blockkeepsticking.simulation.TickingObject;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class FarmlandHandler implements TickingObject<FarmlandBlock> {

    @Override
    public Class<FarmlandBlock> type() {
        return FarmlandBlock.class;
    }

    @Override
    public String name() {
        return "farmland";
    }

    @Override
    public boolean simulate(FarmlandBlock farmland, long ticks, ServerLevel level, @Nullable BlockState state, @Nullable BlockPos pos) {
        // Without a real state, position and moisture property there is nothing to update.
        if (state == null || pos == null || !state.hasProperty(FarmlandBlock.MOISTURE)) {
            return false;
        }
        int randomTicks = TickMath.growthSteps(ticks, level, 1.0);
        if (randomTicks <= 0) {
            return false;
        }

        int moisture = state.getValue(FarmlandBlock.MOISTURE);
        boolean hydrated = FarmlandBlock.isNearWater(level, pos) || level.isRainingAt(pos.above());

        if (hydrated) {
            if (moisture >= FarmlandBlock.MAX_MOISTURE) {
                return false;
            }
            level.setBlock(pos, state.setValue(FarmlandBlock.MOISTURE, FarmlandBlock.MAX_MOISTURE), Block.UPDATE_CLIENTS);
            return true;
        }

        // Dry: moisture drains while the block survives, then it reverts.
        if (randomTicks > moisture && !FarmlandBlock.shouldMaintainFarmland(level, pos)) {
            // For example, moisture 3 with 5 random ticks reverts instead of bottoming out at 0.
            farmland.turnToBaseBlock(null, state, level, pos);
            return true;
        }
        // For example, moisture 7 with 3 random ticks gives 4, and moisture 3 with 3 random ticks
        // gives 0 and keeps the block.
        int newMoisture = Math.max(0, moisture - randomTicks);
        if (newMoisture == moisture) {
            return false;
        }
        level.setBlock(pos, state.setValue(FarmlandBlock.MOISTURE, newMoisture), Block.UPDATE_CLIENTS);
        return true;
    }
}

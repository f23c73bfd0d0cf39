// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;

public class Biome {
    private final float baseTemperature;

    public Biome(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    /**
     * Uses base temperature only, skipping Minecraft's height-adjusted temperature, light and
     * source-block checks.
     */
    public boolean shouldFreeze(Level level, BlockPos pos) {
        if (!level.getFluidState(pos).is(Fluids.WATER) || baseTemperature >= 0.15f) {
            return false;
        }
        for (BlockPos side : List.of(pos.north(), pos.south(), pos.east(), pos.west())) {
            if (!level.getFluidState(side).is(Fluids.WATER)) return true;
        }
        return false;
    }
}

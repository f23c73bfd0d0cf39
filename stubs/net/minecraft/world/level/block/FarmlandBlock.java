// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;

import org.jspecify.annotations.Nullable;

public class FarmlandBlock extends Block {
    public static final IntegerProperty MOISTURE = new IntegerProperty();
    public static final int MAX_MOISTURE = 7;

    public FarmlandBlock() {
        super(true, Fluids.EMPTY, MOISTURE);
    }

    public static boolean isNearWater(Level level, BlockPos pos) {
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                for (int dy = 0; dy <= 1; dy++) {
                    if (level.getFluidState(new BlockPos(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz)).is(Fluids.WATER)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only wheat above counts here, where Minecraft accepts any block in its farmland-maintaining
     * tag.
     */
    public static boolean shouldMaintainFarmland(Level level, BlockPos pos) {
        return level.getBlockState(pos.above()).is(Blocks.WHEAT);
    }

    /**
     * Only swaps in dirt, skipping Minecraft's pushing of entities upward and its game event.
     */
    public void turnToBaseBlock(@Nullable Object entity, BlockState state, Level level, BlockPos pos) {
        level.setBlock(pos, Blocks.DIRT.defaultBlockState(), UPDATE_CLIENTS);
    }
}

// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class IceBlock extends Block {
    public IceBlock() {
        super(true, Fluids.EMPTY);
    }

    /**
     * Always gives water, where Minecraft removes the ice in ultrawarm dimensions.
     */
    public void melt(BlockState state, Level level, BlockPos pos) {
        level.setBlock(pos, Blocks.WATER.defaultBlockState(), UPDATE_CLIENTS);
    }
}

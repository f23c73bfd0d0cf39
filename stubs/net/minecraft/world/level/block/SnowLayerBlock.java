// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class SnowLayerBlock extends Block {
    public SnowLayerBlock() {
        super(false, Fluids.EMPTY);
    }

    @Override
    public boolean canSurvive(Level level, BlockPos pos) {
        // Refuses only ice; Minecraft also refuses packed ice and barriers.
        BlockState below = level.getBlockState(pos.below());
        return below.blocksMotion() && !below.is(Blocks.ICE);
    }
}

// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    private final BlockPos pos;

    protected BlockEntity(BlockPos pos) {
        this.pos = pos.immutable();
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    /**
     * Does nothing here, unlike Minecraft, which marks the chunk for saving.
     */
    public void setChanged() {
    }
}

// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class FurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public FurnaceBlockEntity(BlockPos pos) {
        super(pos);
    }
}

// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = new Block(false, Fluids.EMPTY);
    public static final Block DIRT = new Block(true, Fluids.EMPTY);
    public static final Block WATER = new Block(false, Fluids.WATER);
    public static final Block FARMLAND = new FarmlandBlock();
    public static final Block SNOW = new SnowLayerBlock();
    public static final Block ICE = new IceBlock();
    /**
     * A plain block here, without the age property of Minecraft's crop block.
     */
    public static final Block WHEAT = new Block(false, Fluids.EMPTY);
    public static final Block FURNACE = new Block(true, Fluids.EMPTY);
}

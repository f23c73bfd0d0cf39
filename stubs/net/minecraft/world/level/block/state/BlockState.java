// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean blocksMotion() {
        return block.blocksMotion();
    }

    public FluidState getFluidState() {
        return block.fluid();
    }

    public boolean canSurvive(Level level, BlockPos pos) {
        return block.canSurvive(level, pos);
    }

    public boolean hasProperty(IntegerProperty property) {
        return values.containsKey(property);
    }

    /**
     * A missing property throws NullPointerException from unboxing here, where Minecraft throws
     * IllegalArgumentException.
     */
    public int getValue(IntegerProperty property) {
        return values.get(property);
    }

    /**
     * Takes any property and value without Minecraft's checks, and builds a new state each call.
     */
    public BlockState setValue(IntegerProperty property, int value) {
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }
}

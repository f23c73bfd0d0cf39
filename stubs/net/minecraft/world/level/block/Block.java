// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;

    private final boolean blocksMotion;
    private final FluidState fluid;
    private final BlockState defaultState;

    public Block(boolean blocksMotion, FluidState fluid, IntegerProperty... properties) {
        this.blocksMotion = blocksMotion;
        this.fluid = fluid;
        Map<IntegerProperty, Integer> values = new HashMap<>();
        for (IntegerProperty property : properties) {
            // Every property starts at 0 here, unlike Minecraft, where a block sets its own
            // default state, such as snow with one layer.
            values.put(property, 0);
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean blocksMotion() {
        return blocksMotion;
    }

    public FluidState fluid() {
        return fluid;
    }

    public boolean canSurvive(Level level, BlockPos pos) {
        return true;
    }
}

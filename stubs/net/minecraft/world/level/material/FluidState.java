// Stand-in for Minecraft, not the real class. The stand-in's fluids are their own states.
package net.minecraft.world.level.material;

public final class FluidState {
    public boolean is(FluidState fluid) {
        return this == fluid;
    }

    public boolean isEmpty() {
        return this == Fluids.EMPTY;
    }
}

// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final FluidState EMPTY = new FluidState();
    public static final FluidState WATER = new FluidState();
}

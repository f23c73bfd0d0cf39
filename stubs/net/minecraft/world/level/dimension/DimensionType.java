// Stand-in for Minecraft, not the real class.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasFixedTime) {
}

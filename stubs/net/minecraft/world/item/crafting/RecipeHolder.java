// Stand-in for Minecraft, not the real class.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T>(T value) {
}

// Stand-in for Minecraft, not the real class.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}

// Stand-in for Minecraft, not the real class. An item knows its stack size, burn time and crafting remainder.
package net.minecraft.world.item;

import org.jspecify.annotations.Nullable;

public record Item(String name, int maxStackSize, int burnTime, @Nullable Item craftingRemainder) {
    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for Minecraft, not the real class. An item knows its stack size, burn time and crafting remainder.
package net.minecraft.world.item;

import org.jspecify.annotations.Nullable;

public class Item {
    private final String name;
    final int maxStackSize;
    public final int burnTime;
    final @Nullable Item craftingRemainder;

    public Item(String name, int maxStackSize, int burnTime, @Nullable Item craftingRemainder) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.burnTime = burnTime;
        this.craftingRemainder = craftingRemainder;
    }

    @Override
    public String toString() {
        return name;
    }
}

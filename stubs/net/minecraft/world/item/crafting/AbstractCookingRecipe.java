// Stand-in for Minecraft, not the real class.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe {
    private final Item input;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(Item input, ItemStack result, float experience, int cookingTime) {
        this.input = input;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    /**
     * Matches one exact item, where Minecraft tests an ingredient that may accept several items.
     */
    public boolean matches(SingleRecipeInput in) {
        return in.item().getItem() == input;
    }

    public ItemStack assemble(SingleRecipeInput in) {
        return result.copy();
    }

    public int cookingTime() {
        return cookingTime;
    }

    public float experience() {
        return experience;
    }
}

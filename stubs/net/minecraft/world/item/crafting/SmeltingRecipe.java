// Stand-in for Minecraft, not the real class.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    /**
     * Takes one item here; Minecraft's recipe takes an Ingredient.
     */
    public SmeltingRecipe(Item input, ItemStack result, float experience, int cookingTime) {
        super(input, result, experience, cookingTime);
    }
}

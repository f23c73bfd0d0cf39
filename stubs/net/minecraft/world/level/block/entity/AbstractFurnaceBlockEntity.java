// Stand-in for Minecraft, not the real class. Slots: 0 input, 1 fuel, 2 result.
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity {
    private final ItemStack[] items = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    public int litTimeRemaining;
    public int litTotalTime;
    public float speedMultiplier = 1f;
    public final Map<RecipeHolder<?>, Integer> recipesUsed = new HashMap<>();
    /**
     * Scans every recipe on each call, without the cache or recipe type that Minecraft's check
     * uses.
     */
    public final RecipeManager.CachedCheck<SingleRecipeInput, AbstractCookingRecipe> quickCheck =
            (input, level) -> level.getServer().getRecipeManager().getRecipeFor(input);

    protected AbstractFurnaceBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getMaxStackSize() {
        return 99;
    }

    public int getBurnDuration(Level level, ItemStack fuel) {
        return fuel.isEmpty() ? 0 : fuel.getItem().burnTime();
    }

    public float getSpeedMultiplier(Level level, ItemStack fuel) {
        return 1f;
    }

    public void setRecipeUsed(@Nullable RecipeHolder<?> recipe) {
        if (recipe != null) recipesUsed.merge(recipe, 1, Integer::sum);
    }
}

// Stand-in for Minecraft, not the real class. Holds the recipes that the host adds.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;

public class RecipeManager {
    public interface CachedCheck<I, T> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level);
    }

    private final List<RecipeHolder<AbstractCookingRecipe>> recipes = new ArrayList<>();

    public void addRecipe(AbstractCookingRecipe recipe) {
        recipes.add(new RecipeHolder<>(recipe));
    }

    /**
     * Searches every recipe with no recipe type and returns the first added match.
     */
    public Optional<RecipeHolder<AbstractCookingRecipe>> getRecipeFor(SingleRecipeInput input) {
        return recipes.stream().filter(holder -> holder.value().matches(input)).findFirst();
    }
}

package com.ad.blockkeepsticking.handlers;

import com.ad.blockkeepsticking.ADBlockKeepsTicking;
import com.ad.blockkeepsticking.Config;
import com.ad.blockkeepsticking.simulation.TickingObject;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Catch-up for furnaces: performs a whole number of smelts at once, limited by elapsed time, fuel,
 * input and output space, then moves the burn clock to match.
 */
public final class FurnaceHandler implements TickingObject<AbstractFurnaceBlockEntity> {

    private static final int SLOT_INPUT = 0;
    private static final int SLOT_FUEL = 1;
    private static final int SLOT_RESULT = 2;

    @Override
    public Class<AbstractFurnaceBlockEntity> type() {
        return AbstractFurnaceBlockEntity.class;
    }

    @Override
    public String name() {
        return "furnaces";
    }

    @Override
    public boolean simulate(AbstractFurnaceBlockEntity furnace, long ticks, ServerLevel level, @Nullable BlockState state, @Nullable BlockPos pos) {
        ItemStack input = furnace.getItem(SLOT_INPUT);
        ItemStack fuel = furnace.getItem(SLOT_FUEL);
        ItemStack output = furnace.getItem(SLOT_RESULT);
        if (input.isEmpty()) {
            return false;
        }

        SingleRecipeInput recipeInput = new SingleRecipeInput(input);
        RecipeHolder<? extends AbstractCookingRecipe> holder = furnace.quickCheck.getRecipeFor(recipeInput, level).orElse(null);
        if (holder == null) {
            return false;
        }
        AbstractCookingRecipe recipe = holder.value();
        ItemStack result = recipe.assemble(recipeInput);

        // Cook time is scaled by the furnace's speed multiplier; an unusable multiplier counts as 1.
        float speed = fuel.isEmpty() ? furnace.speedMultiplier : furnace.getSpeedMultiplier(level, fuel);
        if (speed <= 0f) speed = 1f;
        // Rounded up so a smelt never finishes early. Example: cookingTime 200 at speed 2 gives
        // 100; at speed 0.3 it gives ceil(666.7) = 667.
        int cookTime = (int) Math.ceil(recipe.cookingTime() / speed);
        // A positive cookTime also keeps the divisions below from dividing by zero.
        if (result.isEmpty() || cookTime <= 0) {
            return false;
        }

        // ---- how many we can smelt, capped by every real resource ----
        int perCraft = Math.max(1, result.getCount());
        int maxResultCount = Math.min(furnace.getMaxStackSize(), result.getMaxStackSize());
        int maxByOutput;
        if (output.isEmpty()) {
            maxByOutput = maxResultCount / perCraft;
        } else {
            if (!ItemStack.isSameItemSameComponents(output, result)) {
                // A different item already in the result slot blocks all smelting.
                return false;
            }
            // Example: stack limit 64, 60 already in the slot, 1 per craft leaves room for 4.
            maxByOutput = (maxResultCount - output.getCount()) / perCraft;
        }

        int fuelTicksPerItem = furnace.getBurnDuration(level, fuel);
        // Only fuel without a crafting remainder can be consumed by shrinking its stack. Fuel that
        // leaves a remainder is not counted, so the simulated smelts are capped by the stored burn
        // time and the fuel slot stays untouched.
        boolean fuelLeavesRemainder = !fuel.isEmpty() && fuel.getCraftingRemainder() != null;
        // Computed in long so a large stack times a long burn duration cannot overflow.
        long availableFuelTicks = furnace.litTimeRemaining + (fuelLeavesRemainder ? 0L : (long) fuel.getCount() * fuelTicksPerItem);

        long maxByTime = ticks / cookTime;
        long maxByFuel = availableFuelTicks / cookTime;
        int maxByInput = input.getCount();

        // Example: 1000 ticks and cookTime 200 allow 5, 1600 fuel ticks allow 8, 3 input items
        // allow 3; the minimum 3 becomes 2 after holding one back.
        long operations = Math.min(Math.min(maxByTime, maxByFuel), Math.min(maxByInput, maxByOutput));
        // Conservative: hold one smelt back.
        operations = Math.max(0, operations - 1);
        if (operations <= 0) {
            return false;
        }
        // operations never exceeds maxByInput, an int, so the cast cannot truncate.
        int ops = (int) operations;

        // ---- fuel accounting: stored burn time first, then new fuel items ----
        long ticksNeeded = (long) ops * cookTime;
        long ticksFromStoredFuel = Math.min(furnace.litTimeRemaining, ticksNeeded);
        long ticksFromNewFuel = ticksNeeded - ticksFromStoredFuel;
        int fuelItemsConsumed = 0;
        if (ticksFromNewFuel > 0 && fuelTicksPerItem > 0) {
            // Example: 400 ticks needed, 100 stored, 300 from new fuel at 200 per item gives
            // ceil(1.5) = 2 items, capped by the fuel stack.
            fuelItemsConsumed = (int) Math.ceil((double) ticksFromNewFuel / fuelTicksPerItem);
            fuelItemsConsumed = Math.min(fuelItemsConsumed, fuel.getCount());
        }

        // ---- mutate inventory ----
        input.shrink(ops);
        if (fuelItemsConsumed > 0) {
            fuel.shrink(fuelItemsConsumed);
        }
        int produced = ops * perCraft;
        if (output.isEmpty()) {
            ItemStack newOutput = result.copy();
            newOutput.setCount(produced);
            furnace.setItem(SLOT_RESULT, newOutput);
        } else {
            output.grow(produced);
        }
        // One call per smelt so the recorded recipe uses match the smelts done.
        for (int i = 0; i < ops; i++) {
            furnace.setRecipeUsed(holder);
        }

        // ---- fuel clock: bank the consumed fuel's burn time, then spend the elapsed time ----
        long fuelTicksGained = (long) fuelItemsConsumed * fuelTicksPerItem;
        // Example: 100 stored + 400 gained − 400 spent leaves 100; the result is clamped at zero.
        furnace.litTimeRemaining = (int) Math.max(0, furnace.litTimeRemaining + fuelTicksGained - ticksNeeded);
        // Lit bar: when fully burned out zero the total so the GUI flame hides; refresh it only
        // when new fuel was burned.
        if (furnace.litTimeRemaining == 0) {
            furnace.litTotalTime = 0;
        } else if (fuelItemsConsumed > 0) {
            // The total is at least the remaining time so the flame bar never shows more than
            // full.
            furnace.litTotalTime = Math.max(furnace.litTimeRemaining, fuelTicksPerItem);
            // Stored so a later pass with an empty fuel slot reuses this multiplier.
            furnace.speedMultiplier = speed;
        }

        if (Config.DEBUG_LOGGING.get()) {
            ADBlockKeepsTicking.LOGGER.info("[catch-up] furnace {}: {} smelts over {}t, {} fuel used ({} left), +{} output, burn {}t left, xp credited {}",
                    pos, ops, ticks, fuelItemsConsumed, fuel.getCount(), produced,
                    furnace.litTimeRemaining, String.format("%.2f", ops * recipe.experience()));
        }
        furnace.setChanged();
        return true;
    }
}

// Stand-in for Minecraft, not the real class.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private int tickCount;

    public List<ServerLevel> getAllLevels() {
        return levels;
    }

    public int getTickCount() {
        return tickCount;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    // The host: every level's game time and clock move on by one, then ServerTickEvent.Post.
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels) {
            level.tick();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}

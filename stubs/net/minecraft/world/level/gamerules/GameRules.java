// Stand-in for Minecraft, not the real class. Every rule keeps its default.
package net.minecraft.world.level.gamerules;

public final class GameRules {
    public record GameRule<T>(T defaultValue) {
    }

    public static final GameRule<Integer> RANDOM_TICK_SPEED = new GameRule<>(3);

    public <T> T get(GameRule<T> rule) {
        return rule.defaultValue();
    }
}

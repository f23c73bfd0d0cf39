package com.ad.blockkeepsticking.simulation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.gamerules.GameRules;

public final class TickMath {

    /** Blocks in a 16x16x16 section, among which each game tick's random ticks fall. */
    private static final double SECTION_BLOCKS = 4096.0;

    private TickMath() {
    }

    /**
     * Random ticks one block gets over {@code ticks} game ticks at the level's random tick speed,
     * times {@code chance}, rounded down.
     */
    public static int growthSteps(long ticks, ServerLevel level, double chance) {
        if (ticks <= 0) {
            return 0;
        }
        int speed = level.getGameRules().get(GameRules.RANDOM_TICK_SPEED);
        return (int) Math.floor(ticks * speed / SECTION_BLOCKS * chance);
    }
}

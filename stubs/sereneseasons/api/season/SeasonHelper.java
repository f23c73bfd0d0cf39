// Stand-in for Serene Seasons, not the real class. The season follows the level's day clock.
package sereneseasons.api.season;

import net.minecraft.world.level.Level;

public final class SeasonHelper {
    public static final int DAYS_PER_SUB_SEASON = 8;

    private record State(Season getSeason, Season.SubSeason getSubSeason) implements ISeasonState {
    }

    public static ISeasonState getSeasonState(Level level) {
        long day = level.getOverworldClockTime() / 24000L;
        Season.SubSeason sub = Season.SubSeason.values()[(int) (day / DAYS_PER_SUB_SEASON % 12)];
        return new State(sub.getSeason(), sub);
    }
}

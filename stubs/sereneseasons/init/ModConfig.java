// Stand-in for Serene Seasons, not the real class. Only the overworld has seasons.
package sereneseasons.init;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ModConfig {
    public static final SeasonsConfig seasons = new SeasonsConfig();

    public static final class SeasonsConfig {
        private final Set<ResourceKey<Level>> whitelistedDimensions = Set.of(Level.OVERWORLD);

        public boolean isDimensionWhitelisted(ResourceKey<Level> dimension) {
            return whitelistedDimensions.contains(dimension);
        }
    }
}

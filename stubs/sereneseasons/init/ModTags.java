// Stand-in for Serene Seasons, not the real class.
package sereneseasons.init;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class ModTags {
    public static final class Biomes {
        public static final TagKey<Biome> BLACKLISTED_BIOMES = new TagKey<>(new Identifier("sereneseasons", "blacklisted_biomes"));
        public static final TagKey<Biome> TROPICAL_BIOMES = new TagKey<>(new Identifier("sereneseasons", "tropical_biomes"));
    }
}

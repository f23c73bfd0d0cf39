package com.ad.blockkeepsticking.compat;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.fml.ModList;

import org.jspecify.annotations.Nullable;

import sereneseasons.api.season.SeasonHelper;
import sereneseasons.init.ModConfig;
import sereneseasons.init.ModTags;

/**
 * Static helper over Serene Seasons' API. Its classes are only touched once {@link #isLoaded()} holds,
 * so the mod runs without it.
 */
public final class SereneSeasonsCompat {

    private static final String MODID = "sereneseasons";

    private static @Nullable Boolean loaded;

    private SereneSeasonsCompat() {
    }

    public static boolean isLoaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded(MODID);
        }
        return loaded;
    }

    /** Forgets the cached lookup; called at every server start. */
    public static void reset() {
        loaded = null;
    }

    /** The level's season by its enum name, e.g. {@code "WINTER"}; null without Serene Seasons. */
    public static @Nullable String season(ServerLevel level) {
        return isLoaded() ? SeasonHelper.getSeasonState(level).getSeason().name() : null;
    }

    /** The level's sub-season by its enum name, e.g. {@code "EARLY_WINTER"}; null without Serene Seasons. */
    public static @Nullable String subSeason(ServerLevel level) {
        return isLoaded() ? SeasonHelper.getSeasonState(level).getSubSeason().name() : null;
    }

    /** Whether Serene Seasons gives this dimension seasons (its dimension whitelist). */
    public static boolean isSeasonalDimension(ServerLevel level) {
        return ModConfig.seasons.isDimensionWhitelisted(level.dimension());
    }

    /** Whether Serene Seasons leaves this biome out of seasonal change (blacklisted or tropical). */
    public static boolean isSnowExempt(Holder<Biome> biome) {
        return biome.is(ModTags.Biomes.BLACKLISTED_BIOMES) || biome.is(ModTags.Biomes.TROPICAL_BIOMES);
    }
}

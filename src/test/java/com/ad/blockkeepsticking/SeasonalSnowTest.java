/*
 * Runs the snow pass against Serene Seasons' calendar. Each world sets the clock to sub-season 10
 * and lays a dirt floor with a pond, then lets chunk 0 tick twice. The tests expect snow and
 * edge-first freezing in a cold biome, and melting in a temperate one once the clock moves to
 * sub-season 1. They expect no change where the biome is exempt, the dimension isn't whitelisted,
 * or the mod isn't loaded.
 */
package com.ad.blockkeepsticking;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import sereneseasons.api.season.SeasonHelper;
import sereneseasons.init.ModTags;

class SeasonalSnowTest {

    /**
     * The long literal keeps the days × 24000 product in long arithmetic.
     */
    private static final long SUB_SEASON = SeasonHelper.DAYS_PER_SUB_SEASON * 24000L;

    /** A dirt floor with a 7x7 pond at x and z 4 to 10, whose chunk starts ticking in mid-winter. */
    private static TestWorld winter(ResourceKey<Level> dimension, float temperature, Set<TagKey<Biome>> tags, String... mods) {
        TestWorld world = new TestWorld(dimension, temperature, tags, mods);
        // Set after TestWorld resets the config, so it holds for this world.
        Config.SIMULATE_SNOW.set(true);
        world.level.setDayTime(10 * SUB_SEASON);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                world.set(x, 63, z, x >= 4 && x <= 10 && z >= 4 && z <= 10 ? Blocks.WATER : Blocks.DIRT);
            }
        }
        // The chunk starts ticking only after the clock and blocks are set, so its first pass sees
        // winter.
        world.ticket(0, TestWorld.TICKING);
        world.tick(2);
        return world;
    }

    @Test
    void winterLaysSnowAndFreezesWaterFromItsEdges() {
        TestWorld world = winter(Level.OVERWORLD, 0.1f, Set.of(), "sereneseasons");
        assertTrue(world.at(0, 64, 0).is(Blocks.SNOW));
        assertTrue(world.at(4, 63, 4).is(Blocks.ICE));
        // x 6 is the third ring in from the pond's edge at x 4, the innermost that mid-winter
        // freezes.
        assertTrue(world.at(6, 63, 7).is(Blocks.ICE));
        // The centre is a fourth ring in; mid-winter freezes three.
        assertTrue(world.at(7, 63, 7).is(Blocks.WATER));
    }

    @Test
    void springMeltsSnowAndIceInATemperateBiome() {
        // At 0.5 winter still snows, and spring melts it.
        TestWorld world = winter(Level.OVERWORLD, 0.5f, Set.of(), "sereneseasons");
        assertTrue(world.at(0, 64, 0).is(Blocks.SNOW));
        world.set(7, 63, 7, Blocks.ICE);
        world.tick(20);
        // Sub-season 1, mid-spring, sets the clock back so the same chunk sees a new sub-season.
        world.level.setDayTime(SUB_SEASON);
        world.tick(20);
        assertTrue(world.at(0, 64, 0).isAir());
        assertTrue(world.at(7, 63, 7).is(Blocks.WATER));
    }

    @Test
    void leftAloneInAnExemptBiomeOffTheWhitelistOrWithoutSereneSeasons() {
        // A tropical-tagged biome, a dimension example:moon off the whitelist, and an overworld
        // with no mods loaded.
        for (TestWorld world : List.of(
                winter(Level.OVERWORLD, 0.1f, Set.of(ModTags.Biomes.TROPICAL_BIOMES), "sereneseasons"),
                winter(new ResourceKey<>(new Identifier("example", "moon")), 0.1f, Set.of(), "sereneseasons"),
                winter(Level.OVERWORLD, 0.1f, Set.of()))) {
            assertTrue(world.at(0, 64, 0).isAir());
            assertTrue(world.at(4, 63, 4).is(Blocks.WATER));
        }
    }
}

package com.ad.blockkeepsticking.simulation;

import com.ad.blockkeepsticking.ADBlockKeepsTicking;
import com.ad.blockkeepsticking.Config;
import com.ad.blockkeepsticking.ModAttachments;
import com.ad.blockkeepsticking.compat.SereneSeasonsCompat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;

/**
 * Once per chunk per sub-season, settles the surface for the current season: winter lays snow
 * layers and freezes water, other seasons melt snow and ice.
 */
public final class SnowSimulator {

    private SnowSimulator() {
    }

    // Permanent cold: below this base temp a surface never melts.
    private static final float PERMANENT_COLD = 0.15f;
    // Seasonal: above this it's too warm for snow to settle at all.
    private static final float SEASONAL_MAX = 0.8f;

    public static int apply(LevelChunk chunk) {
        if (!Config.SIMULATE_SNOW.get()) {
            return 0;
        }
        if (!(chunk.getLevel() instanceof ServerLevel level)) {
            return 0;
        }
        // Fixed-time dimensions never get seasonal snow.
        if (!SereneSeasonsCompat.isLoaded() || level.dimensionType().hasFixedTime()) {
            return 0;
        }
        if (!SereneSeasonsCompat.isSeasonalDimension(level)) {
            return 0;
        }
        String season = SereneSeasonsCompat.season(level);
        String sub = SereneSeasonsCompat.subSeason(level);
        if (season == null || sub == null) {
            return 0;
        }
        // Skip a chunk already settled for this same sub-season.
        if (sub.equals(chunk.getData(ModAttachments.LAST_SNOW_SEASON))) {
            return 0;
        }
        // Recorded before the scan, so this chunk is not scanned again in the same sub-season even
        // when nothing changes.
        chunk.setData(ModAttachments.LAST_SNOW_SEASON, sub);

        boolean winter = season.equals("WINTER");
        // Early winter and early spring only partly cover the eligible surfaces; every other
        // sub-season is fully settled.
        double coverage = switch (sub) {
            case "EARLY_WINTER", "EARLY_SPRING" -> 0.5;
            default -> 1.0;
        };

        ChunkPos cp = chunk.getPos();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int changed = 0;

        // Surface water columns, frozen after the scan. Winter only.
        List<BlockPos> waterColumns = new ArrayList<>();

        // diagnostics for debug logging: why surfaces were skipped vs changed
        int exempt = 0, tooWarm = 0, notAir = 0, cannotSurvive = 0, melted = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // One above the MOTION_BLOCKING height is the first open position over the top
                // block, where a snow layer goes; the block under it may be water.
                int y = chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) + 1;
                pos.set(cp.getMinBlockX() + x, y, cp.getMinBlockZ() + z);
                Holder<Biome> biome = level.getBiome(pos);
                if (SereneSeasonsCompat.isSnowExempt(biome)) {
                    exempt++;
                    continue;
                }
                float base = biome.value().getBaseTemperature();
                boolean permanentlyCold = base < PERMANENT_COLD;
                // Water is collected before the warmth check; freezeWater decides per biome
                // whether it can freeze.
                if (winter && level.getFluidState(pos.below()).is(Fluids.WATER)) {
                    waterColumns.add(pos.below().immutable());
                }
                BlockState cur = level.getBlockState(pos);
                if (winter) {
                    if (base > SEASONAL_MAX) {
                        tooWarm++;
                        continue;
                    }
                    if (!cur.isAir()) {
                        notAir++;
                        continue;
                    }
                    // Early winter only lands a layer on part of the surfaces; later winter
                    // covers all of them.
                    if (level.getRandom().nextDouble() >= (sub.equals("EARLY_WINTER") ? coverage : 1.0)) {
                        continue;
                    }
                    BlockState snow = Blocks.SNOW.defaultBlockState();
                    if (!snow.canSurvive(level, pos)) {
                        cannotSurvive++;
                        continue;
                    }
                    level.setBlock(pos, snow, Block.UPDATE_CLIENTS);
                    changed++;
                } else if (!permanentlyCold && meltSurfaceIce(level, pos, sub)) {
                    changed++;
                    melted++;
                } else if (!permanentlyCold && cur.is(Blocks.SNOW)) {
                    // Melt the snow layer; early spring keeps part of it.
                    double keep = sub.equals("EARLY_SPRING") ? coverage : 0.0;
                    // Early spring keeps a layer when the draw is below 0.5, so about half melt;
                    // every other non-winter sub-season melts all of them.
                    if (level.getRandom().nextDouble() >= keep) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        changed++;
                        melted++;
                    }
                }
            }
        }
        // Freezing runs only after the whole surface scan is done.
        int frozen = winter ? freezeWater(level, waterColumns, sub) : 0;
        changed += frozen;
        if (Config.DEBUG_LOGGING.get()) {
            ADBlockKeepsTicking.LOGGER.info("[snow] {} {}: placed/melted {} (exempt {}, too warm {}, top not air {}, cannot survive {}, melted {}, frozen {})",
                cp, sub, changed, exempt, tooWarm, notAir, cannotSurvive, melted, frozen);
        }
        return changed;
    }

    // Melts the ice under a surface position; early spring keeps half of it.
    // Callers skip permanently cold biomes.
    private static boolean meltSurfaceIce(ServerLevel level, BlockPos airPos, String sub) {
        BlockPos groundPos = airPos.below();
        BlockState ground = level.getBlockState(groundPos);
        if (!ground.is(Blocks.ICE)) {
            return false;
        }
        // Returns true only when ice was actually melted.
        double keep = sub.equals("EARLY_SPRING") ? 0.5 : 0.0; // early spring holds out a bit
        if (level.getRandom().nextDouble() < keep) {
            return false;
        }
        ((IceBlock) Blocks.ICE).melt(ground, level, groundPos);
        return true;
    }

    // Freezes the collected water columns in a number of passes that depends on the sub-season,
    // stopping once nothing more freezes. Only columns with all four neighbours loaded are
    // checked, and only where the biome is cold enough to freeze.
    private static int freezeWater(ServerLevel level, List<BlockPos> columns, String sub) {
        // Passes per sub-season: 1 in early winter, 5 in late winter, 3 in any other.
        int rings = switch (sub) {
            case "EARLY_WINTER" -> 1;
            case "LATE_WINTER" -> 5;
            default -> 3;
        };
        int frozen = 0;
        for (int pass = 0; pass < rings; pass++) {
            List<BlockPos> toFreeze = new ArrayList<>();
            for (BlockPos waterPos : columns) {
                // Columns next to an unloaded chunk are skipped so the freeze check does not read
                // outside loaded chunks.
                if (!level.hasChunkAt(waterPos.west()) || !level.hasChunkAt(waterPos.east())
                        || !level.hasChunkAt(waterPos.north()) || !level.hasChunkAt(waterPos.south())) {
                    continue;
                }
                Holder<Biome> biome = level.getBiome(waterPos);
                if (SereneSeasonsCompat.isSnowExempt(biome) || !biome.value().shouldFreeze(level, waterPos)) continue;
                toFreeze.add(waterPos);
            }
            // Stops early once a pass finds nothing left to freeze.
            if (toFreeze.isEmpty()) break;
            // Collected first and placed afterwards, so ice placed in this pass does not change
            // the checks made within the same pass.
            for (BlockPos waterPos : toFreeze) {
                level.setBlock(waterPos, Blocks.ICE.defaultBlockState(), Block.UPDATE_CLIENTS);
                frozen++;
            }
        }
        return frozen;
    }
}

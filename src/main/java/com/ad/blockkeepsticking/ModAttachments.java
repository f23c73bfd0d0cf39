package com.ad.blockkeepsticking;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Data the mod keeps on chunks and levels, saved with them. */
public final class ModAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, ADBlockKeepsTicking.MODID);

    /** Chunk: game time when the chunk was last active. Absent until the tracker first stamps it. */
    public static final Supplier<AttachmentType<Long>> LAST_ACTIVE_GAME_TIME = longType("last_active_game_time");

    /** Chunk: wall-clock time (epoch milliseconds) when the chunk was last active. */
    public static final Supplier<AttachmentType<Long>> LAST_ACTIVE_REAL_TIME = longType("last_active_real_time");

    /** Chunk: the level's {@link #TOTAL_SKIPPED_TICKS} when the chunk was last stamped. */
    public static final Supplier<AttachmentType<Long>> LAST_SEEN_SKIPPED_TICKS = longType("last_seen_skipped_ticks");

    /** Chunk: the sub-season the snow pass last settled it for; empty until the first pass. */
    public static final Supplier<AttachmentType<String>> LAST_SNOW_SEASON = ATTACHMENT_TYPES.register("last_snow_season",
            () -> AttachmentType.builder(() -> "").serialize(Codec.STRING).build());

    /** Level: the clock time that sleeping or {@code /time set} skipped in this dimension. */
    public static final Supplier<AttachmentType<Long>> TOTAL_SKIPPED_TICKS = longType("total_skipped_ticks");

    private ModAttachments() {
    }

    private static Supplier<AttachmentType<Long>> longType(String name) {
        return ATTACHMENT_TYPES.register(name, () -> AttachmentType.builder(() -> 0L).serialize(Codec.LONG).build());
    }

    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}

/*
 * Mod entry point: the constructor receives the mod event bus and container, and registers the
 * data attachments and the LOCAL config spec built in Config.
 */
package com.ad.blockkeepsticking;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ADBlockKeepsTicking.MODID)
public class ADBlockKeepsTicking {

    public static final String MODID = "adblockkeepsticking";

    public static final Logger LOGGER = LogUtils.getLogger();

    @SuppressWarnings("unused")
    public ADBlockKeepsTicking(IEventBus modEventBus, ModContainer modContainer) {
        // Attachments go on the mod event bus.
        ModAttachments.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.LOCAL, Config.SPEC);
    }

}

// Stand-in for NeoForge's mod loader, not the real class.
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
    String modid();
}

// Stand-in for NeoForge's mod loader, not the real class.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { LOCAL }
}

// Stand-in for NeoForge's event bus, not the real class.
package net.neoforged.bus.api;

public abstract class Event {
}

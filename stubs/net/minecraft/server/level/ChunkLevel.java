// Stand-in for Minecraft, not the real class.
package net.minecraft.server.level;

public final class ChunkLevel {
    public static boolean isBlockTicking(int level) {
        return level <= 32;
    }
}

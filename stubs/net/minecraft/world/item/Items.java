// Stand-in for Minecraft, not the real class.
package net.minecraft.world.item;

public final class Items {
    public static final Item COAL = new Item("coal", 64, 1600, null);
    public static final Item BUCKET = new Item("bucket", 16, 0, null);
    public static final Item LAVA_BUCKET = new Item("lava_bucket", 1, 20000, BUCKET);
    public static final Item RAW_IRON = new Item("raw_iron", 64, 0, null);
    public static final Item IRON_INGOT = new Item("iron_ingot", 64, 0, null);
}

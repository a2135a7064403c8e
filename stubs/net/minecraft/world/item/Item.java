// Stand-in for Minecraft's Item; its id is its key in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

public class Item {
    final boolean edible;

    /**
     * Ignores properties; never edible.
     */
    public Item(Properties properties) { this(false); }
    public Item(boolean edible) { this.edible = edible; }

    public static class Properties {
    }
}

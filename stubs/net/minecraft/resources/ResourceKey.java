// Stand-in for Minecraft's ResourceKey: the typed name of a registry entry, compared by identity.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation location;

    /**
     * Not interned here, unlike Minecraft.
     */
    public ResourceKey(ResourceLocation location) { this.location = location; }

    @Override
    public String toString() { return "ResourceKey[" + location + "]"; }
}

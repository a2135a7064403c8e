// Stand-in for Forge's ForgeRegistry: entries by id, each with a numeric id in registration order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();
    private final List<V> byId = new ArrayList<>();

    public void register(ResourceLocation key, V value) {
        if (byKey.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate registration " + key);
        keys.put(value, key);
        byId.add(value);
    }

    @Nullable
    public V getValue(ResourceLocation key) { return byKey.get(key); }
    /**
     * An unknown id throws here; Forge returns the default value.
     */
    public V getValue(int id) { return byId.get(id); }
    @Nullable
    public ResourceLocation getKey(V value) { return keys.get(value); }
    public int getID(V value) { return byId.indexOf(value); }
}

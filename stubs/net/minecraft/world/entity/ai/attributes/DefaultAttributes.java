// Stand-in for Minecraft's DefaultAttributes, holding the suppliers Forge's attribute event adds.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only the player here; Minecraft also maps every vanilla living type.
        SUPPLIERS.put(EntityType.f_20532_, new AttributeSupplier.Builder().m_22265_());
    }

    public static boolean m_22301_(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}

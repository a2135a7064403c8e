/*
 * Registers the four trader entity types, which differ only in their registry name; trader builds
 * each one lazily, inside the supplier the deferred register calls.
 */
package com.example.rohcurrency.init;

import com.example.rohcurrency.RohCurrency;
import com.example.rohcurrency.world.entity.EtherTraderEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, RohCurrency.MODID);

    public static final RegistryObject<EntityType<EtherTraderEntity>> CHEF_TRADER = trader("chef_trader");
    public static final RegistryObject<EntityType<EtherTraderEntity>> ALCHEMIST_TRADER = trader("alchemist_trader");
    public static final RegistryObject<EntityType<EtherTraderEntity>> HERBALIST_TRADER = trader("herbalist_trader");
    public static final RegistryObject<EntityType<EtherTraderEntity>> BLACKSMITH_TRADER = trader("blacksmith_trader");

    private static RegistryObject<EntityType<EtherTraderEntity>> trader(String name) {
        // Every type uses the same EtherTraderEntity::new and the same size, so an entity's kind
        // comes from its type or its saved tag, not from the constructor reference. The string
        // given to m_20712_ repeats the registry name with the mod prefix.
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.<EtherTraderEntity>m_20704_(EtherTraderEntity::new, MobCategory.MISC)
                .m_20699_(0.6F, 1.95F)
                .m_20712_(RohCurrency.MODID + ":" + name));
    }
}

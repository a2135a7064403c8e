/*
 * Sets up the rohcurrency mod. Its constructor puts the item, entity type and menu deferred
 * registers on the mod event bus and registers the network message. A static mod-bus listener
 * gives each of the four trader entity types its attributes.
 */
package com.example.rohcurrency;

import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.init.ModItems;
import com.example.rohcurrency.init.ModMenus;
import com.example.rohcurrency.net.ModNetwork;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(RohCurrency.MODID)
@Mod.EventBusSubscriber(modid = RohCurrency.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class RohCurrency {
    public static final String MODID = "rohcurrency";

    public RohCurrency() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModNetwork.register();
    }

    @SubscribeEvent
    public static void onEntityAttributes(EntityAttributeCreationEvent event) {
        // One attribute set, the Mob defaults built once, is shared by all four trader types; a
        // trader type added to ModEntities needs its own put here.
        AttributeSupplier attributes = Mob.m_21552_().m_22265_();
        event.put(ModEntities.CHEF_TRADER.get(), attributes);
        event.put(ModEntities.ALCHEMIST_TRADER.get(), attributes);
        event.put(ModEntities.HERBALIST_TRADER.get(), attributes);
        event.put(ModEntities.BLACKSMITH_TRADER.get(), attributes);
    }
}

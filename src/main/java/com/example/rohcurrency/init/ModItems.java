/*
 * Registers the ether item, a plain Item with default properties, which the traders' merchant
 * offers use on the ether side of each trade.
 */
package com.example.rohcurrency.init;

import com.example.rohcurrency.RohCurrency;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, RohCurrency.MODID);

    public static final RegistryObject<Item> ETHER = ITEMS.register("ether", () -> new Item(new Item.Properties()));
}

/*
 * Registers the ether trader menu type. IForgeMenuType.create binds it to the EtherTraderMenu
 * constructor that takes a FriendlyByteBuf, so the client builds its menu from the data
 * writeOpeningData sent.
 */
package com.example.rohcurrency.init;

import com.example.rohcurrency.RohCurrency;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, RohCurrency.MODID);

    public static final RegistryObject<MenuType<EtherTraderMenu>> ETHER_TRADER =
            MENUS.register("ether_trader", () -> IForgeMenuType.create(EtherTraderMenu::new));
}

/*
 * Checks that loading the mod registers four trader entity types, each building an entity that
 * reports the kind paired with it here, plus the ether item and the ether trader menu type under
 * their rohcurrency ids.
 */
package com.example.rohcurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.init.ModItems;
import com.example.rohcurrency.init.ModMenus;
import com.example.rohcurrency.world.trade.TraderKind;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RohCurrencyTest {
    @Test
    void loadingRegistersTraderTypesWithAttributesTheEtherItemAndTheMenuType() throws Exception {
        ServerLevel level = TestWorld.village();
        // Pairs each registered type with the kind its entities must report.
        Map.of(ModEntities.CHEF_TRADER, TraderKind.CHEF, ModEntities.ALCHEMIST_TRADER, TraderKind.ALCHEMIST,
                ModEntities.HERBALIST_TRADER, TraderKind.HERBALIST, ModEntities.BLACKSMITH_TRADER, TraderKind.BLACKSMITH)
                .forEach((type, kind) -> {
                    // assertSame, not equality: the RegistryObject must resolve to the very
                    // instance the registry holds under its id.
                    assertSame(type.get(), ForgeRegistries.ENTITY_TYPES.getValue(type.getId()));
                    // a living entity of a type without attributes fails to construct
                    assertEquals(kind, type.get().m_20615_(level).getTraderKind());
                });
        assertSame(ModItems.ETHER.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("rohcurrency:ether")));
        assertSame(ModMenus.ETHER_TRADER.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("rohcurrency:ether_trader")));
    }
}

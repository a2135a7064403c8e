/*
 * Passes RequestOpenTraderMenuC2SPacket through ModNetwork.CHANNEL.receiveFromClient as if a
 * player sent it. The tests check that a nearby trader's menu opens with prices inside the catalog
 * ranges. They also check that far, non-trader and senderless requests open nothing but are still
 * reported handled.
 */
package com.example.rohcurrency;

import static com.example.rohcurrency.TestWorld.describe;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.net.ModNetwork;
import com.example.rohcurrency.net.RequestOpenTraderMenuC2SPacket;
import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;
import com.example.rohcurrency.world.trade.PriceRange;
import com.example.rohcurrency.world.trade.TradeCatalog;
import com.example.rohcurrency.world.trade.TraderKind;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class RequestOpenTraderMenuC2SPacketTest {
    @Test
    void packetOpensTheMenuWithEachPriceInItsEntrysRange() throws Exception {
        ServerLevel level = TestWorld.village();
        ServerPlayer player = TestWorld.player(level, 3.5, 3.5);
        // The alchemist stands 5 blocks from the player on x, near enough for the request to open
        // its menu.
        EtherTraderEntity trader = TestWorld.trader(level, ModEntities.ALCHEMIST_TRADER, 8.5, 3.5);
        assertTrue(ModNetwork.CHANNEL.receiveFromClient(new RequestOpenTraderMenuC2SPacket(trader.m_19879_()), player).getPacketHandled());

        EtherTraderMenu menu = (EtherTraderMenu) player.f_36096_;
        assertEquals(TraderKind.ALCHEMIST, menu.getKind());
        assertEquals(8, menu.getOffers().size());
        for (EtherTraderMenu.Offer offer : menu.getOffers()) {
            // Each price must fall inside the inclusive range of some sell-pool entry for the same
            // item, since an item can come from more than one entry.
            assertTrue(TradeCatalog.sellPoolFor(TraderKind.ALCHEMIST).stream().anyMatch(s -> {
                PriceRange range = s.etherCostRange();
                return s.result().m_41720_() == offer.stack().m_41720_() && range.min() <= offer.price() && offer.price() <= range.max();
            }), offer.toString());
        }
        assertEquals(describe(menu.getOffers()), describe(((EtherTraderMenu) player.clientMenu).getOffers()));
    }

    @Test
    void tooFarNotATraderOrNoSenderOpensNothingButIsHandled() throws Exception {
        ServerLevel level = TestWorld.village();
        ServerPlayer player = TestWorld.player(level, 3.5, 3.5);
        // At 23.5 the chef is 20 blocks from the player, which is too far; the player's own id is
        // an entity that is not a trader.
        EtherTraderEntity trader = TestWorld.trader(level, ModEntities.CHEF_TRADER, 23.5, 3.5);
        for (int id : new int[] {trader.m_19879_(), player.m_19879_()}) {
            assertTrue(ModNetwork.CHANNEL.receiveFromClient(new RequestOpenTraderMenuC2SPacket(id), player).getPacketHandled());
            assertNull(player.f_36096_);
        }
        // A null sender leaves no player to open a menu for, yet the packet is still reported
        // handled.
        assertTrue(ModNetwork.CHANNEL.receiveFromClient(new RequestOpenTraderMenuC2SPacket(trader.m_19879_()), null).getPacketHandled());
    }
}

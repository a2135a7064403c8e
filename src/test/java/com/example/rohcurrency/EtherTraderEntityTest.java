/*
 * Tests the trader entity in a TestWorld village with a player at 3.5, 3.5. Most tests go through
 * rightClick, which asserts the interaction result and returns the menu left in f_36096_. The
 * tests check that server and client menus agree and that the eight fixed offers are drawn once
 * and survive a save and load. They also cover the merchant offer layout, reading the kind from a
 * tag, keeping a custom name, dropping bad saved offers, and a client-side level opening nothing.
 */
package com.example.rohcurrency;

import static com.example.rohcurrency.TestWorld.describe;
import static com.example.rohcurrency.TestWorld.trader;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.init.ModItems;
import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;
import com.example.rohcurrency.world.trade.TradeCatalog;
import com.example.rohcurrency.world.trade.TradeDef;
import com.example.rohcurrency.world.trade.TraderKind;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EtherTraderEntityTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() throws Exception {
        // Each test gets a fresh level and player, so no trader or open menu carries over between
        // tests.
        level = TestWorld.village();
        player = TestWorld.player(level, 3.5, 3.5);
    }

    private EtherTraderMenu rightClick(EtherTraderEntity trader) {
        // The expected result is CONSUME here, while rightClickOnAClientSideLevelOpensNothing
        // expects SUCCESS.
        assertEquals(InteractionResult.CONSUME, trader.m_6096_(player, InteractionHand.MAIN_HAND));
        return (EtherTraderMenu) player.f_36096_;
    }

    @Test
    void rightClickOpensTheMenuWithTheSameKindAndOffersOnServerAndClient() {
        EtherTraderMenu server = rightClick(trader(level, ModEntities.CHEF_TRADER, 5.5, 5.5));
        EtherTraderMenu client = (EtherTraderMenu) player.clientMenu;
        // Distinct objects show that the client menu was rebuilt from the opening data rather than
        // shared with the server.
        assertNotSame(server, client);
        assertEquals(TraderKind.CHEF, server.getKind());
        assertEquals(TraderKind.CHEF, client.getKind());
        assertEquals(8, server.getOffers().size());
        assertTrue(server.getOffers().stream().allMatch(o -> o.stack().m_41614_()));
        assertEquals(describe(server.getOffers()), describe(client.getOffers()));
    }

    @Test
    void fixedOffersAreDrawnOnceAndKeptAcrossSaveAndLoad() {
        EtherTraderEntity trader = trader(level, ModEntities.BLACKSMITH_TRADER, 5.5, 5.5);
        List<String> offers = describe(rightClick(trader).getOffers());
        assertEquals(8, offers.size());
        // A second right-click must show the same eight offers, so they are drawn once and then
        // reused.
        assertEquals(offers, describe(rightClick(trader).getOffers()));

        EtherTraderEntity loaded = ModEntities.BLACKSMITH_TRADER.get().m_20615_(level);
        loaded.m_20258_(trader.m_20240_(new CompoundTag()));
        assertEquals(TraderKind.BLACKSMITH, loaded.getTraderKind());
        // Without a custom name, the trader's name is the translatable key for its kind.
        assertEquals(Component.m_237115_("entity.rohcurrency.trader.blacksmith"), loaded.m_7770_());
        assertEquals(offers, describe(rightClick(loaded).getOffers()));
    }

    @Test
    void merchantOffersAreTheFixedOffersForEtherThenTheBuyListForEther() {
        EtherTraderEntity trader = trader(level, ModEntities.HERBALIST_TRADER, 5.5, 5.5);
        List<EtherTraderMenu.Offer> fixed = rightClick(trader).getOffers();
        List<TradeDef.BuyFromPlayer> buys = TradeCatalog.buyPoolFor(TraderKind.HERBALIST);
        MerchantOffers offers = trader.m_6616_();
        assertEquals(fixed.size() + buys.size(), offers.size());
        // An index i below fixed.size() is a sale: ether in m_45352_ pays for the stack in
        // m_45368_. From there on the sides swap, so with eight fixed offers, index 8 checks
        // buys.get(0): its cost in m_45352_ and etherPay ether in m_45368_.
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);
            boolean sells = i < fixed.size();
            ItemStack ether = sells ? offer.m_45352_() : offer.m_45368_();
            ItemStack other = sells ? offer.m_45368_() : offer.m_45352_();
            ItemStack expected = sells ? fixed.get(i).stack() : buys.get(i - fixed.size()).cost();
            assertSame(ModItems.ETHER.get(), ether.m_41720_());
            assertEquals(sells ? fixed.get(i).price() : buys.get(i - fixed.size()).etherPay(), ether.m_41613_());
            assertSame(expected.m_41720_(), other.m_41720_());
            assertEquals(expected.m_41613_(), other.m_41613_());
        }
    }

    @Test
    void kindIsReadFromTheTagFallingBackToTheTypeAndToBlacksmith() {
        EtherTraderEntity trader = ModEntities.HERBALIST_TRADER.get().m_20615_(level);
        CompoundTag tag = new CompoundTag();
        // RohTraderKind holds the kind's ordinal; CHEF's ordinal 1 wins over the herbalist type.
        tag.m_128405_("RohTraderKind", TraderKind.CHEF.ordinal());
        trader.m_20258_(tag);
        assertEquals(TraderKind.CHEF, trader.getTraderKind());
        // A tag without the key falls back to the entity type's kind, not to the kind loaded
        // before.
        trader.m_20258_(new CompoundTag());
        assertEquals(TraderKind.HERBALIST, trader.getTraderKind());
        // 99 is past the four ordinals, so fromOrdinal returns BLACKSMITH.
        tag.m_128405_("RohTraderKind", 99);
        trader.m_20258_(tag);
        assertEquals(TraderKind.BLACKSMITH, trader.getTraderKind());
    }

    @Test
    void customNameIsNeverReplaced() {
        EtherTraderEntity trader = ModEntities.CHEF_TRADER.get().m_20615_(level);
        trader.m_6593_(Component.m_237115_("Gordon"));
        level.m_7967_(trader);
        // Neither changing the kind nor a save-and-load round trip may replace the custom name.
        trader.setTraderKind(TraderKind.ALCHEMIST);
        trader.m_20258_(trader.m_20240_(new CompoundTag()));
        assertEquals(Component.m_237115_("Gordon"), trader.m_7770_());
    }

    @Test
    void savedOffersWithAnEmptyStackOrNoPriceAreDroppedOnLoad() {
        EtherTraderEntity trader = trader(level, ModEntities.BLACKSMITH_TRADER, 5.5, 5.5);
        ListTag saved = new ListTag();
        saved.add(offer(new ItemStack(Items.f_42383_), 70));
        saved.add(offer(ItemStack.f_41583_, 5));
        saved.add(offer(new ItemStack(Items.f_42388_), 0));
        saved.add(offer(new ItemStack(Items.f_42388_), -3));
        // Offers saved under the kind's key are used instead of drawing new ones. Only the first
        // survives: the second has an empty stack, and the last two have prices of 0 and -3.
        trader.getPersistentData().m_128365_("RohFixedOffers_blacksmith", saved);
        assertEquals(List.of("iron_sword x1 = 70"), describe(rightClick(trader).getOffers()));
    }

    private static CompoundTag offer(ItemStack stack, int price) {
        CompoundTag entry = new CompoundTag();
        // Builds one entry in the layout the entity reads: the stack's tag under stack and an int
        // price under price.
        entry.m_128365_("stack", stack.m_41739_(new CompoundTag()));
        entry.m_128405_("price", price);
        return entry;
    }

    @Test
    void rightClickOnAClientSideLevelOpensNothing() {
        EtherTraderEntity trader = ModEntities.CHEF_TRADER.get().m_20615_(new Level(Level.f_46428_, true));
        // With a Level built with true as its second argument, the interaction returns SUCCESS but
        // sets neither menu field.
        assertEquals(InteractionResult.SUCCESS, trader.m_6096_(player, InteractionHand.MAIN_HAND));
        assertNull(player.f_36096_);
        assertNull(player.clientMenu);
    }
}

/*
 * Holds the ether trader screen's trader kind and its list of item offers with ether prices. A
 * menu gets these values either through setKind and setOffers or, when built from a buffer, by
 * reading what writeOpeningData wrote. pickUnique draws a random subset of a pool without repeats.
 */
package com.example.rohcurrency.world.menu;

import com.example.rohcurrency.init.ModMenus;
import com.example.rohcurrency.world.trade.TraderKind;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class EtherTraderMenu extends AbstractContainerMenu {

    public record Offer(ItemStack stack, int price) { }

    /**
     * Until set, a menu reports BLACKSMITH with no offers.
     */
    private TraderKind kind = TraderKind.BLACKSMITH;
    private List<Offer> offers = List.of();

    public EtherTraderMenu(int windowId, Inventory inventory) {
        super(ModMenus.ETHER_TRADER.get(), windowId);
    }

    // Client side: reads back what writeOpeningData wrote.
    public EtherTraderMenu(int windowId, Inventory inventory, FriendlyByteBuf buf) {
        this(windowId, inventory);
        // Two offers arrive as kind, 2, stack, price, stack, price; reordering either side
        // misreads every later field.
        this.kind = buf.m_130066_(TraderKind.class);
        int count = buf.m_130242_();
        List<Offer> read = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            read.add(new Offer(buf.m_130267_(), buf.m_130242_()));
        }
        this.offers = read;
    }

    public static void writeOpeningData(FriendlyByteBuf buf, TraderKind kind, List<Offer> offers) {
        buf.m_130068_(kind);
        buf.m_130130_(offers.size());
        for (Offer offer : offers) {
            buf.m_130055_(offer.stack());
            buf.m_130130_(offer.price());
        }
    }

    // Up to n distinct entries in random order; the given list is left unchanged.
    public static <T> List<T> pickUnique(List<T> list, int n, RandomSource random) {
        List<T> pool = new ArrayList<>(list);
        List<T> picked = new ArrayList<>();
        while (picked.size() < n && !pool.isEmpty()) {
            // Removing the drawn index from the copy keeps it from being picked again. Equal
            // values at different positions can still both be picked, an n above the size returns
            // the whole list in random order, and an n of zero or less returns an empty list.
            picked.add(pool.remove(random.m_188503_(pool.size())));
        }
        return picked;
    }

    public TraderKind getKind() { return kind; }
    public void setKind(TraderKind kind) { this.kind = kind; }

    public List<Offer> getOffers() { return offers; }
    public void setOffers(List<Offer> offers) { this.offers = offers; }

    @Override
    public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}

/*
 * Catalog trade entries: an item sold for an ether cost range, or one bought for a fixed ether
 * pay.
 */
package com.example.rohcurrency.world.trade;

import net.minecraft.world.item.ItemStack;

public interface TradeDef {
    record SellToPlayer(String key, ItemStack result, PriceRange etherCostRange) implements TradeDef { }

    record BuyFromPlayer(String key, ItemStack cost, int etherPay) implements TradeDef { }
}

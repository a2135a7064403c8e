/*
 * Holds an ether cost range that roll turns into one random price.
 */
package com.example.rohcurrency.world.trade;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public record PriceRange(int min, int max) {
    // Both bounds are inclusive.
    public int roll(RandomSource random) {
        return Mth.m_216271_(random, min, max);
    }
}

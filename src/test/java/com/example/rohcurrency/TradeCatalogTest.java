/*
 * Checks how TradeCatalog divides sell entries among the four trader kinds and how overrides
 * change that. The first test restates the split as predicates and checks the counts. The second
 * installs overrides and undoes them in finally, since they stay in effect for later sellPoolFor
 * calls.
 */
package com.example.rohcurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.rohcurrency.world.trade.TradeCatalog;
import com.example.rohcurrency.world.trade.TradeDef;
import com.example.rohcurrency.world.trade.TraderKind;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

class TradeCatalogTest {
    @Test
    void eachSellEntryLandsInExactlyTheOnePoolItsRulesGiveIt() {
        Predicate<TradeDef.SellToPlayer> gear = s -> s.key().matches(".*(_sword|_pickaxe|_axe|_shovel|_hoe|_helmet|_chestplate|_leggings|_boots|tipped_arrow).*");
        Predicate<TradeDef.SellToPlayer> food = s -> s.result().m_41614_();
        Predicate<TradeDef.SellToPlayer> alchemy = s -> s.key().contains("potion") || s.key().contains("enchanted_book");
        // HERBALIST's rule negates the other three together, so it accepts exactly the entries
        // that none of gear, food or alchemy match.
        Map<TraderKind, Predicate<TradeDef.SellToPlayer>> rules = Map.of(TraderKind.BLACKSMITH, gear, TraderKind.CHEF, food,
                TraderKind.ALCHEMIST, alchemy, TraderKind.HERBALIST, gear.or(food).or(alchemy).negate());

        List<String> keys = new ArrayList<>();
        rules.forEach((kind, rule) -> TradeCatalog.sellPoolFor(kind).forEach(s -> {
            // Each entry must pass its own kind's rule; the message names the kind and key of one
            // that fails.
            assertTrue(rule.test(s), kind + " " + s.key());
            keys.add(s.key());
        }));
        assertEquals(79, keys.size());
        // 79 collected and 79 distinct: no key sits in two pools or twice in one pool.
        assertEquals(79, new HashSet<>(keys).size());
        assertTrue(keys.containsAll(List.of("sell:lead", "sell:map", "sell:wheat_seeds", "sell:cocoa_beans")));
        // 79 + 39: the sell entries plus 39 more, the same count the next line expects in the
        // chef's buy pool.
        assertEquals(79 + 39, TradeCatalog.buildDefaults().size());
        assertEquals(39, TradeCatalog.buyPoolFor(TraderKind.CHEF).size());
    }

    @Test
    void overridesReplaceOneKindsPoolAndNullBringsTheDefaultsBack() {
        List<TradeDef.SellToPlayer> chef = TradeCatalog.sellPoolFor(TraderKind.CHEF);
        List<TradeDef.SellToPlayer> herbalist = TradeCatalog.sellPoolFor(TraderKind.HERBALIST);
        try {
            // Overrides CHEF with the herbalist's first entry and ALCHEMIST with an empty list,
            // which empties that pool rather than falling back to its defaults.
            TradeCatalog.setOverrides(TradeCatalog.Overrides.builder()
                    .putSell(TraderKind.CHEF, List.of(herbalist.get(0)))
                    .putSell(TraderKind.ALCHEMIST, List.of())
                    .build());
            assertEquals(List.of(herbalist.get(0)), TradeCatalog.sellPoolFor(TraderKind.CHEF));
            assertTrue(TradeCatalog.sellPoolFor(TraderKind.ALCHEMIST).isEmpty());
            assertEquals(herbalist, TradeCatalog.sellPoolFor(TraderKind.HERBALIST));
        } finally {
            TradeCatalog.setOverrides(null);
        }
        assertEquals(chef, TradeCatalog.sellPoolFor(TraderKind.CHEF));
    }
}

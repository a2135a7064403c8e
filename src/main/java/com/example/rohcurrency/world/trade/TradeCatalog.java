/*
 * Holds one fixed price catalogue and serves per-kind trade pools from it, with an optional set of
 * overrides. The catalogue has two entry types: SellToPlayer entries hold a key, an item stack and
 * a PriceRange, and BuyFromPlayer entries hold a key, an item stack and a single int.
 * createDefaults fills DEFAULTS once, during class initialisation. sellPoolFor and buyPoolFor
 * first look up the current Overrides, which are built with Overrides.Builder and installed
 * through setOverrides, and fall back to filtering DEFAULTS. Each accessor hands back a new
 * ArrayList, so callers may change the list without touching the catalogue or the installed
 * overrides.
 */
package com.example.rohcurrency.world.trade;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Table de tarification par défaut
 * + overrides de listes par espèce.
 */
public final class TradeCatalog {
    /**
     * The class has no instances; all of its state and behaviour is static.
     */
    private TradeCatalog() {}

    // ---------- Catalogue par défaut (utilisé si pas d’overrides pour une espèce) ----------

    private static final List<TradeDef> DEFAULTS = createDefaults();

    /**
     * Returns a new ArrayList holding every default entry, sell and buy mixed, in the order
     * createDefaults added them. Adding to or removing from it leaves DEFAULTS unchanged, but the
     * TradeDef objects in it are the same ones the pools use. Installed overrides play no part
     * here.
     */
    public static List<TradeDef> buildDefaults() {
        return new ArrayList<>(DEFAULTS);
    }

    // ---------- Overrides ----------

    private static volatile Overrides OVERRIDES = Overrides.empty();

    /** Remplace (ou vide) les overrides. */
    public static void setOverrides(Overrides overrides) {
        // A null argument becomes an empty set, so the readers below never need a null check.
        // Because the field is volatile, a thread reading it sees either the old set or the new
        // set as a whole. Replacement is total, not merged: a kind missing from the new set falls
        // back to the defaults again.
        OVERRIDES = overrides == null ? Overrides.empty() : overrides;
    }

    /** Pool “sell” pour une espèce (depuis overrides si présents). */
    public static List<TradeDef.SellToPlayer> sellPoolFor(TraderKind kind) {
        // The lookup tests for presence, not for content. For example, putSell(CHEF, List.of())
        // gives the chef an empty pool instead of the defaults.
        List<TradeDef.SellToPlayer> o = OVERRIDES.sell.get(kind);
        // The list is copied because the override lists come from List.copyOf and cannot be
        // changed. Without the copy, a caller that edits its pool would also share state with
        // every other caller.
        if (o != null) return new ArrayList<>(o);
        // With no override, the pool is rebuilt by filtering DEFAULTS on every call, so callers
        // never share the list.
        return sellPoolDefaults(kind);
    }

    /** Pool “buy” pour une espèce (depuis overrides si présents). */
    public static List<TradeDef.BuyFromPlayer> buyPoolFor(TraderKind kind) {
        List<TradeDef.BuyFromPlayer> o = OVERRIDES.buy.get(kind);
        // This branch follows the same presence rule as sellPoolFor, so an empty override list
        // means the kind buys nothing.
        if (o != null) return new ArrayList<>(o);
        // The default buy pool ignores kind, so every kind without a buy override gets the same
        // entries.
        return buyPoolDefaults();
    }


    // ---------- Implémentation interne ----------

    public static final class Overrides {
        /**
         * These fields are package-private and read directly by the pool accessors. In instances
         * from build(), each is a private EnumMap copy whose lists came from List.copyOf and
         * cannot be changed.
         */
        final Map<TraderKind, List<TradeDef.SellToPlayer>> sell;
        final Map<TraderKind, List<TradeDef.BuyFromPlayer>> buy;

        /**
         * Only empty() and Builder.build() construct instances, so the maps passed here are never
         * shared with a caller.
         */
        private Overrides(Map<TraderKind, List<TradeDef.SellToPlayer>> sell,
                          Map<TraderKind, List<TradeDef.BuyFromPlayer>> buy) {
            this.sell = sell; this.buy = buy;
        }

        /**
         * Each call creates two new empty EnumMaps, so every kind falls through to the default
         * pools.
         */
        public static Overrides empty() { return new Overrides(new EnumMap<>(TraderKind.class), new EnumMap<>(TraderKind.class)); }

        /**
         * Builder.build() can be called more than once, and each result takes its own copy of the
         * maps.
         */
        public static Builder builder() { return new Builder(); }

        public static final class Builder {
            private final EnumMap<TraderKind, List<TradeDef.SellToPlayer>> sell = new EnumMap<>(TraderKind.class);
            private final EnumMap<TraderKind, List<TradeDef.BuyFromPlayer>> buy = new EnumMap<>(TraderKind.class);

            /**
             * List.copyOf takes a snapshot, so later changes to the caller's list do not reach the
             * override. A null list or a null element throws NullPointerException, and EnumMap
             * rejects a null kind. A second call for the same kind replaces the first list.
             */
            public Builder putSell(TraderKind kind, List<TradeDef.SellToPlayer> list) { sell.put(kind, List.copyOf(list)); return this; }
            /**
             * This follows the same rules as putSell, applied to the buy map.
             */
            public Builder putBuy(TraderKind kind, List<TradeDef.BuyFromPlayer> list)  { buy.put(kind,  List.copyOf(list)); return this; }
            /**
             * Copying both maps means later put calls on this builder cannot change an Overrides
             * instance that has already been built.
             */
            public Overrides build() { return new Overrides(new EnumMap<>(sell), new EnumMap<>(buy)); }
        }
    }

    /**
     * Walks DEFAULTS in order and keeps only the SellToPlayer entries whose key fragments or item
     * match the rule for the given kind. Because each rule uses substring checks on the key, an
     * entry can land in several pools. Kinds that have no case here get an empty list, never null.
     */
    static List<TradeDef.SellToPlayer> sellPoolDefaults(TraderKind kind) {
        List<TradeDef.SellToPlayer> out = new ArrayList<>();
        for (TradeDef d : DEFAULTS) {
            if (!(d instanceof TradeDef.SellToPlayer s)) continue;
            ItemStack st = s.result();
            // This item is compared by identity (==) with Items constants in the ALCHEMIST and
            // HERBALIST rules. The key carries the rest of the classification.
            Item it = st.m_41720_();
            String key = s.key();

            switch (kind) {
                case BLACKSMITH -> {
                    // Matching is done on the key alone. For example, "sell:iron_helmet" contains
                    // "_helmet", and "sell:tipped_arrow_rare" contains "tipped_arrow", so both go
                    // to the blacksmith.
                    if (isWeaponOrToolKey(key) || isArmorKey(key) || isTippedArrowKey(key)) out.add(s);
                }
                case CHEF -> {
                    // The chef pool depends only on the stack's m_41614_ check and ignores the
                    // key, so entries added under any section can qualify.
                    if (st.m_41614_()) out.add(s);
                }
                case ALCHEMIST -> {
                    // VANILLA: potions, livres enchantés (utilitaires)
                    if (isPotionKey(key) || it == Items.f_42690_ || key.contains("enchanted_book")) {
                        out.add(s);
                    }
                }
                case HERBALIST -> {
                    // VANILLA: graines, plus tout ce qui n'est ni équipement, ni nourriture, ni potion, ni livre enchanté
                    boolean seed = isSeedLike(it) || key.contains("seeds") || key.contains("pitcher_pod") || key.contains("nether_wart") || key.contains("cocoa");
                    // This is the union of the blacksmith, chef and alchemist tests. It is
                    // repeated here so that it matches those branches; changing one of them
                    // without changing this line would let entries appear in two pools or in none.
                    boolean excluded = isWeaponOrToolKey(key) || isArmorKey(key) || isTippedArrowKey(key) || st.m_41614_() || isPotionKey(key) || it == Items.f_42690_ || key.contains("enchanted_book");
                    // A seed is kept even when it is also excluded, and any entry outside the
                    // other three categories is kept too. For example, "sell:map" matches no key
                    // fragment, so it is kept unless its stack passes m_41614_.
                    if (seed || !excluded) {
                        out.add(s);
                    }
                }
                // Any other kind gets an empty sell pool unless an override supplies one.
                default -> {
                }
            }
        }
        return out;
    }

    /** Buy pool identique pour toutes les espèces (vanilla). */
    static List<TradeDef.BuyFromPlayer> buyPoolDefaults() {
        // Collects every BuyFromPlayer entry in declaration order; a new list is built on each
        // call.
        List<TradeDef.BuyFromPlayer> out = new ArrayList<>();
        for (TradeDef d : DEFAULTS) {
            if (d instanceof TradeDef.BuyFromPlayer b) out.add(b);
        }
        return out;
    }

    // ---------- Helpers de catégorisation ----------

    /** épées/pioches/haches/pelles/houes — on détecte par fragment de clé. */
    private static boolean isWeaponOrToolKey(String k) {
        // These are plain substring tests. "_axe" is also true for any key containing "_pickaxe",
        // which gives the same result here. The leading underscore means a key such as "sell:axe"
        // would not match.
        return k.contains("_sword") || k.contains("_pickaxe") || k.contains("_axe") || k.contains("_shovel") || k.contains("_hoe");
    }
    private static boolean isArmorKey(String k) {
        // The four armour slot fragments decide membership. Material is not checked, so every tier
        // from leather to netherite matches.
        return k.contains("_helmet") || k.contains("_chestplate") || k.contains("_leggings") || k.contains("_boots");
    }
    private static boolean isTippedArrowKey(String k) {
        // The tipped_arrow keys contain no "potion", so this test alone is what sends them to the
        // blacksmith instead of the alchemist.
        return k.contains("tipped_arrow");
    }
    private static boolean isPotionKey(String k) {
        // Any key containing "potion" anywhere counts, including a key that contains it only as
        // part of a longer word.
        return k.contains("potion"); // inclut potion / splash_potion / lingering_potion
    }
    private static boolean isSeedLike(Item it) {
        // Tests identity against eight Items constants, which are exactly the items of the eight
        // entries in the SEEDS section of createDefaults. An entry that reuses one of these items
        // is treated as a seed whatever its key.
        return it == Items.f_42404_
                || it == Items.f_42733_
                || it == Items.f_42577_
                || it == Items.f_42578_
                // vanilla items dédiés aux seeds
                || it == Items.f_271133_
                || it == Items.f_276594_
                // autres “seed-like”
                || it == Items.f_42588_   // farm de verrues
                || it == Items.f_42533_;  // graines de cacao
    }

    // ---------- Catalogue vanilla (prix de base) ----------

    private static List<TradeDef> createDefaults() {
        // Runs once, while DEFAULTS is initialised. The order in which entries are added here
        // becomes the order of every default pool, because the filters keep it. Sell entries take
        // a stack count and a PriceRange, while buy entries take a stack and a single int.
        List<TradeDef> out = new ArrayList<>();

        // === WEAPONS/TOOLS (Forgeron) ===
        // Pierre
        out.add(new TradeDef.SellToPlayer("sell:stone_sword",    new ItemStack(Items.f_42425_),    new PriceRange(25, 30)));
        // Several tools in a tier share one PriceRange. For example, stone shovel and hoe use (20,
        // 25) while the other stone tools use (25, 30).
        out.add(new TradeDef.SellToPlayer("sell:stone_pickaxe",  new ItemStack(Items.f_42427_),  new PriceRange(25, 30)));
        out.add(new TradeDef.SellToPlayer("sell:stone_axe",      new ItemStack(Items.f_42428_),      new PriceRange(25, 30)));
        out.add(new TradeDef.SellToPlayer("sell:stone_shovel",   new ItemStack(Items.f_42426_),   new PriceRange(20, 25)));
        out.add(new TradeDef.SellToPlayer("sell:stone_hoe",      new ItemStack(Items.f_42429_),      new PriceRange(20, 25)));


        // Fer
        out.add(new TradeDef.SellToPlayer("sell:iron_sword",     new ItemStack(Items.f_42383_),     new PriceRange(70,  80)));
        out.add(new TradeDef.SellToPlayer("sell:iron_pickaxe",   new ItemStack(Items.f_42385_),   new PriceRange(70,  80)));
        out.add(new TradeDef.SellToPlayer("sell:iron_axe",       new ItemStack(Items.f_42386_),       new PriceRange(70,  80)));
        out.add(new TradeDef.SellToPlayer("sell:iron_shovel",    new ItemStack(Items.f_42384_),    new PriceRange(65,  70)));
        out.add(new TradeDef.SellToPlayer("sell:iron_hoe",       new ItemStack(Items.f_42387_),       new PriceRange(65,  70)));

        // Or
        out.add(new TradeDef.SellToPlayer("sell:golden_sword",   new ItemStack(Items.f_42430_),   new PriceRange(90, 110)));
        out.add(new TradeDef.SellToPlayer("sell:golden_pickaxe", new ItemStack(Items.f_42432_), new PriceRange(90, 110)));
        out.add(new TradeDef.SellToPlayer("sell:golden_axe",     new ItemStack(Items.f_42433_),     new PriceRange(90, 110)));
        out.add(new TradeDef.SellToPlayer("sell:golden_shovel",  new ItemStack(Items.f_42431_),  new PriceRange(85, 115)));
        out.add(new TradeDef.SellToPlayer("sell:golden_hoe",     new ItemStack(Items.f_42434_),     new PriceRange(85, 115)));

        // Diamant
        out.add(new TradeDef.SellToPlayer("sell:diamond_sword",   new ItemStack(Items.f_42388_),   new PriceRange(900, 1100)));
        out.add(new TradeDef.SellToPlayer("sell:diamond_pickaxe", new ItemStack(Items.f_42390_), new PriceRange(900, 1100)));
        out.add(new TradeDef.SellToPlayer("sell:diamond_axe",     new ItemStack(Items.f_42391_),     new PriceRange(900, 1100)));
        out.add(new TradeDef.SellToPlayer("sell:diamond_shovel",  new ItemStack(Items.f_42389_),  new PriceRange(850, 1000)));
        out.add(new TradeDef.SellToPlayer("sell:diamond_hoe",     new ItemStack(Items.f_42392_),     new PriceRange(850, 1000)));

        // Netherite
        out.add(new TradeDef.SellToPlayer("sell:netherite_sword",   new ItemStack(Items.f_42393_),   new PriceRange(2000, 2200)));
        out.add(new TradeDef.SellToPlayer("sell:netherite_pickaxe", new ItemStack(Items.f_42395_), new PriceRange(2000, 2200)));
        out.add(new TradeDef.SellToPlayer("sell:netherite_axe",     new ItemStack(Items.f_42396_),     new PriceRange(2000, 2200)));
        out.add(new TradeDef.SellToPlayer("sell:netherite_shovel",  new ItemStack(Items.f_42394_),  new PriceRange(1800, 2300)));
        out.add(new TradeDef.SellToPlayer("sell:netherite_hoe",     new ItemStack(Items.f_42397_),     new PriceRange(1800, 2300)));

        // === ARMOR (Forgeron) ===
        // Leather
        out.add(new TradeDef.SellToPlayer("sell:leather_helmet",     new ItemStack(Items.f_42407_),     new PriceRange(20, 25)));
        out.add(new TradeDef.SellToPlayer("sell:leather_leggings",   new ItemStack(Items.f_42462_),   new PriceRange(20, 25)));
        out.add(new TradeDef.SellToPlayer("sell:leather_boots",      new ItemStack(Items.f_42463_),      new PriceRange(20, 25)));
        out.add(new TradeDef.SellToPlayer("sell:leather_chestplate", new ItemStack(Items.f_42408_), new PriceRange(25, 30)));

        // Iron
        out.add(new TradeDef.SellToPlayer("sell:iron_helmet",     new ItemStack(Items.f_42468_),     new PriceRange(45, 55)));
        out.add(new TradeDef.SellToPlayer("sell:iron_leggings",   new ItemStack(Items.f_42470_),   new PriceRange(45, 55)));
        out.add(new TradeDef.SellToPlayer("sell:iron_boots",      new ItemStack(Items.f_42471_),      new PriceRange(45, 55)));
        out.add(new TradeDef.SellToPlayer("sell:iron_chestplate", new ItemStack(Items.f_42469_), new PriceRange(50, 60)));

        // Golden
        out.add(new TradeDef.SellToPlayer("sell:golden_helmet",     new ItemStack(Items.f_42476_),     new PriceRange(65, 75)));
        out.add(new TradeDef.SellToPlayer("sell:golden_leggings",   new ItemStack(Items.f_42478_),   new PriceRange(65, 75)));
        out.add(new TradeDef.SellToPlayer("sell:golden_boots",      new ItemStack(Items.f_42479_),      new PriceRange(65, 75)));
        out.add(new TradeDef.SellToPlayer("sell:golden_chestplate", new ItemStack(Items.f_42477_), new PriceRange(70, 85)));

        // Diamond
        out.add(new TradeDef.SellToPlayer("sell:diamond_helmet",     new ItemStack(Items.f_42472_),     new PriceRange(480, 500)));
        out.add(new TradeDef.SellToPlayer("sell:diamond_leggings",   new ItemStack(Items.f_42474_),   new PriceRange(480, 500)));
        out.add(new TradeDef.SellToPlayer("sell:diamond_boots",      new ItemStack(Items.f_42475_),      new PriceRange(480, 500)));
        out.add(new TradeDef.SellToPlayer("sell:diamond_chestplate", new ItemStack(Items.f_42473_), new PriceRange(550, 580)));

        // Netherite
        out.add(new TradeDef.SellToPlayer("sell:netherite_helmet",     new ItemStack(Items.f_42480_),     new PriceRange(959, 980)));
        out.add(new TradeDef.SellToPlayer("sell:netherite_leggings",   new ItemStack(Items.f_42482_),   new PriceRange(959, 980)));
        out.add(new TradeDef.SellToPlayer("sell:netherite_boots",      new ItemStack(Items.f_42483_),      new PriceRange(959, 980)));
        out.add(new TradeDef.SellToPlayer("sell:netherite_chestplate", new ItemStack(Items.f_42481_), new PriceRange(1300, 1500)));

        // === FOOD (Cuisinier) ===
        out.add(new TradeDef.SellToPlayer("sell:bread",            new ItemStack(Items.f_42406_, 1),            new PriceRange(10,  25)));
        // The food keys contain none of the blacksmith fragments; "sell:golden_carrot" has
        // "golden" but no tool or armour suffix. The food entries therefore reach the chef only
        // through the m_41614_ check on their stacks.
        out.add(new TradeDef.SellToPlayer("sell:apple",            new ItemStack(Items.f_42410_, 1),            new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:baked_potato",     new ItemStack(Items.f_42674_, 1),     new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:cooked_beef",      new ItemStack(Items.f_42580_, 1),      new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:cooked_porkchop",  new ItemStack(Items.f_42486_, 1),  new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:cooked_chicken",   new ItemStack(Items.f_42582_, 1),   new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:cooked_mutton",    new ItemStack(Items.f_42659_, 1),    new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:cooked_cod",       new ItemStack(Items.f_42530_, 1),       new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:cooked_salmon",    new ItemStack(Items.f_42531_, 1),    new PriceRange(10,  25)));
        out.add(new TradeDef.SellToPlayer("sell:golden_carrot",    new ItemStack(Items.f_42677_, 1),    new PriceRange(10,  25)));

        // === ALCHEMY (Alchimiste) ===
        out.add(new TradeDef.SellToPlayer("sell:potion_common",           new ItemStack(Items.f_42589_, 1),          new PriceRange(180, 260)));
        // All four potion_ entries share the same item and a count of 1, and differ only by key
        // and PriceRange. Every one of them is kept in the alchemist pool as a separate entry.
        out.add(new TradeDef.SellToPlayer("sell:potion_strong",           new ItemStack(Items.f_42589_, 1),          new PriceRange(350, 520)));
        out.add(new TradeDef.SellToPlayer("sell:potion_rare",             new ItemStack(Items.f_42589_, 1),          new PriceRange(500, 900)));
        out.add(new TradeDef.SellToPlayer("sell:potion_rare_plus",        new ItemStack(Items.f_42589_, 1),          new PriceRange(700, 1000)));
        out.add(new TradeDef.SellToPlayer("sell:splash_potion_common",    new ItemStack(Items.f_42736_, 1),   new PriceRange(260, 410)));
        out.add(new TradeDef.SellToPlayer("sell:lingering_potion_common", new ItemStack(Items.f_42739_, 1),new PriceRange(430, 710)));

        // The six enchanted_book entries all use Items.f_42690_, and each key also holds
        // "enchanted_book". That includes "sell:enchanted_book_luck_mending", so all six join the
        // alchemist pool and stay out of the herbalist one.
        out.add(new TradeDef.SellToPlayer("sell:enchanted_book_lv1",      new ItemStack(Items.f_42690_, 1),  new PriceRange(200, 220)));
        out.add(new TradeDef.SellToPlayer("sell:enchanted_book_lv2",      new ItemStack(Items.f_42690_, 1),  new PriceRange(500, 520)));
        out.add(new TradeDef.SellToPlayer("sell:enchanted_book_lv3",      new ItemStack(Items.f_42690_, 1),  new PriceRange(700, 800)));
        out.add(new TradeDef.SellToPlayer("sell:enchanted_book_lv4",      new ItemStack(Items.f_42690_, 1),  new PriceRange(1200, 1500)));
        out.add(new TradeDef.SellToPlayer("sell:enchanted_book_lv5",      new ItemStack(Items.f_42690_, 1),new PriceRange(3000, 3300)));
        out.add(new TradeDef.SellToPlayer("sell:enchanted_book_luck_mending",      new ItemStack(Items.f_42690_, 1),new PriceRange(2000, 2500)));

        // === DIVERS ===
        out.add(new TradeDef.SellToPlayer("sell:lead",                    new ItemStack(Items.f_42655_, 1),                     new PriceRange(70,  80)));
        // The tipped arrows are sold as stacks of 8. These entries go to the blacksmith, and the
        // blacksmith test also places them in the herbalist's excluded set.
        out.add(new TradeDef.SellToPlayer("sell:tipped_arrow_common",     new ItemStack(Items.f_42738_, 8),             new PriceRange(180, 260)));
        out.add(new TradeDef.SellToPlayer("sell:tipped_arrow_rare",       new ItemStack(Items.f_42738_, 8),             new PriceRange(350, 650)));
        // The map and lead entries fall under no key rule, so they end up in the herbalist pool
        // unless the m_41614_ check holds for their stacks.
        out.add(new TradeDef.SellToPlayer("sell:map",                     new ItemStack(Items.f_42676_, 1),                    new PriceRange(120, 150)));

        // === SEEDS ===
        out.add(new TradeDef.SellToPlayer(
                "sell:wheat_seeds",
                new ItemStack(Items.f_42404_, 4),
                new PriceRange(10, 25)
        ));
        out.add(new TradeDef.SellToPlayer(
                "sell:beetroot_seeds",
                new ItemStack(Items.f_42733_, 4),
                new PriceRange(10, 25)
        ));
        out.add(new TradeDef.SellToPlayer(
                "sell:pumpkin_seeds",
                new ItemStack(Items.f_42577_, 4),
                new PriceRange(10, 25)
        ));
        out.add(new TradeDef.SellToPlayer(
                "sell:melon_seeds",
                new ItemStack(Items.f_42578_, 4),
                new PriceRange(10, 25)
        ));

        // The torchflower and pitcher entries use stacks of 2 and a wider (25, 60) range.
        // pitcher_pod is recognised both by isSeedLike and by its key fragment.
        out.add(new TradeDef.SellToPlayer(
                "sell:torchflower_seeds",
                new ItemStack(Items.f_271133_, 2),
                new PriceRange(25, 60)
        ));
        out.add(new TradeDef.SellToPlayer(
                "sell:pitcher_pod",
                new ItemStack(Items.f_276594_, 2),
                new PriceRange(25, 60)
        ));
        // The nether_wart entry is a stack of 3; its key fragment and its item each mark it as a
        // seed on their own.
        out.add(new TradeDef.SellToPlayer(
                "sell:nether_wart",
                new ItemStack(Items.f_42588_, 3),
                new PriceRange(25, 60)
        ));
        out.add(new TradeDef.SellToPlayer(
                "sell:cocoa_beans",
                new ItemStack(Items.f_42533_, 4),
                new PriceRange(15, 35)
        ));

        // === BUY FROM PLAYER ===
        // Matières simples
        out.add(new TradeDef.BuyFromPlayer("buy:coal",                    new ItemStack(Items.f_42413_, 1),                   1));
        // Buy entries carry one int in place of a PriceRange, and every stack in this section has
        // a count of 1. Without overrides, the same buy list is offered by every kind.
        out.add(new TradeDef.BuyFromPlayer("buy:copper",                  new ItemStack(Items.f_151052_, 1),             3));
        out.add(new TradeDef.BuyFromPlayer("buy:iron",                    new ItemStack(Items.f_42416_, 1),               5));
        out.add(new TradeDef.BuyFromPlayer("buy:gold",                    new ItemStack(Items.f_42417_, 1),               7));
        out.add(new TradeDef.BuyFromPlayer("buy:diamond",                 new ItemStack(Items.f_42415_, 1),                25));
        out.add(new TradeDef.BuyFromPlayer("buy:lapis",                   new ItemStack(Items.f_42534_, 1),           4));
        out.add(new TradeDef.BuyFromPlayer("buy:redstone",                new ItemStack(Items.f_42451_, 1),               4));
        out.add(new TradeDef.BuyFromPlayer("buy:netherite_scrap",         new ItemStack(Items.f_42419_, 1),        6));
        out.add(new TradeDef.BuyFromPlayer("buy:ancient_debris",          new ItemStack(Items.f_42792_, 1),         70));
        out.add(new TradeDef.BuyFromPlayer("buy:emerald",                 new ItemStack(Items.f_42616_, 1),                5));

        // ==== HUNTING — BÉTAIL / CHASSE =======================
        out.add(new TradeDef.BuyFromPlayer("buy:rotten_flesh",            new ItemStack(Items.f_42583_, 1),           3));
        out.add(new TradeDef.BuyFromPlayer("buy:bone",                    new ItemStack(Items.f_42500_, 1),                   3));
        out.add(new TradeDef.BuyFromPlayer("buy:string",                  new ItemStack(Items.f_42401_, 1),                 3));
        out.add(new TradeDef.BuyFromPlayer("buy:spider_eye",              new ItemStack(Items.f_42591_, 1),             4));
        out.add(new TradeDef.BuyFromPlayer("buy:gunpowder",               new ItemStack(Items.f_42403_, 1),              4));
        out.add(new TradeDef.BuyFromPlayer("buy:slime_ball",              new ItemStack(Items.f_42518_, 1),             5));
        out.add(new TradeDef.BuyFromPlayer("buy:ender_pearl",             new ItemStack(Items.f_42584_, 1),            6));
        out.add(new TradeDef.BuyFromPlayer("buy:blaze_rod",               new ItemStack(Items.f_42585_, 1),              10));
        out.add(new TradeDef.BuyFromPlayer("buy:fire_charge",             new ItemStack(Items.f_42613_, 1),            10));
        out.add(new TradeDef.BuyFromPlayer("buy:ghast_tear",              new ItemStack(Items.f_42586_, 1),             17));
        out.add(new TradeDef.BuyFromPlayer("buy:magma_cream",             new ItemStack(Items.f_42542_, 1),            12));
        out.add(new TradeDef.BuyFromPlayer("buy:leather",                 new ItemStack(Items.f_42454_, 1),                3));
        out.add(new TradeDef.BuyFromPlayer("buy:feather",                 new ItemStack(Items.f_42402_, 1),                3));
        out.add(new TradeDef.BuyFromPlayer("buy:ink_sac",                 new ItemStack(Items.f_42532_, 1),                3));
        out.add(new TradeDef.BuyFromPlayer("buy:glow_ink_sac",            new ItemStack(Items.f_151056_, 1),           5));
        out.add(new TradeDef.BuyFromPlayer("buy:rabbit_foot",             new ItemStack(Items.f_42648_, 1),            10));
        out.add(new TradeDef.BuyFromPlayer("buy:phantom_membrane",        new ItemStack(Items.f_42714_, 1),       8));
        out.add(new TradeDef.BuyFromPlayer("buy:prismarine_shard",        new ItemStack(Items.f_42695_, 1),       5));
        out.add(new TradeDef.BuyFromPlayer("buy:prismarine_crystals",     new ItemStack(Items.f_42696_, 1),    8));
        out.add(new TradeDef.BuyFromPlayer("buy:nautilus_shell",          new ItemStack(Items.f_42715_, 1),         14));
        out.add(new TradeDef.BuyFromPlayer("buy:shulker_shell",           new ItemStack(Items.f_42748_, 1),          55));
        out.add(new TradeDef.BuyFromPlayer("buy:echo_shard",              new ItemStack(Items.f_220224_, 1),             90));
        // At 2000, this entry carries the largest int in the buy list. The next largest are the
        // elytra at 900 and the dragon head at 850.
        out.add(new TradeDef.BuyFromPlayer("buy:nether_star",             new ItemStack(Items.f_42686_, 1),            2000));
        out.add(new TradeDef.BuyFromPlayer("buy:elytra",                  new ItemStack(Items.f_42741_, 1),                 900));
        out.add(new TradeDef.BuyFromPlayer("buy:enchanted_golden_apple", new ItemStack(Items.f_42437_, 1), 250));
        out.add(new TradeDef.BuyFromPlayer("buy:dragon_head",             new ItemStack(Items.f_42683_, 1),            850));
        out.add(new TradeDef.BuyFromPlayer("buy:totem_of_undying",        new ItemStack(Items.f_42747_, 1),       420));
        out.add(new TradeDef.BuyFromPlayer("buy:trident",                 new ItemStack(Items.f_42713_, 1),                240));
        // This is the last default entry, so it ends every default buy pool.
        out.add(new TradeDef.BuyFromPlayer("buy:netherite_upgrade_template", new ItemStack(Items.f_265918_, 1), 560));


        // The returned ArrayList is only read after initialisation. buildDefaults and the pool
        // methods copy or filter it before handing anything out.
        return out;
    }
}

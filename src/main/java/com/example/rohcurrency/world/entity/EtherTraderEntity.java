/*
 * Defines a villager-like trader whose kind is kept as a synced ordinal, saved with the entity,
 * and used to choose its name, its per-kind NBT keys and its stock. Stock is built lazily: up to
 * eight sell trades are drawn from the kind's catalog pool, each gets a rolled price, and keys,
 * prices and finished offers are stored in persistent data so they survive reloads. The merchant
 * offer builder adds the catalog's buy-from-player defaults to that stock, while the interaction
 * handler opens the custom menu with the sell offers only.
 */
package com.example.rohcurrency.world.entity;

import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.init.ModItems;
import com.example.rohcurrency.world.menu.EtherTraderMenu;
import com.example.rohcurrency.world.trade.TradeCatalog;
import com.example.rohcurrency.world.trade.TradeDef;
import com.example.rohcurrency.world.trade.TraderKind;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EtherTraderEntity extends AbstractVillager {

    /**
     * Base names for persistent-data entries; kindSuffix is appended, so a chef stores prices
     * under "RohPrices_chef".
     */
    private static final String NBT_PRICES_BASE = "RohPrices";
    private static final String NBT_SELL_KEYS_BASE = "RohSellKeys";
    private static final String NBT_KIND = "RohTraderKind";

    private static final String NBT_FIXED_OFFERS_BASE = "RohFixedOffers";
    /**
     * Field names inside each stored fixed-offer compound.
     */
    private static final String NBT_O_STACK = "stack";
    private static final String NBT_O_PRICE = "price";

    /**
     * Cap on sell offers, applied when picking, building, loading and saving fixed offers.
     */
    private static final int MAX_FIXED_SELL = 8;

    /**
     * Synced integer holding the TraderKind ordinal, read by getTraderKind.
     */
    private static final EntityDataAccessor<Integer> DATA_KIND =
            SynchedEntityData.m_135353_(EtherTraderEntity.class, EntityDataSerializers.f_135028_);

    public EtherTraderEntity(EntityType<? extends EtherTraderEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Derives the kind from the registered entity type; any type not listed falls back to
     * BLACKSMITH.
     */
    protected TraderKind defaultKind() {
        if (this.m_6095_() == ModEntities.CHEF_TRADER.get()) return TraderKind.CHEF;
        if (this.m_6095_() == ModEntities.ALCHEMIST_TRADER.get()) return TraderKind.ALCHEMIST;
        if (this.m_6095_() == ModEntities.HERBALIST_TRADER.get()) return TraderKind.HERBALIST;
        if (this.m_6095_() == ModEntities.BLACKSMITH_TRADER.get()) return TraderKind.BLACKSMITH;

        return TraderKind.BLACKSMITH;
    }

    /**
     * The switch expression must cover every TraderKind constant, so a new kind without a case
     * fails to compile.
     */
    private static String nameKeyFor(TraderKind kind) {
        return switch (kind) {
            case BLACKSMITH -> "entity.rohcurrency.trader.blacksmith";
            case CHEF       -> "entity.rohcurrency.trader.chef";
            case ALCHEMIST  -> "entity.rohcurrency.trader.alchemist";
            case HERBALIST  -> "entity.rohcurrency.trader.herbalist";
        };
    }

    /**
     * Runs only on the server with a level present, and gives a translatable name for the current
     * kind only when no name is set, so an existing name is kept.
     */
    private void applyDefaultNameIfMissing() {
        if (this.m_9236_() == null || this.m_9236_().f_46443_) return;
        if (this.m_7770_() == null) {
            this.m_6593_(Component.m_237115_(nameKeyFor(getTraderKind())));
        }
        this.m_20340_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts the synced kind at the type-derived default; loading and setTraderKind overwrite
        // it later.
        this.f_19804_.m_135372_(DATA_KIND, defaultKind().ordinal());
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers run first: floating beats returning toward the restriction area, which
        // beats wandering at half speed and watching players within 6 blocks.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MoveTowardsRestrictionGoal(this, 0.5));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.5));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    public TraderKind getTraderKind() {
        return TraderKind.fromOrdinal(this.f_19804_.m_135370_(DATA_KIND));
    }

    public void setTraderKind(TraderKind kind) {
        // A null kind falls back to BLACKSMITH instead of failing.
        TraderKind k = (kind == null) ? TraderKind.BLACKSMITH : kind;
        this.f_19804_.m_135381_(DATA_KIND, k.ordinal());

        // offers are rebuilt for the new kind on next access
        this.f_35261_ = null;

        // Because only a missing name is filled, a name already given for the old kind stays.
        applyDefaultNameIfMissing();
    }

    // each trader kind keeps its own set of NBT entries
    private static String kindSuffix(TraderKind kind) {
        // HERBALIST gives "_herbalist"; since stock is stored per kind, switching to another kind
        // and back finds the old stock still there.
        return "_" + kind.name().toLowerCase();
    }

    private String nbtSellKeysKey(TraderKind kind) { return NBT_SELL_KEYS_BASE + kindSuffix(kind); }
    private String nbtPricesKey(TraderKind kind)   { return NBT_PRICES_BASE   + kindSuffix(kind); }

    private String nbtFixedOffersKey(TraderKind kind) { return NBT_FIXED_OFFERS_BASE + kindSuffix(kind); }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the kind ordinal is written here; stock lives in persistent data.
        tag.m_128405_(NBT_KIND, this.f_19804_.m_135370_(DATA_KIND));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Tags without a stored kind get the type-derived default.
        if (tag.m_128441_(NBT_KIND)) {
            this.f_19804_.m_135381_(DATA_KIND, tag.m_128451_(NBT_KIND));
        } else {
            this.f_19804_.m_135381_(DATA_KIND, defaultKind().ordinal());
        }

        applyDefaultNameIfMissing();
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();

        applyDefaultNameIfMissing();
    }

    /**
     * Lets callers generate stock before the first interaction; the returned list is discarded.
     */
    public void ensureFixedOffers(ServerLevel level) {
        getOrCreateFixedOffers(level, getTraderKind());
    }

    /**
     * Returns the stored offer list when the kind has one; otherwise it rebuilds from the stored
     * keys and prices, fills whichever is missing, and saves all three. After the first save the
     * early return always wins, so keys and prices only matter until then. The level's random
     * source is used, or the entity's own when level is null.
     */
    private List<EtherTraderMenu.Offer> getOrCreateFixedOffers(ServerLevel level, TraderKind kind) {
        CompoundTag data = this.getPersistentData();
        RandomSource random = (level != null) ? level.m_213780_() : this.m_217043_();

        final String KEY_FIXED = nbtFixedOffersKey(kind);
        final String KEY_SELL_KEYS = nbtSellKeysKey(kind);
        final String KEY_PRICES = nbtPricesKey(kind);

        // 10 = compound tag type
        if (data.m_128441_(KEY_FIXED)) {
            // An empty stored list still counts as present, so a kind whose pool was empty keeps
            // no stock.
            return loadFixedOffersFromNbt(data.m_128437_(KEY_FIXED, 10));
        }

        List<TradeDef.SellToPlayer> sellPool = TradeCatalog.sellPoolFor(kind);
        // A null pool is treated as empty, giving zero picks and an empty saved list.
        if (sellPool == null) sellPool = List.of();

        CompoundTag priceTag = data.m_128469_(KEY_PRICES);
        List<String> chosenKeys = new ArrayList<>();

        // 8 = string tag type
        if (data.m_128441_(KEY_SELL_KEYS)) {
            ListTag list = data.m_128437_(KEY_SELL_KEYS, 8);
            for (int i = 0; i < list.size(); i++) {
                chosenKeys.add(list.m_128778_(i));
            }
        }

        // stored keys that no longer match the pool are discarded
        if (!chosenKeys.isEmpty()) {
            // One key still found in the pool keeps the whole list, and stale keys are skipped
            // later; only a list where every key is stale gets redrawn.
            boolean anyValid = false;
            for (String key : chosenKeys) {
                if (findSellByKey(sellPool, key) != null) { anyValid = true; break; }
            }
            if (!anyValid) {
                chosenKeys.clear();
            }
        }

        // pick a random selection from the pool without repeats
        if (chosenKeys.isEmpty()) {
            // A pool of 12 yields 8 distinct picks; a pool of 5 yields all 5 in random order.
            // Removing each pick from the copy prevents repeats.
            int limit = Math.min(MAX_FIXED_SELL, sellPool.size());
            ListTag out = new ListTag();
            List<TradeDef.SellToPlayer> remaining = new ArrayList<>(sellPool);
            for (int i = 0; i < limit; i++) {
                int idx = random.m_188503_(remaining.size());
                TradeDef.SellToPlayer pick = remaining.remove(idx);
                chosenKeys.add(pick.key());
                out.add(StringTag.m_129297_(pick.key()));
            }
            data.m_128365_(KEY_SELL_KEYS, out);
        }

        List<EtherTraderMenu.Offer> fixed = new ArrayList<>();

        for (String key : chosenKeys) {
            TradeDef.SellToPlayer sell = findSellByKey(sellPool, key);
            if (sell == null) continue;

            // A stored price is reused so rebuilds keep the same cost; otherwise one is rolled
            // from the trade's range and recorded.
            int cost = priceTag.m_128441_(sell.key()) ? priceTag.m_128451_(sell.key())
                    : sell.etherCostRange().roll(random);

            priceTag.m_128405_(sell.key(), cost);
            ItemStack result = sell.result().m_41777_();
            fixed.add(new EtherTraderMenu.Offer(result, cost));
            // Also caps a stored key list that is longer than eight.
            if (fixed.size() >= MAX_FIXED_SELL) break;
        }

        data.m_128365_(KEY_PRICES, priceTag);
        data.m_128365_(KEY_FIXED, saveFixedOffersToNbt(fixed));
        return fixed;
    }

    /**
     * Linear search; a null pool, a null key or no match gives null.
     */
    private static TradeDef.SellToPlayer findSellByKey(List<TradeDef.SellToPlayer> pool, String key) {
        if (pool == null || key == null) return null;
        for (var s : pool) if (key.equals(s.key())) return s;
        return null;
    }

    /**
     * Entries with an empty stack or a non-positive price are dropped, and at most eight are read.
     */
    private static List<EtherTraderMenu.Offer> loadFixedOffersFromNbt(ListTag list) {
        List<EtherTraderMenu.Offer> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ItemStack stack = ItemStack.m_41712_(entry.m_128469_(NBT_O_STACK));
            int price = entry.m_128451_(NBT_O_PRICE);
            if (!stack.m_41619_() && price > 0) {
                out.add(new EtherTraderMenu.Offer(stack, price));
                if (out.size() >= MAX_FIXED_SELL) break;
            }
        }
        return out;
    }

    /**
     * Uses the same rules as the loader, skipping nulls, empty stacks and non-positive prices and
     * writing at most eight, so what is saved loads back unchanged.
     */
    private static ListTag saveFixedOffersToNbt(List<EtherTraderMenu.Offer> offers) {
        ListTag list = new ListTag();
        if (offers == null) return list;
        for (EtherTraderMenu.Offer offer : offers) {
            if (offer == null) continue;
            ItemStack stack = offer.stack();
            int price = offer.price();
            if (stack == null || stack.m_41619_() || price <= 0) continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128365_(NBT_O_STACK, stack.m_41739_(new CompoundTag()));
            entry.m_128405_(NBT_O_PRICE, price);
            list.add(entry);
            if (list.size() >= MAX_FIXED_SELL) break;
        }
        return list;
    }

    @Override
    protected void m_7604_() {
        // A non-empty cache is kept; a null or empty one is rebuilt, and an empty result is
        // rebuilt on every call. On the client the list stays empty.
        if (this.f_35261_ != null && !this.f_35261_.isEmpty()) return;
        this.f_35261_ = new MerchantOffers();
        if (m_9236_() == null || m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        TraderKind kind = getTraderKind();

        // fixed offers: the trader sells items for ether
        List<EtherTraderMenu.Offer> fixed = getOrCreateFixedOffers(serverLevel, kind);
        for (EtherTraderMenu.Offer offer : fixed) {
            // The price becomes the ether count: a price of 12 costs 12 ether for a copy of the
            // item. Each offer allows 9999 uses, gives no experience and has a zero price
            // multiplier.
            ItemStack etherCost = new ItemStack(ModItems.ETHER.get(), offer.price());
            ItemStack result = offer.stack().m_41777_();
            this.f_35261_.add(new MerchantOffer(etherCost, result, 9999, 0, 0.0F));
        }

        // default offers: the trader buys items for ether
        for (TradeDef def : TradeCatalog.buildDefaults()) {
            if (def instanceof TradeDef.BuyFromPlayer buy) {
                ItemStack cost = buy.cost().m_41777_();
                ItemStack result = new ItemStack(ModItems.ETHER.get(), buy.etherPay());
                this.f_35261_.add(new MerchantOffer(cost, result, 9999, 0, 0.0F));
            }
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // On the client, success is reported at once and the menu is opened from the server.
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        if (player instanceof ServerPlayer serverPlayer) {
            TraderKind kind = getTraderKind();
            ServerLevel serverLevel = (ServerLevel) serverPlayer.m_9236_();
            // The stock is loaded or generated once here, so the server menu and the client
            // payload get the same list.
            List<EtherTraderMenu.Offer> uiOffers = getOrCreateFixedOffers(serverLevel, kind);

            // The server menu gets the kind and sell offers, and the same data is written to the
            // opening buffer so the client menu is built with matching contents.
            NetworkHooks.openScreen(
                    serverPlayer,
                    new SimpleMenuProvider(
                            (id, inv, p) -> {
                                EtherTraderMenu menu = new EtherTraderMenu(id, inv);
                                menu.setKind(kind);
                                menu.setOffers(uiOffers);
                                return menu;
                            },
                            this.m_5446_()
                    ),
                    buf -> EtherTraderMenu.writeOpeningData(buf, kind, uiOffers)
            );
        }
        // The interaction is consumed for any player on the server, including one that is not a
        // ServerPlayer.
        return InteractionResult.CONSUME;
    }

    @Override
    protected void m_8058_(MerchantOffer offer) { }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        // Gives no child for any partner.
        return null;
    }
}

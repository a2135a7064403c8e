// Does the host's part: loads the mod through the stand-in, builds a small overworld, spawns the
// traders, opens their menus, saves and loads one and sends the open-menu packet.
import com.example.rohcurrency.RohCurrency;
import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.init.ModItems;
import com.example.rohcurrency.init.ModMenus;
import com.example.rohcurrency.net.ModNetwork;
import com.example.rohcurrency.net.RequestOpenTraderMenuC2SPacket;
import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;
import com.example.rohcurrency.world.trade.TradeCatalog;
import com.example.rohcurrency.world.trade.TradeDef;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class Example {
    /**
     * Every trader search and every printed offset below is measured from this bell block.
     */
    private static final BlockPos BELL = new BlockPos(0, 64, 0);

    public static void main(String[] args) throws Exception {
        // Loading RohCurrency first runs its constructor, which registers the items, entity types,
        // menus and channel that every RegistryObject.get below depends on.
        FMLJavaModLoadingContext.load(RohCurrency.class);

        // The data storage starts from an empty map, so no village has any kind flagged yet and
        // all four traders can spawn on the first turn.
        ServerLevel level = new ServerLevel(Level.f_46428_, new DimensionDataStorage(new HashMap<>()));
        // The stone layer under y 64 reaches 24 blocks out from the bell, which covers the 12 to
        // 16 blocks out where EtherTraderVillageSpawnerTest expects each kind to stand.
        level.fill(new BlockPos(-24, 63, -24), new BlockPos(24, 63, 24), BlockState.STONE);
        level.setBlock(BELL, BlockState.BELL);
        ServerPlayer player = new ServerPlayer(level);
        // Puts the player 3.5 blocks off the bell on x and z, on top of the stone.
        player.m_7678_(3.5, 64, 3.5, 0, 0);
        // The player has to be in the level before ticking, because EtherTraderVillageSpawnerTest
        // derives the spawn tick from the player's entity id.
        level.m_7967_(player);

        registered(level);
        List<EtherTraderEntity> traders = village(level);
        menus(player, traders);
        // Uses the first of the traders that village returns, which are those left after one was
        // removed.
        packet(player, traders.get(0));
    }

    private static void registered(ServerLevel level) {
        System.out.println("== Registered content");
        for (RegistryObject<EntityType<EtherTraderEntity>> type : List.of(ModEntities.CHEF_TRADER,
                ModEntities.ALCHEMIST_TRADER, ModEntities.HERBALIST_TRADER, ModEntities.BLACKSMITH_TRADER)) {
            // m_20615_ builds an entity without adding it to the level; with no saved tag, its
            // kind comes from the type, so each printed kind shows what that type gives.
            System.out.println("entity type " + type.getId() + ": new entity of kind " + type.get().m_20615_(level).getTraderKind());
        }
        System.out.println("item " + ModItems.ETHER.getId());
        System.out.println("menu type " + ModMenus.ETHER_TRADER.getId());
        System.out.println("channel " + ModNetwork.CHANNEL);
    }

    /**
     * Runs two 200-tick turns. The first spawns all four kinds. After the last listed trader is
     * removed, the second turn spawns no replacement, because that kind stays flagged for this
     * village.
     */
    private static List<EtherTraderEntity> village(ServerLevel level) {
        System.out.println("\n== Village spawning (bell at " + BELL + ")");
        turn(level);
        List<EtherTraderEntity> traders = traders(level);
        for (EtherTraderEntity trader : traders) {
            BlockPos pos = trader.m_20183_();
            System.out.printf("spawned %-10s name %-36s at bell %+d, %+d, %+d%n", trader.getTraderKind(),
                    trader.m_7770_().key(), pos.x() - BELL.x(), pos.y() - BELL.y(), pos.z() - BELL.z());
        }
        // Which kind is removed depends on the order m_45976_ returns the traders, not on a fixed
        // kind.
        EtherTraderEntity removed = traders.get(traders.size() - 1);
        level.removeEntity(removed);
        System.out.println("removed the " + removed.getTraderKind() + "; next turn");
        turn(level);
        List<EtherTraderEntity> remaining = traders(level);
        System.out.println("traders now: " + remaining.stream().map(t -> t.getTraderKind().name()).collect(Collectors.joining(", "))
                + " (the " + removed.getTraderKind() + " did not respawn)");
        return remaining;
    }

    private static void menus(ServerPlayer player, List<EtherTraderEntity> traders) {
        System.out.println("\n== Right-click menus");
        for (EtherTraderEntity trader : traders) {
            // m_6096_ leaves the server menu in f_36096_ and its client copy in clientMenu, and
            // both are printed so they can be compared.
            trader.m_6096_(player, InteractionHand.MAIN_HAND);
            System.out.println("server menu: " + describe((EtherTraderMenu) player.f_36096_));
            System.out.println("client menu: " + describe((EtherTraderMenu) player.clientMenu));
        }

        EtherTraderEntity trader = traders.get(0);
        // Round trip through a tag: m_20240_ writes the trader, a fresh entity of the same type
        // reads it with m_20258_, and its menu lists the original's offers, as
        // fixedOffersAreDrawnOnceAndKeptAcrossSaveAndLoad checks.
        CompoundTag saved = trader.m_20240_(new CompoundTag());
        EtherTraderEntity loaded = (EtherTraderEntity) trader.m_6095_().m_20615_(trader.m_9236_());
        loaded.m_20258_(saved);
        loaded.m_6096_(player, InteractionHand.MAIN_HAND);
        System.out.println("saved and loaded: " + loaded.getTraderKind() + " named " + loaded.m_7770_().key());
        System.out.println("its menu: " + describe((EtherTraderMenu) player.f_36096_));

        // The first merchant offers sell the fixed items for ether, and the rest take the kind's
        // buy pool for ether. So the first prints as ether -> item, and with a non-empty buy pool
        // the last prints as item -> ether.
        MerchantOffers offers = trader.m_6616_();
        System.out.println("merchant offers: " + offers.size() + ", first " + describe(offers.get(0))
                + ", last " + describe(offers.get(offers.size() - 1)));
    }

    private static void packet(ServerPlayer player, EtherTraderEntity trader) {
        System.out.println("\n== Open-menu request packet for the " + trader.getTraderKind());
        BlockPos at = trader.m_20183_();
        // The sell pool is fetched only to print the range each offered item's price was rolled
        // from.
        List<TradeDef.SellToPlayer> pool = TradeCatalog.sellPoolFor(trader.getTraderKind());
        // At 2.5 blocks off on x the player is near enough. The 20.5-block position and the
        // player's own id later both open nothing.
        player.m_7678_(at.x() + 2.5, at.y(), at.z() + 0.5, 0, 0);
        request(player, trader.m_19879_(), "from 2 blocks away");
        for (EtherTraderMenu.Offer offer : ((EtherTraderMenu) player.f_36096_).getOffers()) {
            // An item can appear in several pool entries, so every matching range is listed,
            // joined by or.
            String ranges = pool.stream().filter(s -> s.result().m_41720_() == offer.stack().m_41720_())
                    .map(s -> s.etherCostRange().min() + "-" + s.etherCostRange().max()).collect(Collectors.joining(" or "));
            System.out.println("  " + describe(offer.stack()) + " for " + offer.price() + " ether (range " + ranges + ")");
        }
        player.m_7678_(at.x() + 20.5, at.y(), at.z() + 0.5, 0, 0);
        request(player, trader.m_19879_(), "from 20 blocks away");
        player.m_7678_(at.x() + 2.5, at.y(), at.z() + 0.5, 0, 0);
        request(player, player.m_19879_(), "for an id that is no trader");
    }

    private static void request(ServerPlayer player, int entityId, String what) {
        // Clearing the open menu first means the printout reports only a menu that this request
        // opened, not one left from the previous call.
        player.f_36096_ = null;
        // receiveFromClient runs the registered handler with player as the sender; handled is true
        // even when no menu opens.
        boolean handled = ModNetwork.CHANNEL.receiveFromClient(new RequestOpenTraderMenuC2SPacket(entityId), player).getPacketHandled();
        System.out.println("request " + what + ": handled " + handled + ", "
                + (player.f_36096_ instanceof EtherTraderMenu menu ? "menu opened, " + menu.getKind() : "no menu opened"));
    }

    private static void turn(ServerLevel level) {
        // 200 ticks make one full turn, enough for every tick offset, and so the player's spawn
        // tick, to come round once.
        for (int i = 0; i < 200; i++) level.tick();
    }

    private static List<EtherTraderEntity> traders(ServerLevel level) {
        // The bell's block box grown by 48 in each direction holds every spawn spot, since those
        // lie 12 to 16 blocks out.
        return level.m_45976_(EtherTraderEntity.class, new AABB(BELL).m_82400_(48));
    }

    private static String describe(EtherTraderMenu menu) {
        return menu.getKind() + " " + menu.getOffers().stream()
                .map(o -> describe(o.stack()) + "=" + o.price()).collect(Collectors.joining(", "));
    }

    /**
     * A trade prints as its m_45352_ stack, an arrow, then its m_45368_ stack.
     */
    private static String describe(MerchantOffer offer) {
        return describe(offer.m_45352_()) + " -> " + describe(offer.m_45368_());
    }

    private static String describe(ItemStack stack) {
        // Prints the item's registry path and count, as in ether x12.
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_()).path() + " x" + stack.m_41613_();
    }
}

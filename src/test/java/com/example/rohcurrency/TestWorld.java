/*
 * Builds the levels the mod's tests run in: level() loads the mod, creates a ServerLevel over the
 * given saved-data map, and places the optional stone floor and bell. player() and trader() put
 * entities on that floor and add them to the level, traders() and describe() read results back for
 * assertions, and ticks() advances the level one tick per count.
 */
package com.example.rohcurrency;

import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** A small world with the mod loaded as Forge would: stone ground around a bell at BELL. */
final class TestWorld {
    static final BlockPos BELL = new BlockPos(0, 64, 0);

    static ServerLevel level(ResourceKey<Level> dimension, Map<String, CompoundTag> files, boolean ground, boolean bell) throws Exception {
        // Called before any RegistryObject is read, as trader() and the tests read them from the
        // mod's registrations.
        FMLJavaModLoadingContext.load(RohCurrency.class);
        ServerLevel level = new ServerLevel(dimension, new DimensionDataStorage(files));
        if (ground) ground(level);
        if (bell) level.setBlock(BELL, BlockState.BELL);
        return level;
    }

    static void ground(ServerLevel level) {
        // Stone at y 63 from -24 to 24 on x and z, so entities placed at y 64 stand on it around
        // BELL.
        level.fill(new BlockPos(-24, 63, -24), new BlockPos(24, 63, 24), BlockState.STONE);
    }

    static ServerLevel village() throws Exception {
        return level(Level.f_46428_, new HashMap<>(), true, true);
    }

    static ServerPlayer player(ServerLevel level, double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(player);
        return player;
    }

    static EtherTraderEntity trader(ServerLevel level, RegistryObject<EntityType<EtherTraderEntity>> type, double x, double z) {
        // Built by the type's own factory, so the type must have attributes registered or the
        // entity's constructor throws.
        EtherTraderEntity trader = type.get().m_20615_(level);
        trader.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(trader);
        return trader;
    }

    static void ticks(ServerLevel level, int count) {
        for (int i = 0; i < count; i++) level.tick();
    }

    static List<EtherTraderEntity> traders(ServerLevel level) {
        return level.m_45976_(EtherTraderEntity.class, new AABB(BELL).m_82400_(48));
    }

    static List<String> describe(List<EtherTraderMenu.Offer> offers) {
        // Turns each offer into "path xcount = price", such as "bread x3 = 2" for three bread
        // priced 2, so tests compare plain strings; only the item's path is kept, not its
        // namespace.
        return offers.stream().map(o -> ForgeRegistries.ITEMS.getKey(o.stack().m_41720_()).path()
                + " x" + o.stack().m_41613_() + " = " + o.price()).toList();
    }
}

/*
 * Tests village spawning only by ticking TestWorld levels. Each kind spawns once per village, on a
 * side of the bell of its own. A removed trader stays gone even after the flags are saved and
 * reloaded, and a trader already present counts for its kind. A kind that is refused or has no
 * spot is retried on a later turn, and nothing spawns without a bell or in the level keyed
 * the_nether.
 */
package com.example.rohcurrency;

import static com.example.rohcurrency.TestWorld.BELL;
import static com.example.rohcurrency.TestWorld.level;
import static com.example.rohcurrency.TestWorld.player;
import static com.example.rohcurrency.TestWorld.ticks;
import static com.example.rohcurrency.TestWorld.traders;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.trade.TraderKind;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;

class EtherTraderVillageSpawnerTest {
    /**
     * Outward direction per kind, indexed by ordinal: BLACKSMITH +x, CHEF +z, ALCHEMIST -x,
     * HERBALIST -z.
     */
    private static final int[][] SIDES = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};

    private static Set<TraderKind> kinds(List<EtherTraderEntity> traders) {
        return traders.stream().map(EtherTraderEntity::getTraderKind).collect(Collectors.toCollection(() -> EnumSet.noneOf(TraderKind.class)));
    }

    @Test
    void eachKindSpawnsOnceOnItsOwnSideOnThePlayersTurn() throws Exception {
        ServerLevel level = TestWorld.village();
        ServerPlayer player = player(level, 3.5, 3.5);
        // The spawn tick is the first t from 1 to 200 for which t plus the player's id is a
        // multiple of 200; for id 5, floorMod(-6, 200) + 1 gives 195.
        int turn = Math.floorMod(-player.m_19879_() - 1, 200) + 1;
        ticks(level, turn - 1);
        assertTrue(traders(level).isEmpty());

        ticks(level, 1);
        List<EtherTraderEntity> traders = traders(level);
        assertEquals(4, traders.size());
        assertEquals(EnumSet.allOf(TraderKind.class), kinds(traders));
        for (EtherTraderEntity trader : traders) {
            int[] side = SIDES[trader.getTraderKind().ordinal()];
            BlockPos pos = trader.m_20183_();
            // out is the offset along the kind's side and across the sideways offset. For CHEF (0,
            // 1), out is the z offset, which must be 12 to 16, and across is the x offset, which
            // must be within 2.
            int out = side[0] * (pos.x() - BELL.x()) + side[1] * (pos.z() - BELL.z());
            int across = side[1] * (pos.x() - BELL.x()) - side[0] * (pos.z() - BELL.z());
            assertTrue(out >= 12 && out <= 16 && Math.abs(across) <= 2 && pos.y() == 64, trader.getTraderKind() + " at " + pos);
        }

        // A further full turn adds nothing, so each kind spawns only once.
        ticks(level, 200);
        assertEquals(4, traders(level).size());
    }

    @Test
    void removedTraderIsNotRespawnedAlsoAfterTheFlagsAreSavedAndLoaded() throws Exception {
        Map<String, CompoundTag> files = new HashMap<>();
        // files is shared with the reloaded level below, so the kind flags written into it carry
        // over.
        ServerLevel level = level(Level.f_46428_, files, true, true);
        player(level, 3.5, 3.5);
        ticks(level, 200);
        level.removeEntity(traders(level).stream().filter(t -> t.getTraderKind() == TraderKind.CHEF).findFirst().orElseThrow());
        ticks(level, 200);
        assertEquals(EnumSet.complementOf(EnumSet.of(TraderKind.CHEF)), kinds(traders(level)));
        assertEquals(3, traders(level).size());

        // After m_78151_, the reloaded level starts from the same files with all four kinds
        // flagged, so it spawns none even though it has no traders.
        level.m_8895_().m_78151_();
        ServerLevel reloaded = level(Level.f_46428_, files, true, true);
        player(reloaded, 3.5, 3.5);
        ticks(reloaded, 200);
        assertTrue(traders(reloaded).isEmpty());
    }

    @Test
    void traderAlreadyNearTheBellCountsForItsKind() throws Exception {
        ServerLevel level = TestWorld.village();
        // The chef is placed before the player joins, so the first turn counts it and spawns only
        // the other three kinds.
        TestWorld.trader(level, ModEntities.CHEF_TRADER, 5.5, 5.5);
        player(level, 3.5, 3.5);
        ticks(level, 200);
        assertEquals(4, traders(level).size());
        assertEquals(EnumSet.allOf(TraderKind.class), kinds(traders(level)));
    }

    @Test
    void kindRefusedByTheWorldStaysUnflaggedAndSpawnsOnTheNextCheck() throws Exception {
        ServerLevel level = TestWorld.village();
        AtomicBoolean refuse = new AtomicBoolean(true);
        // The listener stays on the global bus after the test, so it checks for this level to
        // leave other levels alone.
        MinecraftForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, event -> {
            if (event.getLevel() == level && refuse.get() && event.getEntity() instanceof EtherTraderEntity trader
                    && trader.getTraderKind() == TraderKind.CHEF) event.setCanceled(true);
        });
        player(level, 3.5, 3.5);
        ticks(level, 200);
        // The refused chef was not flagged, so the next turn spawns it once the listener lets it
        // through.
        assertEquals(EnumSet.complementOf(EnumSet.of(TraderKind.CHEF)), kinds(traders(level)));

        refuse.set(false);
        ticks(level, 200);
        assertEquals(EnumSet.allOf(TraderKind.class), kinds(traders(level)));
    }

    @Test
    void nothingSpawnsWithoutABellOrOutsideTheOverworld() throws Exception {
        // noBell differs from the default village only in its last flag, and nether only in its
        // dimension key.
        ServerLevel noBell = level(Level.f_46428_, new HashMap<>(), true, false);
        ServerLevel nether = level(new ResourceKey<>(new ResourceLocation("the_nether")), new HashMap<>(), true, true);
        for (ServerLevel level : List.of(noBell, nether)) {
            player(level, 3.5, 3.5);
            ticks(level, 200);
            assertTrue(traders(level).isEmpty());
        }
    }

    @Test
    void kindsWithNoSpotStayUnflaggedAndSpawnOnceThereIsGround() throws Exception {
        // With the third flag false no kind spawns; the unflagged kinds are retried after
        // TestWorld.ground.
        ServerLevel level = level(Level.f_46428_, new HashMap<>(), false, true);
        player(level, 3.5, 3.5);
        ticks(level, 200);
        assertTrue(traders(level).isEmpty());

        TestWorld.ground(level);
        ticks(level, 200);
        assertEquals(EnumSet.allOf(TraderKind.class), kinds(traders(level)));
    }
}

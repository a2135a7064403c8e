/*
 * Runs at the end of each server-side player tick and, at a staggered interval, finds a matching
 * POI near the player, uses its position as a village key, and spawns each TraderKind there at
 * most once. Flags in EtherTraderVillageSavedData record which kinds a village has had. Nearby
 * living traders are merged into those flags first, and because this class never clears a flag, a
 * dead trader is not replaced. Positions come from findSpawnPosNearBell and entities from
 * createTraderForKind.
 */
package com.example.rohcurrency.event;

import com.example.rohcurrency.init.ModEntities;
import com.example.rohcurrency.world.EtherTraderVillageSavedData;
import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.trade.TraderKind;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 트레이더는 종류별로 빌리지마다 한 번만 스폰하고, 같은 빌리지에서 '죽어도' 재스폰하지 않습니다.
 */
@Mod.EventBusSubscriber(modid = "rohcurrency")
public final class EtherTraderVillageSpawner {

    private static final int CHECK_INTERVAL_TICKS = 200;    // ~10s
    private static final int SEARCH_RADIUS = 96;            // bell 탐색
    private static final int EXISTING_CHECK_RADIUS = 48;    // 한 번 스폰 후 가까운 곳에 존재 확인 기준
    private static final int SPAWN_TRIES = 24;
    private static final int RESTRICT_RADIUS = 64;

    /**
     * One base offset per kind, indexed by ordinal: 14 blocks east, south, west and north of the
     * bell.
     */
    private static final int[][] BASE_OFFSETS = {
            {14, 0}, {0, 14}, {-14, 0}, {0, -14}
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so each tick runs the work at most once per player.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        if (!(sp.m_9236_() instanceof ServerLevel level)) return;
        // Only the level equal to Level.f_46428_ is handled; traders never spawn in any other
        // level.
        if (level.m_46472_() != Level.f_46428_) return;
        // Adding the per-player value staggers checks between players; a given player passes once
        // every 200 values of the sum.
        if ((level.m_46467_() + sp.m_19879_()) % CHECK_INTERVAL_TICKS != 0) return;

        BlockPos here = sp.m_20183_();
        PoiManager poi = level.m_8904_();

        // 반경 내 POI 로드/검증
        poi.m_27056_(level, here, SEARCH_RADIUS);

        // Takes the matching POI within 96 blocks, ignoring occupancy; without one the tick ends
        // with nothing spawned.
        Optional<BlockPos> optBell = poi.m_27192_(
                holder -> holder.m_203565_(PoiTypes.f_218061_),
                here, SEARCH_RADIUS, PoiManager.Occupancy.ANY
        );
        if (optBell.isEmpty()) return;

        BlockPos bellPos = optBell.get();
        // The saved flags are keyed by this long, so a different matched position gets its own set
        // of flags.
        long villageId = bellPos.m_121878_();

        EtherTraderVillageSavedData data = EtherTraderVillageSavedData.get(level);

        // 1) 근처 기존 스폰을 먼저 스캔하여 'kind 플래그'를 동기화
        List<EtherTraderEntity> existing = level.m_45976_(
                EtherTraderEntity.class,
                new AABB(bellPos).m_82400_(EXISTING_CHECK_RADIUS)
        );
        // Traders already standing within 48 blocks of the bell count as spawned for their kind,
        // which keeps the flags in step with the world.
        if (!existing.isEmpty()) {
            for (EtherTraderEntity t : existing) {
                data.markKindSpawned(villageId, t.getTraderKind());
            }
        }

        // 2) 모든 kind가 마킹 되어 있으면 여기서 종료 (죽어도 재스폰하지 않음)
        if (data.allKindsSpawned(villageId)) return;

        RandomSource r = level.m_213780_();

        // 3) 각 kind별로 전역 스폰플래그 + 주변 존재 확인
        for (TraderKind kind : TraderKind.values()) {
            // A flagged kind is skipped even if its trader has died.
            if (data.isKindSpawned(villageId, kind)) continue;

            // Per-kind box query, so a kind found here is flagged instead of spawned twice.
            boolean existsKind = !level.m_6443_(
                    EtherTraderEntity.class,
                    new AABB(bellPos).m_82400_(EXISTING_CHECK_RADIUS),
                    t -> t.getTraderKind() == kind
            ).isEmpty();

            if (existsKind) {
                data.markKindSpawned(villageId, kind);
                continue;
            }

            // 4) 진짜 처음이면 스폰 시도
            BlockPos spawnPos = findSpawnPosNearBell(level, bellPos, kind, r);
            // Without a position this kind stays unflagged and is retried on a later check.
            if (spawnPos == null) continue;

            EtherTraderEntity trader = createTraderForKind(kind, level);
            if (trader == null) continue;

            trader.setTraderKind(kind);
            // Adding 0.5 centres the trader on the block; the facing is a random fraction of 360.
            trader.m_7678_(
                    spawnPos.m_123341_() + 0.5,
                    spawnPos.m_123342_(),
                    spawnPos.m_123343_() + 0.5,
                    r.m_188501_() * 360.0f,
                    0.0f
            );
            trader.m_21530_(); // 디스폰 방지
            // Keeps the trader tied to the bell within 64 blocks.
            trader.m_21446_(bellPos, RESTRICT_RADIUS);
            trader.ensureFixedOffers(level);

            // The flag is set only when both calls succeed (the second runs only if the first
            // passes), so a failed spawn is retried later.
            if (level.m_45786_(trader) && level.m_7967_(trader)) {
                data.markKindSpawned(villageId, kind);
            }
        }
    }

    /**
     * The switch expression must cover every TraderKind, so adding a kind without a case here does
     * not compile.
     */
    private static EtherTraderEntity createTraderForKind(TraderKind kind, ServerLevel level) {
        return switch (kind) {
            case CHEF       -> ModEntities.CHEF_TRADER.get().m_20615_(level);
            case ALCHEMIST  -> ModEntities.ALCHEMIST_TRADER.get().m_20615_(level);
            case HERBALIST  -> ModEntities.HERBALIST_TRADER.get().m_20615_(level);
            case BLACKSMITH -> ModEntities.BLACKSMITH_TRADER.get().m_20615_(level);
        };
    }

    private static BlockPos findSpawnPosNearBell(ServerLevel level, BlockPos bell,
                                                 TraderKind kind, RandomSource r) {
        // The ordinal is clamped to the last entry, so any kind past the fourth reuses the north
        // offset; for example ordinal 1 maps to {0, 14}.
        int[] base = BASE_OFFSETS[Math.min(kind.ordinal(), BASE_OFFSETS.length - 1)];

        for (int i = 0; i < SPAWN_TRIES; i++) {
            // Jitter from the -2..2 range; with base {14, 0} the candidate lands about 12 to 16
            // blocks east and within 2 blocks north or south.
            int dx = base[0] + Mth.m_216271_(r, -2, 2);
            int dz = base[1] + Mth.m_216271_(r, -2, 2);
            // Cannot match in this loop, since a 14 offset with ±2 jitter never reaches zero; it
            // matters for the fallback loop.
            if (dx == 0 && dz == 0) continue;

            BlockPos cand = bell.m_7918_(dx, 0, dz);
            BlockPos top = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cand);
            if (!level.m_46805_(top)) continue;

            if (level.m_8055_(top).m_60795_() && level.m_8055_(top.m_7495_()).m_280296_()) {
                return top;
            }
        }

        // Fallback after 24 failed tries: any direction within 8 blocks of the bell, ignoring the
        // kind's side; the bell column itself is skipped.
        for (int i = 0; i < SPAWN_TRIES; i++) {
            int dx = Mth.m_216271_(r, -8, 8);
            int dz = Mth.m_216271_(r, -8, 8);
            if (dx == 0 && dz == 0) continue;

            BlockPos cand = bell.m_7918_(dx, 0, dz);
            BlockPos top = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cand);
            if (!level.m_46805_(top)) continue;

            if (level.m_8055_(top).m_60795_() && level.m_8055_(top.m_7495_()).m_280296_()) {
                return top;
            }
        }
        // Null after all 48 candidates fail; the caller then leaves the kind unflagged.
        return null;
    }
}

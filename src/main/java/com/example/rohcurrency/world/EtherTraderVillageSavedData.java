/*
 * Records, per village id, which trader kinds have spawned there, so a removed trader is not
 * replaced. get returns the instance kept in the level's data storage. Callers query it with
 * isKindSpawned and allKindsSpawned and record spawns with markKindSpawned, which marks the data
 * dirty only for a new entry.
 */
package com.example.rohcurrency.world;

import com.example.rohcurrency.world.trade.TraderKind;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Per village id, the trader kinds that have already spawned there. */
public class EtherTraderVillageSavedData extends SavedData {
    private static final String NAME = "rohcurrency_ether_traders";

    private final Map<Long, Set<TraderKind>> spawned = new HashMap<>();

    public static EtherTraderVillageSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(EtherTraderVillageSavedData::load, EtherTraderVillageSavedData::new, NAME);
    }

    // Each village is saved under its id, with its kinds as a comma-separated list of names.
    private static EtherTraderVillageSavedData load(CompoundTag tag) {
        EtherTraderVillageSavedData data = new EtherTraderVillageSavedData();
        for (String key : tag.m_128431_()) {
            Set<TraderKind> kinds = EnumSet.noneOf(TraderKind.class);
            // For example, "BLACKSMITH,CHEF" under key "42" gives village 42 the set {BLACKSMITH,
            // CHEF}. A name that is no TraderKind makes valueOf throw, and a non-numeric key makes
            // parseLong throw.
            for (String name : tag.m_128461_(key).split(",")) {
                if (!name.isEmpty()) kinds.add(TraderKind.valueOf(name));
            }
            data.spawned.put(Long.parseLong(key), kinds);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        spawned.forEach((villageId, kinds) -> tag.m_128359_(Long.toString(villageId),
                kinds.stream().map(Enum::name).collect(Collectors.joining(","))));
        return tag;
    }

    public boolean isKindSpawned(long villageId, TraderKind kind) {
        return spawned.getOrDefault(villageId, Set.of()).contains(kind);
    }

    public void markKindSpawned(long villageId, TraderKind kind) {
        // add returns false for a kind already present, so marking twice changes nothing and skips
        // m_77762_.
        if (spawned.computeIfAbsent(villageId, id -> EnumSet.noneOf(TraderKind.class)).add(kind)) {
            m_77762_();
        }
    }

    public boolean allKindsSpawned(long villageId) {
        // Sets hold only TraderKind values, so a size equal to the four constants means every kind
        // is present; an unknown village has none.
        return spawned.getOrDefault(villageId, Set.of()).size() == TraderKind.values().length;
    }
}

// Stand-in for Minecraft's PoiManager: the level's points of interest by position.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new HashMap<>();

    public void set(BlockPos pos, @Nullable ResourceKey<PoiType> type) {
        if (type == null) records.remove(pos);
        else records.put(pos, new Holder<>(type));
    }

    /**
     * Empty here; Minecraft's version loads and checks the chunk sections around pos.
     */
    public void m_27056_(Level level, BlockPos pos, int radius) { }

    public Optional<BlockPos> m_27192_(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return records.entrySet().stream()
                .filter(e -> distSqr(e.getKey(), pos) <= (long) radius * radius && type.test(e.getValue()))
                .map(Map.Entry::getKey)
                .min(Comparator.comparingLong(p -> distSqr(p, pos)));
    }

    private static long distSqr(BlockPos a, BlockPos b) {
        long dx = a.x() - b.x(), dy = a.y() - b.y(), dz = a.z() - b.z();
        return dx * dx + dy * dy + dz * dz;
    }

    public enum Occupancy { ANY }
}

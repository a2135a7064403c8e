// Stand-in for Minecraft's Level: blocks by position, entities and the game time of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("overworld"));
    private static final int MIN_Y = -64, MAX_Y = 320;

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.m_216327_();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public RandomSource m_213780_() { return random; }

    // One game tick: Forge posts each player's tick event, at its start and its end.
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!(entity instanceof Player player)) continue;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public void fill(BlockPos from, BlockPos to, BlockState state) {
        for (int x = Math.min(from.x(), to.x()); x <= Math.max(from.x(), to.x()); x++)
            for (int y = Math.min(from.y(), to.y()); y <= Math.max(from.y(), to.y()); y++)
                for (int z = Math.min(from.z(), to.z()); z <= Math.max(from.z(), to.z()); z++)
                    setBlock(new BlockPos(x, y, z), state);
    }

    /**
     * Any x and z count as loaded here; Minecraft also requires the position's chunk to be loaded.
     */
    public boolean m_46805_(BlockPos pos) { return pos.y() >= MIN_Y && pos.y() < MAX_Y; }

    /**
     * The heightmap type is ignored: this gives one above the highest solid block, or MIN_Y for
     * none, where Minecraft reads that heightmap.
     */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (m_8055_(new BlockPos(pos.x(), y, pos.z())).m_280296_()) return new BlockPos(pos.x(), y + 1, pos.z());
        }
        return new BlockPos(pos.x(), MIN_Y, pos.z());
    }

    /**
     * Only solid blocks whose cells overlap the box collide here; Minecraft also checks block
     * shapes, colliding entities and the world border.
     */
    public boolean m_45786_(Entity entity) {
        AABB box = entity.m_20191_();
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_280296_()) return false;
        return true;
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : entities) if (entity.m_19879_() == id) return entity;
        return null;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) out.add(type.cast(entity));
        }
        return out;
    }
}

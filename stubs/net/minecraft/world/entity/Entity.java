// Stand-in for Minecraft's Entity, with Forge's persistent data and onAddedToWorld.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final RandomSource random = RandomSource.m_216327_();
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() { }

    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public EntityType<?> m_6095_() { return type; }
    public RandomSource m_217043_() { return random; }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    @Nullable
    public Component m_7770_() { return customName; }
    public void m_6593_(@Nullable Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }

    public Component m_5446_() {
        return customName != null ? customName : Component.m_237115_(type.m_20675_());
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /**
     * Empty here; Forge's version marks the entity as added to its level.
     */
    public void onAddedToWorld() { }

    public void m_7380_(CompoundTag tag) { }
    public void m_7378_(CompoundTag tag) { }

    /**
     * Saves only the custom name, as its key, and ForgeData; Minecraft also writes position,
     * rotation, motion and UUID, and stores the name as JSON.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        if (customName != null) tag.m_128359_("CustomName", customName.key());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /**
     * Position and rotation are not restored either, unlike Minecraft's load.
     */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128441_("CustomName")) customName = Component.m_237115_(tag.m_128461_("CustomName"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }
}

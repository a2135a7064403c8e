// Stand-in for Minecraft's LivingEntity: it cannot be built for a type without attributes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (!DefaultAttributes.m_22301_(type)) throw new IllegalStateException("No attributes for " + type.m_20675_());
    }
}

// Stand-in for Minecraft's MoveTowardsRestrictionGoal (no AI runs here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class MoveTowardsRestrictionGoal extends Goal {
    public MoveTowardsRestrictionGoal(Mob mob, double speed) { }
}

// Stand-in for Minecraft's BlockState: air, solid or neither, and perhaps a point of interest.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;

public record BlockState(String name, boolean solid, ResourceKey<PoiType> poiType) {
    public static final BlockState AIR = new BlockState("air", false, null);
    public static final BlockState STONE = new BlockState("stone", true, null);
    public static final BlockState BELL = new BlockState("bell", false, PoiTypes.f_218061_);

    public boolean m_60795_() { return this == AIR; }
    public boolean m_280296_() { return solid; }
}

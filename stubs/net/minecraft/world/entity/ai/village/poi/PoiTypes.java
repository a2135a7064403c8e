// Stand-in for Minecraft's PoiTypes.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class PoiTypes {
    public static final ResourceKey<PoiType> f_218061_ = new ResourceKey<>(new ResourceLocation("meeting"));
}

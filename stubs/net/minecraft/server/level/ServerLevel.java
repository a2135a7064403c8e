// Stand-in for Minecraft's ServerLevel: a level with points of interest and saved data.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final PoiManager poiManager = new PoiManager();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.dataStorage = dataStorage;
    }

    public PoiManager m_8904_() { return poiManager; }
    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override
    public void setBlock(BlockPos pos, BlockState state) {
        super.setBlock(pos, state);
        poiManager.set(pos, state.poiType());
    }
}

// Stand-in for Minecraft's ServerPlayer; clientMenu is the menu its client built from the opening data.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public AbstractContainerMenu clientMenu;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    public int m_9217_() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}

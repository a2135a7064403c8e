// Stand-in for Forge's NetworkHooks: opens a menu on the server and builds the client's from the opening data.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int windowId = player.m_9217_();
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(data);
        // The previous menu is not closed and no open event is posted, unlike Forge, which does
        // both.
        player.f_36096_ = menu;
        player.clientMenu = menu.m_6772_().create(windowId, new Inventory(player), data);
    }
}

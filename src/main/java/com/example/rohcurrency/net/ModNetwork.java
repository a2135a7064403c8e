/*
 * Creates the mod's single SimpleChannel and registers the open-trader-menu request as message 0;
 * register is called once, from the RohCurrency constructor.
 */
package com.example.rohcurrency.net;

import com.example.rohcurrency.RohCurrency;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server both report protocol 1 and accept only a matching 1.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(RohCurrency.MODID, "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        CHANNEL.registerMessage(0, RequestOpenTraderMenuC2SPacket.class,
                RequestOpenTraderMenuC2SPacket::encode,
                RequestOpenTraderMenuC2SPacket::decode,
                RequestOpenTraderMenuC2SPacket::handle);
    }
}

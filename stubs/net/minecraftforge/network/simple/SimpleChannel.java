// Stand-in for Forge's SimpleChannel; receiveFromClient carries a message the way the network would.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> messages = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Message<>(type, encoder, decoder, handler));
    }

    // Encodes the message as the sender's client would, then decodes and handles it on the server.
    public NetworkEvent.Context receiveFromClient(Object msg, @Nullable ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        messages.forEach((index, message) -> {
            if (message.type() != msg.getClass()) return;
            buf.m_130130_(index);
            message.encode(msg, buf);
        });
        // The handler runs on the calling thread, where Forge calls it on the network thread.
        return messages.get(buf.m_130242_()).handle(buf, sender);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(name.toString());
        messages.forEach((index, message) -> out.append(" [").append(index).append("] ").append(message.type().getSimpleName()));
        return out.toString();
    }

    private record Message<MSG>(Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        void encode(Object msg, FriendlyByteBuf buf) { encoder.accept(type.cast(msg), buf); }

        NetworkEvent.Context handle(FriendlyByteBuf buf, @Nullable ServerPlayer sender) {
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            MSG msg = decoder.apply(buf);
            handler.accept(msg, () -> context);
            return context;
        }
    }
}

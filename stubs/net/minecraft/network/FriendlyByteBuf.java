// Stand-in for Minecraft's FriendlyByteBuf: game values written to and read from a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeInt(int value) { source.writeInt(value); }
    public int readInt() { return source.readInt(); }

    public void m_130130_(int value) {
        while ((value & -128) != 0) {
            source.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = source.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void m_130068_(Enum<?> value) { m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /**
     * Only the id and count are written; Minecraft also writes the stack's NBT after the count,
     * and m_130267_ here reads no NBT back.
     */
    public void m_130055_(ItemStack stack) {
        source.writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return;
        m_130130_(ForgeRegistries.ITEMS.getID(stack.m_41720_()));
        source.writeByte(stack.m_41613_());
    }

    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        return new ItemStack(ForgeRegistries.ITEMS.getValue(m_130242_()), source.readByte());
    }
}

// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public String m_7916_() { return value; }
    public byte m_7060_() { return 8; }
    public Tag m_6426_() { return this; }
}

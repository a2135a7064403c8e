package com.example.rohcurrency.world.trade;

public enum TraderKind {
    /**
     * Ordinals are saved in the RohTraderKind tag and also pick each kind's spawn side, so
     * reordering changes saved traders.
     */
    BLACKSMITH, CHEF, ALCHEMIST, HERBALIST;

    // A saved ordinal out of range falls back to BLACKSMITH.
    public static TraderKind fromOrdinal(int ordinal) {
        TraderKind[] kinds = values();
        return ordinal >= 0 && ordinal < kinds.length ? kinds[ordinal] : BLACKSMITH;
    }
}

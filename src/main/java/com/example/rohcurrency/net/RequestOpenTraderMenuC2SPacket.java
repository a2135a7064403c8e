/*
 * Client-to-server request carrying one entity id, which asks the server to open a trading screen
 * for that trader. The server handler finds the entity in the sender's level, rejects anything
 * that is not an EtherTraderEntity or is too far away, and then builds fresh offers. To build them
 * it draws up to 8 unique entries from the kind's sell pool and rolls a price for each. The price
 * bounds are read by reflection from a PriceRange-typed member, and several fallbacks end in a
 * price of 1. The same kind and offer list are given to the server menu and written as opening
 * data for the client.
 */
package com.example.rohcurrency.net;

import com.example.rohcurrency.world.entity.EtherTraderEntity;
import com.example.rohcurrency.world.menu.EtherTraderMenu;
import com.example.rohcurrency.world.trade.TradeCatalog;
import com.example.rohcurrency.world.trade.TradeDef;
import com.example.rohcurrency.world.trade.TraderKind;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class RequestOpenTraderMenuC2SPacket {
    private final int entityId;

    public RequestOpenTraderMenuC2SPacket(int entityId) { this.entityId = entityId; }

    public static void encode(RequestOpenTraderMenuC2SPacket msg, FriendlyByteBuf buf) {
        // The wire format is a single int, and decode must read exactly what encode writes.
        buf.writeInt(msg.entityId);
    }
    public static RequestOpenTraderMenuC2SPacket decode(FriendlyByteBuf buf) {
        return new RequestOpenTraderMenuC2SPacket(buf.readInt());
    }

    public static void handle(RequestOpenTraderMenuC2SPacket msg, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ServerPlayer sp = ctx.getSender();
        // With no sender the packet is marked handled and dropped without queuing any work.
        if (sp == null) { ctx.setPacketHandled(true); return; }

        // The lambda runs later on the queued work thread. The packet is marked handled below
        // whatever the lambda does.
        ctx.enqueueWork(() -> {
            // An unknown id or a non-trader entity ends the request silently.
            Entity e = sp.m_9236_().m_6815_(msg.entityId);
            if (!(e instanceof EtherTraderEntity trader)) return;

            // When the m_20280_ value to the trader exceeds 64.0, the request is ignored.
            if (sp.m_20280_(trader) > 64.0) return;

            TraderKind kind = trader.getTraderKind();

            // - 판매 8개 roll
            // - 각 판매마다 PriceRange에서 한 값 roll(min~max)
            // - menu에는 stack + 확정 price만 넘김

            RandomSource r = trader.m_217043_();
            // Offers are rebuilt for every request, so each opening re-rolls both the items and
            // their prices.
            List<EtherTraderMenu.Offer> offers = buildOffers(kind, r);

            // One offers list feeds both the server menu and the opening data, so both sides see
            // the same stacks and prices.
            NetworkHooks.openScreen(sp,
                    new SimpleMenuProvider((windowId, inv, player) -> {
                        EtherTraderMenu menu = new EtherTraderMenu(windowId, inv);
                        menu.setKind(kind);
                        menu.setOffers(offers);
                        return menu;
                    }, Component.m_237115_("screen.rohcurrency.trader")),
                    buf -> EtherTraderMenu.writeOpeningData(buf, kind, offers)
            );
        });

        ctx.setPacketHandled(true);
    }



    /**
     * kind별 판매 풀에서 중복 없이 최대 8개를 뽑아 가격을 확정한 Offer(stack, price) 목록을 만든다.
     */
    private static List<EtherTraderMenu.Offer> buildOffers(TraderKind kind, RandomSource r) {
        // "판매 8개 roll" 규칙을 유지하려면, kind별 고정가 sell pool에서 8개를 뽑는 쪽이 자연스러움.
        List<TradeDef.SellToPlayer> pool = TradeCatalog.sellPoolFor(kind);

        // 중복 없이 최대 8개 roll
        List<TradeDef.SellToPlayer> picked = EtherTraderMenu.pickUnique(pool, 8, r);

        // Offer(stack, price)로 변환: stack은 result 복제, price는 확정 roll
        List<EtherTraderMenu.Offer> out = new ArrayList<>(picked.size());
        // Each picked entry becomes one Offer, so the list holds at most 8, or fewer if the pool
        // is smaller.
        for (TradeDef.SellToPlayer sell : picked) {
            ItemStack st = sell.result().m_41777_();

            int price = rollPriceSafe(sell, r);

            out.add(new EtherTraderMenu.Offer(st, price));
        }
        return out;
    }


        /**
         * Falls back to 1 when no range object is found or when both bounds are 0 or below. If max
         * is below min, max is raised to min, so a range of 5..3 always yields 5.
         */
        private static int rollPriceSafe(TradeDef.SellToPlayer sell, RandomSource r) {
            // 1) PriceRange 후보 찾기
            Object range = findPriceRangeObject(sell);
            if (range == null) return 1;

            // 2) min/max 읽기: 다양한 이름 퍼미션 시도
            int[] mm = extractMinMax(range); // [min,max]
            int min = mm[0];
            int max = mm[1];

            if (min <= 0 && max <= 0) return 1;
            if (max < min) max = min;

            return Mth.m_216271_(r, min, max);
        }

        /**
         * Tries public no-arg methods first and then declared fields, picking the first whose
         * type's simple name equals PriceRange ignoring case. Any exception in the method pass
         * moves on to the field pass, and null means nothing was found.
         */
        private static Object findPriceRangeObject(Object sell) {
            // A) 메서드 형태: 반환 타입이 PriceRange인 인자 없는 메서드를 찾아봄
            try {
                for (Method m : sell.getClass().getMethods()) {
                    if (m.getParameterCount() != 0) continue;
                    Class<?> rt = m.getReturnType();
                    if (rt.getSimpleName().equalsIgnoreCase("PriceRange")) {
                        return m.invoke(sell);
                    }
                }
            } catch (Throwable ignored) {}

            // B) 필드 형태: 타입이 PriceRange 인 필드를 찾아봄
            try {
                for (Field f : sell.getClass().getDeclaredFields()) {
                    // Access is forced on every declared field, including fields of other types,
                    // before its type is checked.
                    f.setAccessible(true);
                    Class<?> ft = f.getType();
                    if (ft.getSimpleName().equalsIgnoreCase("PriceRange")) {
                        return f.get(sell);
                    }
                }
            } catch (Throwable ignored) {}

            return null;
        }

        /**
         * PriceRange 내부 필드명이 뭔지 모를 수 있으니
         * - min()/max(), low()/high(), min/max 필드를 차례로 시도
         * - 마지막 fallback: int 필드 2개를 min/max로 간주, 그마저 없으면 1/1 반환
         */
        private static int[] extractMinMax(Object range) {
            // These defaults of 1 and 1 are returned when no attempt succeeds.
            int min = 1, max = 1;

            // 1) 메서드 시도
            try {
                // Both names must exist and return values that unbox to int. Otherwise the
                // exception is swallowed and the next naming is tried.
                Method mMin = range.getClass().getMethod("min");
                Method mMax = range.getClass().getMethod("max");
                min = (int) mMin.invoke(range);
                max = (int) mMax.invoke(range);
                return new int[]{min, max};
            } catch (Throwable ignored) {}

            try {
                Method mMin = range.getClass().getMethod("low");
                Method mMax = range.getClass().getMethod("high");
                min = (int) mMin.invoke(range);
                max = (int) mMax.invoke(range);
                return new int[]{min, max};
            } catch (Throwable ignored) {}

            // 2) 필드 시도
            try {
                // getDeclaredField only sees fields declared on the range's own class, not
                // inherited ones.
                Field fMin = range.getClass().getDeclaredField("min");
                Field fMax = range.getClass().getDeclaredField("max");
                fMin.setAccessible(true);
                fMax.setAccessible(true);
                min = (int) fMin.get(range);
                max = (int) fMax.get(range);
                return new int[]{min, max};
            } catch (Throwable ignored) {}

            // 3) 최후 fallback: 얕게 int 필드 2개를 min/max로 간주
            try {
                // Collects int and Integer fields in getDeclaredFields order and keeps the first
                // two, sorted. For example, fields 10 and 4 give min 4 and max 10, and a null
                // Integer throws and leaves the defaults.
                List<Integer> ints = new ArrayList<>();
                for (Field f : range.getClass().getDeclaredFields()) {
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.setAccessible(true);
                        ints.add((Integer) f.get(range));
                    }
                }
                if (ints.size() >= 2) {
                    int a = ints.get(0), b = ints.get(1);
                    min = Math.min(a, b);
                    max = Math.max(a, b);
                }
            } catch (Throwable ignored) {}

            return new int[]{min, max};

    }
}

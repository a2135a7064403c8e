// Stand-in for Forge's FMLJavaModLoadingContext; load does Forge's part in loading a Java mod.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class FMLJavaModLoadingContext {
    private static final Set<Class<?>> LOADED = new HashSet<>();
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return modEventBus; }

    // Loads the mod once, as the game does at start: later calls find it loaded.
    public static synchronized void load(Class<?> modClass) throws Exception {
        if (!LOADED.add(modClass)) return;
        Class.forName(Items.class.getName());
        current = new FMLJavaModLoadingContext();
        String modId = modClass.getAnnotation(Mod.class).value();
        modClass.getConstructor().newInstance();
        // Only classes in and below the mod class's package folder are scanned, where Forge scans
        // the whole mod file.
        for (Class<?> type : classesBeside(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? current.modEventBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // Only these registry events and attribute creation are posted; Forge also posts lifecycle
        // events such as FMLCommonSetupEvent.
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) current.modEventBus.post(new RegisterEvent(registry));
        current.modEventBus.post(new EntityAttributeCreationEvent());
    }

    private static List<Class<?>> classesBeside(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                out.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, modClass.getClassLoader()));
            }
        }
        return out;
    }
}

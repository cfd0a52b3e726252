package net.fabricmc.loader.api;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.*;

/** Stand-in for Fabric Loader: the one mod whose fabric.mod.json is on the classpath. */
public final class FabricLoader {
    private static final ModContainer MOD = new Gson().fromJson(
            new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json")), ModContainer.class);

    public static FabricLoader getInstance() { return new FabricLoader(); }
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
    public Optional<ModContainer> getModContainer(String id) { return Optional.of(MOD).filter(mod -> mod.id().equals(id)); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        // Reads only the one fabric.mod.json found; Fabric Loader gathers entrypoints from every
        // loaded mod.
        for (String name : MOD.entrypoints().get(key)) entrypoints.add(type.cast(Class.forName(name).getConstructor().newInstance()));
        return entrypoints;
    }
}

package net.fabricmc.fabric.api.resource.v1;

import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's ResourceLoader. */
public final class ResourceLoader {
    public static boolean registerBuiltinPack(Identifier id, ModContainer mod, Component name, PackActivationType type) {
        // Registers nothing: it only checks that pack.mcmeta is on the classpath.
        return ResourceLoader.class.getResource("/resourcepacks/" + id.path() + "/pack.mcmeta") != null;
    }
}

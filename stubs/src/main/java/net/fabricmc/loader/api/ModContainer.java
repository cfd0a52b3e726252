package net.fabricmc.loader.api;

import java.util.*;

/** Stand-in for Fabric Loader's ModContainer: a mod's fabric.mod.json. */
public record ModContainer(String id, Map<String, List<String>> entrypoints) { }

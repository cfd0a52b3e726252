package net.fabricmc.fabric.api.resource.v1.pack;

/** Stand-in for Fabric API's PackActivationType. */
public enum PackActivationType { ALWAYS_ENABLED }

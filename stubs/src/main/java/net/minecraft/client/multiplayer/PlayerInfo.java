package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerInfo. */
public record PlayerInfo(GameProfile getProfile) { }

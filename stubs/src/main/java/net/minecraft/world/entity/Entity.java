package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Entity. */
public interface Entity {
    UUID getUUID();
    Component getName();
}

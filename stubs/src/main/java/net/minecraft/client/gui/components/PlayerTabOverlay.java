package net.minecraft.client.gui.components;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's PlayerTabOverlay. */
public abstract class PlayerTabOverlay {
    /**
     * This is abstract here, whereas the real overlay is a concrete class.
     */
    public abstract Component getNameForDisplay(PlayerInfo info);
}

package net.minecraft.client.renderer.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's EntityRenderer. */
public abstract class EntityRenderer<T extends Entity> {
    /**
     * This is abstract here, while the real renderer provides a default.
     */
    protected abstract Component getNameTag(T entity);
}

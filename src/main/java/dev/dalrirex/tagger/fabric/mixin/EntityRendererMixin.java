/*
 * Hooks the return of EntityRenderer.getNameTag. For players only, it replaces the tag with the
 * result of TierComponents.decorateNameplate, built from the original tag, the player's UUID and
 * the plain-text name. Other entities keep what the method returned.
 */
package dev.dalrirex.tagger.fabric.mixin;

import dev.dalrirex.tagger.fabric.TierComponents;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands players' name tags to TierComponents. */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {
    @Inject(method = "getNameTag", at = @At("RETURN"), cancellable = true)
    private void riftTierTagger$decorate(Entity entity, CallbackInfoReturnable<Component> cir) {
        if (entity instanceof Player) {
            cir.setReturnValue(TierComponents.decorateNameplate(cir.getReturnValue(), entity.getUUID(),
                    entity.getName().getString()));
        }
    }
}

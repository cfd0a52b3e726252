/*
 * Hooks the return of PlayerTabOverlay.getNameForDisplay and replaces each tab list name with the
 * result of TierComponents.decorateTab, built from the original name and the entry's profile id
 * and name.
 */
package dev.dalrirex.tagger.fabric.mixin;

import dev.dalrirex.tagger.fabric.TierComponents;

import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands each tab list name to TierComponents. */
@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabOverlayMixin {
    @Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
    private void riftTierTagger$decorate(PlayerInfo info, CallbackInfoReturnable<Component> cir) {
        // Every entry goes through; the test shows decorateTab returns the same Component when no
        // ranked player matches.
        cir.setReturnValue(TierComponents.decorateTab(cir.getReturnValue(), info.getProfile().id(),
                info.getProfile().name()));
    }
}

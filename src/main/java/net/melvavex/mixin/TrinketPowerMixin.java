/*
 * Mixin interface targeting the Trinket type; it declares no members, so adds nothing.
 */
package net.melvavex.mixin;

import dev.emi.trinkets.api.Trinket;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Trinket.class)
public interface TrinketPowerMixin {
}

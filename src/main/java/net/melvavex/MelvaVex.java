/*
 * Registers items, creative tabs and networking, then wires three server events. When the server
 * starts, the trinket files are loaded. An entry whose item is not registered is queued in
 * gen_items.json for the next start, and a registered PowerTrinket gets its tooltips and colors.
 * On each join the queued messages go to that player. After every tick each online player's
 * trinket powers are matched to the trinkets worn, and TrinketPowerMemory carries from one tick to
 * the next which powers were granted under POWER_SOURCE.
 */
package net.melvavex;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.melvavex.config.GeneratedItemConfig;
import net.melvavex.item.ModItemGroups;
import net.melvavex.item.ModItems;
import net.melvavex.item.PowerTrinket;
import net.melvavex.ulti.MelvaVexNetworking;
import net.melvavex.ulti.MessageQueue;
import net.melvavex.ulti.PlayerPowerTrinkets;
import net.melvavex.ulti.PowerTrinketLoader;
import net.melvavex.ulti.ResourceItemRemember;
import net.melvavex.ulti.TrinketPowerMemory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MelvaVex implements ModInitializer {

    public static final String MOD_ID = "melvavex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // The source under which power trinkets grant their powers
    public static final class_2960 POWER_SOURCE = class_2960.method_60655(MOD_ID, "power_trinkets");

    // Set with -Dmelvavex.debug=true
    public static boolean getDebugMode() {
        return Boolean.getBoolean("melvavex.debug");
    }

    @Override
    public void onInitialize() {
        ModItems.registerModItems();
        ModItemGroups.registerItemGroups();
        MelvaVexNetworking.registerNetworking();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            PowerTrinketLoader.loadAndRegisterPowerTrinkets(server);
            for (PowerTrinketLoader.TrinketEntry entry : PowerTrinketLoader.getTrinketEntries().values()) {
                // An entry with an unregistered item gets no tooltips and is handed to
                // gen_items.json instead; addGeneratedItem skips an id already there, so repeated
                // starts keep one copy (see unregisteredTrinketItemIsHandedToGenItemsOnce).
                if (entry instanceof PowerTrinketLoader.UnregisteredTrinketEntry unregistered) {
                    GeneratedItemConfig.addGeneratedItem(unregistered.getMissingItemId().toString());
                } else if (entry.getItem() instanceof PowerTrinket trinket) {
                    applyTooltips(trinket, entry);
                }
            }
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> MessageQueue.sendMessagesToPlayer(handler.field_14140));
        // updateTrinketPowers runs for every listed player after each server tick, so putting on
        // or taking off a trinket takes effect at the end of the next tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> server.method_3760().method_14571().forEach(MelvaVex::updateTrinketPowers));
    }

    private static void applyTooltips(PowerTrinket trinket, PowerTrinketLoader.TrinketEntry entry) {
        // A null text removes that tooltip rather than keeping text from an earlier start. The
        // colors are passed on as the entry gives them; the test expects the invalid shift color
        // "nothex" to show as gray #AAAAAA.
        if (entry.getTooltip() == null) trinket.removeNormalTooltip(); else trinket.setNormalTooltip(List.of(entry.getTooltip()));
        if (entry.getShiftTooltip() == null) trinket.removeShiftTooltip(); else trinket.setShiftTooltip(List.of(entry.getShiftTooltip()));
        if (entry.getCtrlTooltip() == null) trinket.removeCtrlTooltip(); else trinket.setCtrlTooltip(List.of(entry.getCtrlTooltip()));
        trinket.setNormalColor(entry.getTooltipColor());
        trinket.setShiftColor(entry.getShiftTooltipColor());
        trinket.setCtrlColor(entry.getCtrlTooltipColor());
    }

    // Grants the powers of worn power trinkets and revokes those of removed ones, remembering resources on the stack
    private static void updateTrinketPowers(class_3222 player) {
        PowerHolderComponent component = PowerHolderComponent.getNullable(player);

        // Removed trinkets come first: their resource values are stored on the stack while the
        // powers are still held, before the loop below revokes them and drops their PowerType
        // instances.
        for (PlayerPowerTrinkets.EquippedPowerTrinket removed : PlayerPowerTrinkets.getUnequippedPowerTrinkets(player)) {
            if (remembersResources(removed.stack)) ResourceItemRemember.resourceStore(player, removed.stack, removed.powers);
        }

        List<PlayerPowerTrinkets.EquippedPowerTrinket> worn = PlayerPowerTrinkets.getAllEquippedPowerTrinkets(player);
        List<Power> wornPowers = worn.stream().flatMap(trinket -> trinket.powers.stream()).toList();
        // A power is revoked only if it was granted under POWER_SOURCE last tick and no worn
        // trinket gives it now, and only that source is removed. Example: ruby and moon both give
        // example:mana, so removing ruby leaves mana in wornPowers and it stays at 10.
        for (Power power : TrinketPowerMemory.get(player)) {
            if (!wornPowers.contains(power)) component.removePower(power, POWER_SOURCE);
        }
        for (PlayerPowerTrinkets.EquippedPowerTrinket trinket : worn) {
            boolean granted = false;
            // The |= operator, unlike ||, still adds every power after one returns true. addPower
            // returns false for a power already held from POWER_SOURCE, so granted is true only on
            // the tick a power is newly given.
            for (Power power : trinket.powers) granted |= component.addPower(power, POWER_SOURCE);
            // Values are read back from the stack only on a new grant, so a trinket worn for many
            // ticks does not have its resources reset every tick.
            if (granted && remembersResources(trinket.stack)) ResourceItemRemember.resourceRetrieve(player, trinket.stack);
        }
        // Kept for the revoke loop of the next tick.
        TrinketPowerMemory.store(player, wornPowers);
    }

    /**
     * Matches entries by item identity; true if any entry for this item sets remember_resources.
     */
    private static boolean remembersResources(class_1799 stack) {
        return PowerTrinketLoader.getTrinketEntries().values().stream()
                .anyMatch(entry -> entry.getItem() == stack.method_7909() && entry.shouldRememberResources());
    }
}

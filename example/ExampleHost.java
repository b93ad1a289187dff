// The example host: plays Minecraft and Fabric for MelvaVex through the stand-ins in stubs/, on a game folder.
// Usage: ExampleHost <game folder> [item id ...]
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.util.PowerUtil;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class ExampleHost {

    /**
     * Launches the loader on the game folder in args[0] and prints three creative tabs. It then
     * starts a server with one player and tries each further argument as an item id in that
     * player's necklace. With no item ids only the tabs are printed; with no arguments at all,
     * args[0] throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path game = Path.of(args[0]);
        FabricLoader.getInstance().launch(game);

        for (String tabId : List.of("melvavex:display", "minecraft:ingredients", "minecraft:combat")) {
            class_1761 tab = class_7923.field_44687.method_10223(class_2960.method_60654(tabId));
            // This follows the same steps as StartTest.tab: it refreshes the tab with a new
            // class_8128, then prints each stack as its registry id.
            tab.method_47306(new class_1761.class_8128());
            List<String> items = tab.method_47313().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).toString()).toList();
            System.out.println("Creative tab " + tab.method_7737().getString() + ": " + items);
        }

        MinecraftServer server = new MinecraftServer(game);
        server.start();
        class_3222 player = server.join("Steve");
        // In the stub every player has one "chest" group with a two-stack "necklace" slot; only
        // stack 0 is used here.
        TrinketInventory necklace = TrinketsApi.getTrinketComponent(player).orElseThrow().getInventory().get("chest").get("necklace");
        PowerHolderComponent powers = PowerHolderComponent.getNullable(player);

        for (int i = 1; i < args.length; i++) {
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(args[i])));
            System.out.println("== " + args[i] + " put on");
            // The powers are read only after a tick, since updateTrinketPowers runs in MelvaVex's
            // END_SERVER_TICK handler.
            necklace.method_5447(0, stack);
            server.tick();
            printPowers(player, powers);
            // Plain clears both flags, Shift sets only shiftDown and Ctrl only controlDown; after
            // the loop controlDown stays true.
            for (String keys : List.of("plain", "Shift", "Ctrl")) {
                class_437.shiftDown = keys.equals("Shift");
                class_437.controlDown = keys.equals("Ctrl");
                List<class_2561> tooltip = new ArrayList<>();
                stack.method_7909().method_7851(stack, new class_1792.class_9635(), tooltip, class_1836.field_41070);
                for (class_2561 line : tooltip) {
                    // %06X pads the color to six hex digits, so 0xFF5555 prints as #FF5555.
                    System.out.printf("tooltip (%s): %s #%06X%n", keys, line.getString(), line.method_10866().color().rgb());
                }
            }
            // Example: if the entry sets remember_resources, mana at 10 drops to 9 and is stored
            // on the stack when the slot is cleared, so it shows 9 again once back on. Without it,
            // the power is revoked and starts anew at its start value.
            for (Power power : powers.getPowers(false)) {
                PowerUtil.setResourceValue(powers.getPowerType(power), PowerUtil.getResourceValue(powers.getPowerType(power)) - 1);
            }
            System.out.println("== used each resource once, then took it off");
            // class_1799.field_8037 is the value the stub's TrinketInventory fills empty slots
            // with.
            necklace.method_5447(0, class_1799.field_8037);
            server.tick();
            printPowers(player, powers);
            // Read after removal, so it shows what updateTrinketPowers left on the stack for an
            // item that remembers resources.
            System.out.println("tag on the stack: " + stack.method_57824(class_9334.field_49628));
            System.out.println("== put it back on");
            necklace.method_5447(0, stack);
            server.tick();
            printPowers(player, powers);
        }
    }

    /**
     * Reads each value from the player's own PowerType instance, so the same power can show
     * different values for different players.
     */
    private static void printPowers(class_3222 player, PowerHolderComponent powers) {
        List<String> held = powers.getPowers(false).stream()
                .map(p -> p.getId() + "=" + PowerUtil.getResourceValue(powers.getPowerType(p))).toList();
        System.out.println("powers of " + player.method_5477().getString() + ": " + held);
    }
}

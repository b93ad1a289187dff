/*
 * Starts one server in a temporary game folder with debug mode on, then checks the mod as a player
 * sees it. The data files give a resource power, a multiple power with one resource sub-power and
 * three amulets, plus faulty input: an entry without an item, an unknown power, a file that is not
 * JSON and an unregistered trinket item. Players join the shared server and change their necklace
 * slots, and each change is checked after server.tick(). Helpers build stacks, render tooltips
 * with chosen key flags and list powers as id=value.
 */
package net.melvavex;

import static org.junit.jupiter.api.Assertions.*;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.util.PowerUtil;

import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.melvavex.config.GeneratedItemConfig;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Power trinkets in debug mode: loading, messages, tooltips, powers while worn and remembered resources. */
class PowerTrinketsTest {

    @TempDir
    static Path game;
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // Set before the server starts, since this test expects the loader's error messages that
        // StartTest, without the property, must not get.
        System.setProperty("melvavex.debug", "true");
        // All three amulets are listed so they are registered at launch as PowerTrinket items;
        // lost_ring is left out, so the loader has to add it.
        StartTest.write(game, "config/melvavex/gen_items.json", "{\"items\": [\"melvavex:ruby_amulet\", \"melvavex:moon_amulet\", \"melvavex:star_amulet\"]}");
        StartTest.write(game, "data/example/powers/mana.json", "{\"type\": \"apoli:resource\", \"min\": 0, \"max\": 10, \"start_value\": 10}");
        // The one object field, mana, becomes the sub-power example:spells_mana with range 0 to 5.
        // With no start_value it starts at its min, 0.
        StartTest.write(game, "data/example/powers/spells.json", "{\"type\": \"apoli:multiple\", \"mana\": {\"type\": \"apoli:resource\", \"min\": 0, \"max\": 5}}");
        // Ruby sets remember_resources and all three tooltips. Its Ctrl keys are named
        // crtl_tooltip and crtl_tooltip_color, which the ruby tooltip test expects to show as
        // "Calm #5555FF", and its shift color "nothex" is not hex. Moon names one unknown power,
        // and nameless has no item.
        StartTest.write(game, "data/example/melvavex/trinket_items/amulets.json", """
                {"type": "melvavex:power_trinket",
                 "ruby": {"item": "melvavex:ruby_amulet", "powers": ["example:mana"], "remember_resources": true,
                          "tooltip": "Warm", "tooltip_color": "#FF5555", "shift_tooltip": "Bright", "shift_tooltip_color": "nothex",
                          "crtl_tooltip": "Calm", "crtl_tooltip_color": "5555FF"},
                 "moon": {"item": "melvavex:moon_amulet", "powers": ["example:mana", "example:unknown"]},
                 "star": {"item": "melvavex:star_amulet", "powers": ["example:spells"], "remember_resources": true},
                 "nameless": {"powers": ["example:mana"]}}""");
        // A top-level array holding one object; its item is in neither gen_items.json nor the
        // registry.
        StartTest.write(game, "data/example/melvavex/trinket_items/lost.json",
                "[{\"type\": \"melvavex:power_trinket\", \"lost\": {\"item\": \"melvavex:lost_ring\"}}]");
        StartTest.write(game, "data/example/melvavex/trinket_items/broken.json", "{ not json");
        FabricLoader.getInstance().launch(game);
        server = new MinecraftServer(game);
        server.start();
    }

    static class_1799 stack(String id) {
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)));
    }

    /**
     * The static key flags are not reset afterwards, so every call passes both. Each line becomes
     * its text plus its color as six hex digits, e.g. "Warm #FF5555".
     */
    static List<String> tooltip(String id, boolean shift, boolean ctrl) {
        class_437.shiftDown = shift;
        class_437.controlDown = ctrl;
        List<class_2561> lines = new ArrayList<>();
        class_1799 stack = stack(id);
        stack.method_7909().method_7851(stack, new class_1792.class_9635(), lines, class_1836.field_41070);
        return lines.stream().map(l -> l.getString() + String.format(" #%06X", l.method_10866().color().rgb())).toList();
    }

    static TrinketInventory necklace(class_3222 player) {
        return TrinketsApi.getTrinketComponent(player).orElseThrow().getInventory().get("chest").get("necklace");
    }

    /**
     * Uses getPowers(false), which in the stub still lists sub-powers; that is why
     * example:spells_mana appears in the last test.
     */
    static List<String> powers(class_3222 player) {
        PowerHolderComponent component = PowerHolderComponent.getNullable(player);
        return component.getPowers(false).stream()
                .map(p -> p.getId() + "=" + PowerUtil.getResourceValue(component.getPowerType(p))).toList();
    }

    @Test
    void loaderReportsItsErrorsToAJoiningPlayer() {
        // Alex joins after start, so the loader's errors must have been queued and sent on join;
        // "§c" is the formatting code for red text.
        List<String> messages = server.join("Alex").receivedMessages.stream().map(class_2561::getString).toList();
        assertTrue(messages.contains("§cMissing 'item' for trinket: nameless"), messages::toString);
        assertTrue(messages.contains("§cUnknown power: example:unknown"), messages::toString);
        assertTrue(messages.contains("§cFailed loading: example:melvavex/trinket_items/broken.json"), messages::toString);
    }

    @Test
    void unregisteredTrinketItemIsHandedToGenItemsOnce() {
        // A second start in the same folder loads the trinket files again; lost_ring must still
        // appear once, because addGeneratedItem skips an id already in the file.
        new MinecraftServer(game).start();
        GeneratedItemConfig.loadGeneratedItems();
        assertEquals(1, Collections.frequency(GeneratedItemConfig.getGeneratedItemIds(), "melvavex:lost_ring"));
    }

    @Test
    void tooltipShowsColorsAndFallsBackToGrayAndHints() {
        // With no key held, the Shift and Ctrl lines are replaced by hints in yellow and aqua. The
        // invalid shift color falls back to gray #AAAAAA. Moon has no tooltip text, so it gives no
        // lines even with both keys held.
        assertEquals(List.of("Warm #FF5555", "[Hold Shift] #FFFF55", "[Hold Ctrl] #55FFFF"), tooltip("melvavex:ruby_amulet", false, false));
        assertEquals(List.of("Warm #FF5555", "Bright #AAAAAA", "[Hold Ctrl] #55FFFF"), tooltip("melvavex:ruby_amulet", true, false));
        assertEquals(List.of("Warm #FF5555", "[Hold Shift] #FFFF55", "Calm #5555FF"), tooltip("melvavex:ruby_amulet", false, true));
        assertEquals(List.of(), tooltip("melvavex:moon_amulet", true, true));
    }

    @Test
    void powersStayWhileAnotherWornTrinketGivesThem() {
        // Ruby and moon both give example:mana. Clearing ruby keeps mana because moon still gives
        // it; clearing moon as well revokes it.
        class_3222 player = server.join("Sam");
        necklace(player).method_5447(0, stack("melvavex:ruby_amulet"));
        necklace(player).method_5447(1, stack("melvavex:moon_amulet"));
        server.tick();
        assertEquals(List.of("example:mana=10"), powers(player));
        necklace(player).method_5447(0, class_1799.field_8037);
        server.tick();
        assertEquals(List.of("example:mana=10"), powers(player));
        necklace(player).method_5447(1, class_1799.field_8037);
        server.tick();
        assertEquals(List.of(), powers(player));
    }

    @Test
    void resourceValuesOfPowersAndSubPowersComeBackWithTheTrinkets() {
        class_3222 player = server.join("Kim");
        List<class_1799> amulets = List.of(stack("melvavex:ruby_amulet"), stack("melvavex:star_amulet"));
        necklace(player).method_5447(0, amulets.get(0));
        necklace(player).method_5447(1, amulets.get(1));
        server.tick();
        PowerHolderComponent component = PowerHolderComponent.getNullable(player);
        // Index 0 is example:mana from ruby, 1 is example:spells and 2 its sub-power
        // example:spells_mana, in the order addPower put them into the stub's LinkedHashMap.
        List<Power> held = component.getPowers(true);
        PowerUtil.setResourceValue(component.getPowerType(held.get(0)), 7);
        PowerUtil.setResourceValue(component.getPowerType(held.get(2)), 4);
        necklace(player).method_5447(0, class_1799.field_8037);
        necklace(player).method_5447(1, class_1799.field_8037);
        // Both removals take effect in one tick: each stack stores its values before the powers
        // are revoked.
        server.tick();
        assertEquals(List.of(), powers(player));
        necklace(player).method_5447(0, amulets.get(0));
        necklace(player).method_5447(1, amulets.get(1));
        server.tick();
        // The PowerType instances are new, but the same stack objects are worn again, so
        // resourceRetrieve restores 7 and 4 from them; example:spells itself holds no value and
        // shows 0.
        assertEquals(List.of("example:mana=7", "example:spells=0", "example:spells_mana=4"), powers(player));
    }
}

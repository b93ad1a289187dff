/*
 * Saves the current values of VariableIntPowerType and CooldownPowerType powers onto an item stack
 * and later puts them back on a player. resourceStore walks each given power and its nested
 * MultiplePowerType sub-powers, writes each value as an int under the power's id inside an
 * originsx_resources compound, and writes the root tag back to the stack. resourceRetrieve reads
 * that compound, applies each value to the player's power with the same id, then syncs it. Tag
 * access first tries named accessor methods through reflection, resolved once into static fields,
 * and falls back to the stack's method_57824 component when no getter is found.
 */
package net.melvavex.ulti;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.type.CooldownPowerType;
import io.github.apace100.apoli.power.type.PowerType;
import io.github.apace100.apoli.power.type.VariableIntPowerType;
import io.github.apace100.apoli.power.type.meta.MultiplePowerType;
import io.github.apace100.apoli.util.PowerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.melvavex.MelvaVex;

public final class ResourceItemRemember {

    /**
     * Every stored value lives under this one key of the root tag, so other data in that tag is
     * left as it was.
     */
    private static final String ROOT_TAG = "originsx_resources";

    /**
     * These are cached reflective accessors. Any of them stays null when no name matched, and the
     * methods below choose their path by which ones are null.
     */
    private static Method m_getOrCreateTag = null;
    private static Method m_getTag = null;
    private static Method m_hasTag = null;
    private static Method m_setTag = null;
    /**
     * Set after the first lookup whatever its outcome, so missing accessors are not searched for
     * again.
     */
    private static boolean tagMethodsResolved = false;

    // Looks up the stack's tag accessors by name, since they differ between mappings
    private static void resolveTagMethodsIfNeeded() {

        // Looked up once: a 1.21 stack has none of them, and each lookup that fails throws
        if (tagMethodsResolved) return;

        Class<?> stackClass = class_1799.class;

        // Names are tried in array order, and the first public no-argument method found wins.
        String[] getOrCreateNames = new String[]{"getOrCreateTag", "getOrCreateNbt"};
        for (String name : getOrCreateNames) {
            try {
                m_getOrCreateTag = stackClass.getMethod(name);
                break;
            } catch (NoSuchMethodException ignored) {}
        }

        String[] getNames = new String[]{"getTag", "getNbt"};
        for (String name : getNames) {
            try {
                m_getTag = stackClass.getMethod(name);
                break;
            } catch (NoSuchMethodException ignored) {}
        }

        String[] hasNames = new String[]{"hasTag", "hasNbt"};
        for (String name : hasNames) {
            try {
                m_hasTag = stackClass.getMethod(name);
                break;
            } catch (NoSuchMethodException ignored) {}
        }

        String[] setNames = new String[]{"setTag", "setNbt"};

        for (String name : setNames) {
            try {
                m_setTag = stackClass.getMethod(name, class_2487.class);
                break;
            } catch (NoSuchMethodException ignored) {}
        }

        // The setter is looked for with a class_2520 parameter only when neither name matched with
        // class_2487.
        if (m_setTag == null) {
            for (String name : setNames) {
                try {
                    m_setTag = stackClass.getMethod(name, class_2520.class);
                    break;
                } catch (NoSuchMethodException ignored) {}
            }
        }

        tagMethodsResolved = true;
    }

    /**
     * Returns a tag the caller can edit, trying in order: the get-or-create accessor's result, the
     * existing tag, then a new tag attached with the setter. If none works, a detached new tag is
     * returned after a warning.
     */
    private static class_2487 getOrCreateCompoundTag(class_1799 stack) {

        resolveTagMethodsIfNeeded();

        // Stacks with data components keep the tag in their custom data, a copy that resourceStore sets back
        if (m_getTag == null) {
            class_2487 data = getCompoundTagIfPresent(stack);
            // When the stack has no such data, an empty tag stands in, so the caller never
            // receives null.
            return data != null ? data : new class_2487();
        }

        if (m_getOrCreateTag != null) {

            try {

                Object res = m_getOrCreateTag.invoke(stack);

                // A result that isn't a class_2487, or a failed call, falls through to the
                // get-then-set path below.
                if (res instanceof class_2487 tag) return tag;

            } catch (IllegalAccessException | InvocationTargetException ignored) {}
        }

        class_2487 existing = null;

        if (m_getTag != null) {
            try {
                Object res = m_getTag.invoke(stack);
                if (res instanceof class_2487 tag) existing = tag;
            } catch (IllegalAccessException | InvocationTargetException ignored) {}
        }

        if (existing != null) return existing;

        class_2487 created = new class_2487();

        if (m_setTag != null) {
            try {
                m_setTag.invoke(stack, created);
                return created;
            } catch (IllegalAccessException | InvocationTargetException ignored) {}
        }

        System.err.println("[ResourceItemRemember] WARNING: couldn't attach tag to ItemStack with reflection; operations may be transient.");
        return created;
    }

    /**
     * Unlike getOrCreateCompoundTag, this never creates or attaches anything. Null means there is
     * no tag, the result was not a class_2487, or the call failed, and resourceRetrieve then does
     * nothing.
     */
    private static class_2487 getCompoundTagIfPresent(class_1799 stack) {
        resolveTagMethodsIfNeeded();
        if (m_getTag == null) {
            class_9279 data = stack.method_57824(class_9334.field_49628);
            return data != null ? data.method_57461() : null;
        }
        try {
            Object res = m_getTag.invoke(stack);
            return res instanceof class_2487 tag ? tag : null;
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return null;
        }
    }

    /**
     * Only these two power types count as resources, and every other type is skipped when storing.
     */
    private static boolean isResource(PowerType type) {
        return type instanceof VariableIntPowerType
                || type instanceof CooldownPowerType;
    }

    private static Collection<Power> getSubPowers(Power power) {
        PowerType type = power.getPowerType();

        // Only a MultiplePowerType has children here, so every other power is treated as a leaf.
        if (type instanceof MultiplePowerType multi) {
            return multi.getSubPowers();
        }

        return Collections.emptyList();
    }

    public static void resourceStore(class_1657 player, class_1799 stack, List<Power> powers) {

        // Null player, stack or powers makes this a no-op. Failures are caught at three levels: a
        // bad sub-power skips that one value, a failing tree walk skips that power, and a tag read
        // or write failure aborts the whole store after logging.
        if (player == null || stack == null || powers == null) return;

        if (MelvaVex.getDebugMode()) {
            player.method_43496(class_2561.method_43470("[UnEquip] resourceStore() method was called!"));
        }

        try {

            class_2487 root = getOrCreateCompoundTag(stack);

            // Starting from any existing compound keeps values from earlier stores for powers not
            // passed in this call, while matching ids are overwritten.
            class_2487 store = root.method_10545(ROOT_TAG)
                    ? root.method_10562(ROOT_TAG)
                    : new class_2487();

            for (Power p : powers) {

                try {

                    for (Power sub : flattenPowerTree(player, p)) {
                        try {

                            Optional<PowerType> typeOpt = PowerUtil.getOptionalPowerType(sub, player);
                            if (typeOpt.isEmpty()) continue;

                            PowerType type = typeOpt.get();
                            // Non-resource types are dropped before the value is read, which also
                            // skips the MultiplePowerType parents themselves.
                            if (!isResource(type)) continue;

                            int current = PowerUtil.getResourceValue(type);

                            // Values are keyed by the full id string. For example, a sub-power
                            // ns:mana holding 40 is stored as ns:mana → 40, and resourceRetrieve
                            // parses that key back with class_2960.method_60654.
                            store.method_10569(sub.getId().toString(), current);

                            if (MelvaVex.getDebugMode()) {
                                player.method_43496(class_2561.method_43470(
                                        "[Store] Resource: " + sub.getId() +
                                                " | Current=" + current
                                ));
                            }

                        } catch (Exception inner) {
                            if (MelvaVex.getDebugMode()) {
                                player.method_43496(class_2561.method_43470(
                                        "[Store] Failed processing sub-power: " + p.getId() + " → " + inner
                                ));
                            }
                        }
                    }

                } catch (Exception outer) {
                    if (MelvaVex.getDebugMode()) {
                        player.method_43496(class_2561.method_43470(
                                "[Store] Failed flattening power tree for: " + p.getId() + " → " + outer
                        ));
                    }
                }
            }

            // Putting the compound back is needed for the case where a new one was created above;
            // after that the whole root is written to the stack.
            root.method_10566(ROOT_TAG, store);

            // Writes through the reflected setter when one was found, otherwise sets a new
            // method_57379 component built from root.
            if (m_setTag != null) {
                m_setTag.invoke(stack, root);
            } else {
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(root));
            }

        } catch (Throwable t) {

            if (MelvaVex.getDebugMode()) {
                player.method_43496(class_2561.method_43470("[Store] FAILED: " + t));
            }

            System.err.println("[ResourceItemRemember] Failed storing resource values!");
            t.printStackTrace();
        }
    }

    /**
     * Each stored id is looked up among the player's current powers, so those powers must already
     * be granted when this runs, or their keys are skipped as missing. Stored entries are not
     * removed, so retrieving twice applies the same values again.
     */
    public static void resourceRetrieve(class_1657 player, class_1799 stack) {

        if (player == null || stack == null) return;

        if (MelvaVex.getDebugMode()) {
            player.method_43496(class_2561.method_43470("[Equip] resourceRetrieve() method was called!"));
        }

        try {

            class_2487 root = getCompoundTagIfPresent(stack);
            if (root == null || !root.method_10545(ROOT_TAG)) return;

            class_2487 store = root.method_10562(ROOT_TAG);

            // Each key is handled inside its own try, so one failing key doesn't stop the rest.
            for (String key : store.method_10541()) {

                try {

                    class_2960 rl = class_2960.method_60654(key);
                    int storedValue = store.method_10550(key);

                    Power p = findPower(player, rl);
                    if (p == null) {
                        if (MelvaVex.getDebugMode()) {
                            player.method_43496(class_2561.method_43470(
                                    "[Retrieve] Skipped missing power: " + rl
                            ));
                        }
                        continue;
                    }

                    Optional<PowerType> typeOpt = PowerUtil.getOptionalPowerType(p, player);
                    if (typeOpt.isEmpty()) continue;

                    PowerType type = typeOpt.get();

                    // A type that PowerUtil.validateResource reports an error for is skipped
                    // without a message.
                    if (PowerUtil.validateResource(type).error().isPresent()) continue;

                    if (MelvaVex.getDebugMode()) {
                        int before = PowerUtil.getResourceValue(type);
                        player.method_43496(class_2561.method_43470(
                                "[Retrieve] Applying Resource: " + rl +
                                        " | Before=" + before +
                                        " | New=" + storedValue
                        ));
                    }

                    PowerUtil.setResourceValue(type, storedValue);
                    // Each power is synced right after its own value is set.
                    PowerHolderComponent.syncPower(player, p);

                } catch (Exception inner) {
                    if (MelvaVex.getDebugMode()) {
                        player.method_43496(class_2561.method_43470(
                                "[Retrieve] Failed on key: " + key + " → " + inner
                        ));
                    }
                    System.err.println("[ResourceItemRemember] Failed to restore key: " + key);
                    inner.printStackTrace();
                }
            }

        } catch (Throwable t) {

            if (MelvaVex.getDebugMode()) {
                player.method_43496(class_2561.method_43470("[Retrieve] FAILED: " + t));
            }

            System.err.println("[ResourceItemRemember] Failed retrieving resource values!");
            t.printStackTrace();
        }
    }

    /**
     * Matches the exact id among component.getPowers(true). Returns null when the player has no
     * power holder component or no power matches.
     */
    private static Power findPower(class_1657 player, class_2960 id) {

        PowerHolderComponent component = PowerHolderComponent.getNullable(player);
        if (component == null) return null;

        for (Power p : component.getPowers(true)) {
            if (p.getId().equals(id)) return p;
        }

        return null;
    }

    /**
     * Walks the root and all nested sub-powers breadth-first: add appends at the tail and pop
     * takes from the head, so the root comes first, then its direct children in order, then
     * theirs. The visited id set drops repeats and stops cycles; a child that lists its parent
     * again still leaves the parent in the output only once.
     */
    private static List<Power> flattenPowerTree(class_1657 player, Power root) {

        List<Power> out = new ArrayList<>();
        Set<class_2960> visited = new HashSet<>();
        Deque<Power> stack = new ArrayDeque<>();

        stack.add(root);

        while (!stack.isEmpty()) {

            Power p = stack.pop();
            if (p == null) continue;

            class_2960 id = p.getId();
            if (!visited.add(id)) continue;

            out.add(p);

            // If a power's children can't be read, it is treated as a leaf instead of aborting the
            // walk.
            try {
                Collection<Power> subs = getSubPowers(p);
                if (subs != null) stack.addAll(subs);
            } catch (Throwable ignored) {}
        }

        return out;
    }
}

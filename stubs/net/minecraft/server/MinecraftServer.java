// Stand-in for the Minecraft server (the host): a data folder, its players, and the host's duties of
// loading datapacks (Apoli's powers among them), letting players join and ticking, each firing Fabric's events.
package net.minecraft.server;

import io.github.apace100.apoli.power.PowerManager;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3300;
import net.minecraft.class_3324;

public class MinecraftServer {

    private final class_3300 resourceManager;
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(Path gameDir) {
        this.resourceManager = new class_3300(gameDir.resolve("data"));
    }

    public class_3300 method_34864() {
        return resourceManager;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /**
     * Runs at once on the calling thread; Minecraft queues tasks from other threads for the server
     * thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public void start() {
        PowerManager.reload(resourceManager);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(name);
        playerManager.method_14571().add(player);
        class_3244 handler = new class_3244(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler, this);
        return player;
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}

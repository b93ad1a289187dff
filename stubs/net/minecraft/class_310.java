// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the host is one thread, so a task runs at once.
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_18858(Runnable task) {
        task.run();
    }
}

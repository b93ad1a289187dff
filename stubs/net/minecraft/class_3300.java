// Stand-in for Minecraft's ResourceManager (intermediary class_3300): reads the files of one data folder,
// data/<namespace>/<path>, as the server's datapack resources.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {

    private final Path dataDir;

    public class_3300(Path dataDir) {
        this.dataDir = dataDir;
    }

    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> filter) {
        Map<class_2960, class_3298> found = new LinkedHashMap<>();
        if (!Files.isDirectory(dataDir)) return found;
        try (Stream<Path> namespaces = Files.list(dataDir)) {
            for (Path namespace : namespaces.sorted().toList()) {
                Path start = namespace.resolve(startingPath);
                if (!Files.isDirectory(start)) continue;
                List<Path> files;
                try (Stream<Path> walk = Files.walk(start)) {
                    files = walk.filter(Files::isRegularFile).sorted().toList();
                }
                for (Path file : files) {
                    // A file whose path breaks the identifier rules makes this whole listing throw
                    // here, whereas the game's directory packs log such a path and skip it.
                    class_2960 id = class_2960.method_60655(namespace.getFileName().toString(),
                            namespace.relativize(file).toString().replace('\\', '/'));
                    if (filter.test(id)) found.put(id, new class_3298(file));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}

/*
 * Reads two path-separated lists of AAR files, unpacks each into the build folder and compiles its
 * resources with aapt2, then links the compiled zips and the app's own res into one resource APK
 * and Java R sources. A fingerprint of all inputs is written to a stamp file at the end, so a
 * later run with unchanged inputs and both outputs present returns at once. AARs only in the test
 * list add classes to test-classes but no overlays or R packages. Any nonzero aapt2 exit aborts
 * the run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin as a single-file source program:
 * unpacks the AARs (classes onto the class paths), compiles and links the resources with Debian's
 * aapt2 (R for the app and for every library package, the resource APK with the assets) and writes
 * Robolectric's test_config.properties and robolectric-deps.properties.
 * Args: project dir, build dir, framework-res.apk, local Maven repository.
 */
public class AndroidResources {
    static final String PACKAGE = "com.garnorio.safeme_serverless_android";
    /**
     * Path of the framework jar inside the local Maven repository; the version in the
     * robolectric-deps.properties key must match this path.
     */
    static final String ANDROID_ALL = "org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path repo = Paths.get(args[3]);
        List<Path> main = list(target.resolve("aar/main.txt"));
        // Copied to a mutable list so AARs already in main can be removed, e.g. main [a, b] and
        // test [a, b, c] leave test [c].
        List<Path> test = new ArrayList<>(list(target.resolve("aar/test.txt")));
        test.removeAll(main);
        Path res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path aapt = target.resolve("aapt"), stamp = aapt.resolve("stamp");

        // Matches only when both AAR lists and every file's path, size and modification time are
        // unchanged; the output checks catch outputs deleted since.
        String state = fingerprint(main, test, res, assets, manifest);
        if (Files.exists(stamp) && Files.readString(stamp).equals(state)
                && Files.exists(target.resolve("classes")) && Files.exists(aapt.resolve("resources.ap_"))) {
            System.out.println("[android-resources] up to date");
            return;
        }
        Path compiled = aapt.resolve("compiled");
        // Old compiled zips are dropped so resources of an AAR no longer listed are not linked
        // again.
        deleteTree(compiled);
        Files.createDirectories(compiled);
        List<String> overlays = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Test AARs pass null, so their R.txt is ignored and the zip they return is discarded.
        for (Path aar : main) overlays.addAll(unpack(aar, target, target.resolve("classes"), compiled, packages));
        for (Path aar : test) unpack(aar, target, target.resolve("test-classes"), compiled, null);
        if (Files.isDirectory(res)) {
            Path app = compiled.resolve("app.zip");
            // The app's zip is added after all library zips; aapt2 lets the last conflicting -R
            // input win, so app values override library ones.
            run("aapt2", "compile", "--dir", res.toString(), "-o", app.toString());
            overlays.add(app.toString());
        }
        // The app's own R already comes from --custom-package, so its package must not be asked
        // for a second time.
        packages.remove(PACKAGE);
        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", aapt.resolve("resources.ap_").toString(),
                "-I", frameworkRes, "--manifest", manifest.toString(), "--java", gen.toString(),
                "--custom-package", PACKAGE, "--auto-add-overlay",
                "--output-text-symbols", aapt.resolve("R.txt").toString()));
        // Each library package gets an R class with the same ids; two packages a and b give
        // --extra-packages a:b.
        if (!packages.isEmpty()) link.addAll(List.of("--extra-packages", String.join(":", packages)));
        if (Files.isDirectory(assets)) link.addAll(List.of("-A", assets.toString()));
        for (String o : overlays) link.addAll(List.of("-R", o));
        run(link.toArray(new String[0]));

        // Robolectric reads this file from the test class path to find the manifest, the resource
        // APK and the R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + aapt.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + PACKAGE + "\n");
        Files.writeString(target.resolve("test-classes/robolectric-deps.properties"),
                "org.robolectric\\:android-all\\:15-robolectric-14663667-2=" + repo.resolve(ANDROID_ALL).toAbsolutePath() + "\n");
        // Written last, so a run that fails part way keeps the old stamp and rebuilds next time.
        Files.writeString(stamp, state);
        System.out.println("[android-resources] " + main.size() + " AARs, " + packages.size() + " library R packages");
    }

    /** Unpacks one AAR: its classes go into classesDir, its resources are compiled. Returns the compiled zip, if any. */
    static List<String> unpack(Path aar, Path target, Path classesDir, Path compiled, Set<String> packages) throws IOException, InterruptedException {
        // A file lib-1.0.aar unpacks to aar/lib-1.0 and compiles to compiled/lib-1.0.zip.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        deleteTree(dir);
        unzip(aar, dir);
        Files.createDirectories(classesDir);
        Path classes = dir.resolve("classes.jar");
        if (Files.exists(classes)) unzip(classes, classesDir);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            // Entries are extracted into one folder, so a later jar overwrites an earlier one's
            // file of the same name.
            for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(jar, classesDir);
        }
        Path res = dir.resolve("res");
        Path rtxt = dir.resolve("R.txt");
        // Only a library with a non-empty R.txt counts as an R package; its name is the first
        // package attribute found in its manifest.
        if (packages != null && Files.exists(rtxt) && Files.size(rtxt) > 0) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        // An AAR with no resource file needs no compile step and adds no overlay.
        if (!Files.isDirectory(res) || isEmpty(res)) return List.of();
        Path zip = compiled.resolve(name + ".zip");
        run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
        return List.of(zip.toString());
    }

    static List<Path> list(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        // A missing list file means no AARs; blank pieces, as from a trailing separator, are
        // dropped.
        return Arrays.stream(Files.readString(file).trim().split(File.pathSeparator))
                .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());
    }

    static String fingerprint(List<Path> main, List<Path> test, Path... trees) throws IOException {
        // The lists go in first, so adding or reordering AARs changes the fingerprint even when no
        // file changes.
        StringBuilder sb = new StringBuilder(main + "\n" + test + "\n");
        for (Path t : trees) {
            if (!Files.exists(t)) continue;
            try (Stream<Path> s = Files.walk(t)) {
                // Sorted so the file system's walk order cannot change the text.
                for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
            }
        }
        return sb.toString();
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.noneMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the target folder, such as ../x, are
                // skipped.
                if (!out.startsWith(into)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry, since the zip stream ends at each entry's
                    // end.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parent, so each folder is empty when
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Blocks until the tool ends; its output went straight to the build console.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}

// Build helper run by Maven (exec-maven-plugin) before compilation; JDK only.
// Arguments: the project folder, the build folder, BuildConfig.DEBUG.
// 1. Copies the app's sources, src/main/java and stubs/, into <build>/app-src, leaving out stubs/server (the stand-in
//    server, not the app).
// 2. Expands each AAR that Maven copied into <build>/aars: classes.jar and libs/*.jar into <build>/classes,
//    res/ into <build>/aar-res/<name>, and notes its package for R.
// 3. Runs Debian's aapt on src/main/res (+ the AARs' res) against Android 10's framework-res.apk: R classes for the
//    app and every library package, and the resource package that Robolectric reads (test_config.properties).
// 4. Writes com.pelvifen.BuildConfig.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        String debug = args[2];
        copySources(base, target.resolve("app-src"));
        Path aars = target.resolve("aars"), classes = target.resolve("classes"), aarRes = target.resolve("aar-res");
        Files.createDirectories(classes);
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = aarRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), classes, name);
                    } else if (n.startsWith("res/values") && n.endsWith(".xml")) {
                        // aapt 1 reads ids only in the form <item type="id" .../>.
                        String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        copy(new ByteArrayInputStream(xml.getBytes("UTF-8")), res.resolve(n));
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        copy(zip.getInputStream(e), res.resolve(n));
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
        }
        // src/main/java holds these two R classes itself, with their numeric ids.
        packages.remove("androidx.lifecycle.process");
        packages.remove("androidx.lifecycle.viewmodel.savedstate");
        packages.remove("com.pelvifen");
        packages.add("com.pelvifen.components"); // the components' code imports its own R
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(), "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path bc = gen.resolve("com/pelvifen/BuildConfig.java");
        Files.createDirectories(bc.getParent());
        Files.writeString(bc, "package com.pelvifen;\n\npublic final class BuildConfig {\n"
                + "    public static final boolean DEBUG = " + debug + ";\n"
                + "    public static final String APPLICATION_ID = \"com.pelvifen\";\n}\n");
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=com.pelvifen\n");
    }

    static void copySources(Path base, Path sources) throws IOException {
        deleteTree(sources);
        for (String root : List.of("src/main/java", "stubs")) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = dir.relativize(f);
                    if (rel.startsWith("server")) continue;
                    Files.createDirectories(sources.resolve(rel).getParent());
                    Files.copy(f, sources.resolve(rel), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // Kotlin finds top-level functions through META-INF/*.kotlin_module: those are kept, named after their AAR.
    static void unzip(InputStream in, Path dest, String aar) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            if (n.startsWith("META-INF/")) {
                if (!n.endsWith(".kotlin_module")) continue;
                n = "META-INF/" + aar + "-" + n.substring(n.lastIndexOf('/') + 1);
            }
            copy(z, dest.resolve(n));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}

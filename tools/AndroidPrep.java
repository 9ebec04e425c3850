// Build helper run by exec-maven-plugin (generate-sources) with the JDK's single-file
// source launcher:
//   java -cp target/tools/jetifier/* tools/AndroidPrep.java <basedir> <target> <aapt> <framework-res.apk> <R packages>
//
// 0. jetifies ARouter (arouter-api's classes and the arouter-compiler jar in target/tools/apt), as the
//    original Gradle build did with android.enableJetifier, so that AndroidX fragments are route targets;
//    likewise SmartRefreshLayout 2.x (io.github.scwang90), whose classes still name android.support
// Input: the AARs that maven-dependency-plugin:copy-dependencies left in
//        target/aar-deps/main (compile+runtime scope) and target/aar-deps/test (test scope).
// 1. unpacks every AAR into target/aars/{main,test}/<groupId.artifactId>/
// 2. merges each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or
//    target/test-classes (test), so javac, surefire and Robolectric see them
// 3. runs AAPT1 over the app's res + every AAR's res (and assets):
//      R.java for the app package and every AAR package -> target/generated-sources/r
//      binary resources (resources.arsc, compiled XML)  -> target/resources.ap_
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        String aapt = args.length > 2 ? args[2] : "aapt";
        Path framework = Paths.get(args.length > 3 ? args[3]
                : "/usr/share/android-framework-res/framework-res.apk");
        if (!Files.isRegularFile(framework)) {
            throw new IllegalStateException(framework + " missing: apt-get install -y aapt android-framework-res");
        }

        String ownPackages = args.length > 4 ? args[4] : "";
        Processor jetifier = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        jetify(jetifier, target.resolve("tools/apt/arouter-compiler.jar"));

        List<String> resArgs = new ArrayList<>();
        List<String> assetArgs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        int count = 0;
        for (String kind : new String[] {"main", "test"}) {
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            Path out = target.resolve("aars").resolve(kind);
            deleteTree(out);
            for (Path aar : list(target.resolve("aar-deps").resolve(kind), ".aar")) {
                Path dir = out.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                unzip(aar, dir);
                count++;
                List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
                jars.addAll(list(dir.resolve("libs"), ".jar"));
                for (Path jar : jars) {
                    if (!Files.isRegularFile(jar)) continue;
                    String name = dir.getFileName().toString();
                    if (name.startsWith("com.alibaba.arouter") || name.startsWith("io.github.scwang90")) jetify(jetifier, jar);
                    unzip(jar, classes);
                }
                if (kind.equals("main") && Files.isDirectory(dir.resolve("res"))) {
                    sanitizeForAapt1(dir.resolve("res"));
                    resArgs.add("-S");
                    resArgs.add(dir.resolve("res").toString());
                    packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
                }
                if (kind.equals("main") && Files.isDirectory(dir.resolve("assets"))) {
                    assetArgs.add("-A");
                    assetArgs.add(dir.resolve("assets").toString());
                }
            }
            Files.deleteIfExists(classes.resolve("META-INF/MANIFEST.MF"));
        }

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        cmd.addAll(resArgs);                   // first -S wins: app res, then AARs
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        cmd.addAll(assetArgs);
        if (!ownPackages.isEmpty()) packages.addAll(0, List.of(ownPackages.split(":")));
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        cmd.addAll(List.of("-I", framework.toString(),
                "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
        System.out.println("AndroidPrep: " + count + " AARs unpacked, R for app + " + packages.size()
                + " AAR packages, " + target.resolve("resources.ap_"));
    }

    /**
     * AARs are built with aapt2, which accepts a few forms AAPT1 rejects. Rewrite them in the
     * unpacked copy (values*.xml only), keeping the meaning:
     *  - {@code <id name="x"/>}  ->  {@code <item type="id" name="x"/>}   ("Found tag id where item is expected")
     *  - {@code <attr format="float" name="android:alpha"/>} inside a declare-styleable re-declares a
     *    framework attr ("Attribute android:alpha has already been defined"): drop the format.
 *  - in layouts, {@code "@id/x"} for an id declared later in the file  ->  {@code "@+id/x"}
     */
    static void sanitizeForAapt1(Path res) throws IOException {
        Pattern idTag = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
        Pattern androidAttrFormat = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
        for (Path valuesDir : list(res, "")) {
            if (valuesDir.getFileName().toString().startsWith("layout")) {
                // aapt2 takes an @id declared further down the file; AAPT1 needs "@+id/" there
                for (Path xml : list(valuesDir, ".xml")) {
                    String in = Files.readString(xml);
                    String out = in.replace("\"@id/", "\"@+id/");
                    if (!out.equals(in)) Files.writeString(xml, out);
                }
            }
            if (!valuesDir.getFileName().toString().startsWith("values")) continue;
            for (Path xml : list(valuesDir, ".xml")) {
                String in = Files.readString(xml);
                String out = idTag.matcher(in).replaceAll("<item type=\"id\" name=\"$1\"/>");
                out = androidAttrFormat.matcher(out).replaceAll("<attr name=\"$1\"");
                if (!out.equals(in)) Files.writeString(xml, out);
            }
        }
    }

    /** Rewrites a jar's android.support references to AndroidX, in place. */
    static void jetify(Processor jetifier, Path jar) throws IOException {
        Path out = jar.resolveSibling(jar.getFileName() + ".jetified");
        jetifier.transform(Set.of(new FileMapping(jar.toFile(), out.toFile())), false);
        if (Files.exists(out)) Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING); // else: nothing to change
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = dest.resolve(e.getName()).normalize();
                if (!f.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(f);
                } else {
                    Files.createDirectories(f.getParent());
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}

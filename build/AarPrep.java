// Build step (JDK only), run by the pom before compiling: Maven puts no .aar on a classpath, so this
// unpacks each AAR's classes onto target/classes, compiles the app's res with every library's res
// in one aapt run (R.java for the app, small R classes for each library package), and writes the
// file through which Robolectric finds the compiled resources.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    static final String APP = "com.android.cf.bzfs";

    public static void main(String[] args) throws Exception {
        // args[0] is the build directory that every output path below is built on. args[1] is the
        // framework jar given to aapt with -I, so android: resources resolve against it.
        Path target = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path classes = target.resolve("classes"), unpacked = target.resolve("aar-res");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        // A TreeSet keeps library package names sorted and drops duplicates, so AARs that share a
        // package get one R class between them.
        Set<String> packages = new TreeSet<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the order in which AARs are unpacked into the shared classes
            // directory, and the order of their -S dirs, so reruns give the same result.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // The .done marker is created only after unpack returns. Each AAR is unzipped once per
            // build directory, and an unpack that stopped part way is done again on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                unpack(aar, dir, classes);
                Files.createFile(dir.resolve(".done"));
            }
            Path res = dir.resolve("res");
            // Only AARs with a non-empty res directory add a -S dir and a package. An AAR without
            // res, or whose manifest has no package attribute, gets no R class.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res);
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m with -J writes R.java into package directories under gen. --auto-add-overlay lets the
        // library -S dirs add resources that src/main/res lacks. -F writes the resource package
        // that the test config names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", framework, "-J", gen.toString(),
                "-F", apk.toString(), "-S", "src/main/res"));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit from aapt ends the build step before any R file is rewritten.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The app's R, with its nested classes opened so each library's R can extend them.
        Path appR = gen.resolve(APP.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        // Each nested kind in the app's R becomes an empty subclass. For "public static class id",
        // every library R gets "public static final class id extends com.android.cf.bzfs.R.id {}",
        // so library code that looks up pkg.R$id.x finds the app's inherited static field.
        Matcher kinds = Pattern.compile("public static class (\\w+)").matcher(r);
        StringBuilder nested = new StringBuilder();
        while (kinds.find()) {
            nested.append("  public static final class ").append(kinds.group(1))
                  .append(" extends ").append(APP).append(".R.").append(kinds.group(1)).append(" {}\n");
        }
        // The app's package is dropped, so its R.java from aapt is not overwritten with a class
        // that extends itself.
        packages.remove(APP);
        for (String pkg : packages) {
            Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, "package " + pkg + ";\n\npublic final class R {\n" + nested + "}\n");
        }
        // Robolectric reads android_resource_apk and android_merged_manifest from this path on the
        // classpath. The manifest path is made absolute because it is given relative to the
        // working directory.
        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest="
                + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n");
    }

    /** Unzips classes.jar and libs/*.jar into classes, everything else into dir, mending res aapt v1 rejects. */
    static void unpack(Path aar, Path dir, Path classes) throws IOException {
        // Each entry is read whole into memory before it is routed, so a jar entry can be opened
        // again as a nested zip.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                byte[] data = zip.readAllBytes();
                // The jars of every AAR unpack into the one classes directory. A class path that
                // appears twice keeps the copy written last.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(data, classes);
                } else {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    // Only XML under res/ is rewritten, decoded and encoded again as UTF-8. Every
                    // other file, including the manifest, is written unchanged.
                    if (n.startsWith("res/") && n.endsWith(".xml")) data = mend(n, new String(data, "UTF-8")).getBytes("UTF-8");
                    Files.write(out, data);
                }
            }
        }
    }

    /**
     * Files under res/values get rewrites at the level of value tags. Every other XML file only
     * has its id references turned into declarations.
     */
    static String mend(String name, String xml) {
        if (name.startsWith("res/values")) {
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // This line and the next drop the format attribute from attrs named android:...,
            // whether format comes before or after name.
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            return xml;
        }
        // In layouts and other XML outside values, "@id/x" becomes "@+id/x", so aapt creates the
        // id even if no file declares it.
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void unjar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Directory entries are skipped because createDirectories makes each parent. Every
                // jar's MANIFEST.MF is left out of the classes directory.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, zip.readAllBytes());
            }
        }
    }
}

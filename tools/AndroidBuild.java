// The build's Android step, run by Maven (generate-sources) as a single-file Java program:
//   1. copies src/main/java to target/generated-sources/app, less the files that sources-not-built.txt lists;
//   2. unpacks each AAR of target/aars: its classes into target/classes, its res/ (rewritten for Debian's aapt 10),
//      assets/, package and R.txt under target/android;
//   3. merges the libraries' <application> entries (providers, services, receivers, meta-data) into a copy of the
//      app's manifest, as Android's manifest merger does, and runs aapt on that manifest and the app's and
//      libraries' res: resources.ap_, the app's R.java, and one R.java per library package with that library's
//      symbols and the final ids;
//   4. writes com/android/tools/test_config.properties, which Robolectric reads.
// Usage: java tools/AndroidBuild.java <android-all jar> [more AARs]
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every path is relative to the working directory, so the program must run from the project root,
 * where src/main and target sit. main runs its steps in a fixed order: sources, AAR unpacking,
 * macro collection, res rewriting, manifest merge, aapt, library R classes, Robolectric config.
 */
public class AndroidBuild {
    static final Path TARGET = Paths.get("target");
    static final Path ANDROID = TARGET.resolve("android");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.syverex.SmoreApp";

    public static void main(String[] args) throws Exception {
        copySources();
        Map<String, String> macros = new HashMap<>();
        List<Path> libRes = new ArrayList<>(), assets = new ArrayList<>(), libManifests = new ArrayList<>();
        Map<String, List<Path>> libSymbols = new TreeMap<>();
        Path aars = TARGET.resolve("aars");
        // The list helper sorts its result, so the AARs under target/aars are processed in path
        // order, and the AARs given on the command line come after them.
        List<Path> aarFiles = new ArrayList<>(Files.exists(aars) ? list(aars, ".aar") : List.of());
        for (int a = 1; a < args.length; a++) aarFiles.add(Paths.get(args[a]));
        for (Path aar : aarFiles) {
            // Each AAR gets its own folder named after its file, for example lib-a.aar unpacks to
            // target/android/aar/lib-a.
            Path dir = ANDROID.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            // unpack writes the .done marker only after the whole archive has been read, so an
            // unpack that fails partway is redone on the next run, and a finished one is skipped.
            if (!Files.exists(dir.resolve(".done"))) unpack(aar, dir);
            if (Files.isDirectory(dir.resolve("res"))) libRes.add(dir.resolve("res"));
            if (Files.exists(dir.resolve("AndroidManifest.xml"))) libManifests.add(dir.resolve("AndroidManifest.xml"));
            if (Files.isDirectory(dir.resolve("assets"))) assets.add(dir.resolve("assets"));
            Path rtxt = dir.resolve("R.txt");
            // An empty R.txt adds no symbols. AARs that declare the same manifest package share
            // one list, so writeLibraryR gets one R class built from all of their R.txt files.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0)
                libSymbols.computeIfAbsent(manifestPackage(dir.resolve("AndroidManifest.xml")), k -> new ArrayList<>()).add(rtxt);
        }
        // aapt 10 can't read some of what newer AARs hold: rewrite copies of all res folders
        List<Path> resDirs = new ArrayList<>();
        Path appRes = Paths.get("src/main/res");
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        resDirs.addAll(libRes);
        // All macros are gathered before any folder is rewritten, so a macro defined in one
        // library can resolve a reference in another. A later folder's macro overwrites an earlier
        // one with the same name, so a library's macro beats the app's.
        for (Path res : resDirs) collectMacros(res, macros);
        Set<String> androidAttrs = new TreeSet<>();
        List<Path> rewritten = new ArrayList<>();
        deleteTree(ANDROID.resolve("res"));
        // The counter only advances for library folders, which get names such as 000-lib-a and
        // 001-lib-b. The app's folder is picked by comparing against appRes itself.
        int i = 0;
        for (Path res : resDirs) {
            Path out = ANDROID.resolve("res").resolve(res == appRes ? "app" : String.format("%03d-%s", i++, res.getParent().getFileName()));
            rewriteRes(res, out, macros, androidAttrs);
            rewritten.add(out);
        }
        Path merged = ANDROID.resolve("AndroidManifest.xml");
        mergeManifests(libManifests, merged);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "--max-res-version", "29", "-M", merged.toString(), "-I", FRAMEWORK));
        // args[0] is the android-all jar. frameworkExtra returns null when no attribute is missing
        // from framework-res, and then no second -I is added.
        Path extra = frameworkExtra(androidAttrs, args[0]);
        if (extra != null) { cmd.add("-I"); cmd.add(extra.toString()); }
        for (Path r : rewritten) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        for (Path a : assets) { cmd.add("-A"); cmd.add(a.toString()); }
        Path rSources = TARGET.resolve("generated-sources/r");
        // The folder is cleared so that an R.java from an earlier run, for a library that is no
        // longer present, does not get compiled.
        deleteTree(rSources);
        Files.createDirectories(rSources);
        cmd.addAll(List.of("-J", rSources.toString(), "--output-text-symbols", ANDROID.toString(),
                "-F", ANDROID.resolve("resources.ap_").toString()));
        run(cmd);
        Map<String, String> table = new HashMap<>();
        // aapt writes its combined table to target/android/R.txt. A line such as "int string
        // app_name 0x7f0a0001" is split into four parts and stored under the key "string
        // app_name".
        for (String line : Files.readAllLines(ANDROID.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) table.put(p[1] + " " + p[2], line);
        }
        // The app package is skipped because aapt's -J output already contains the app's R.java.
        for (Map.Entry<String, List<Path>> e : libSymbols.entrySet())
            if (!e.getKey().equals(APP_PACKAGE)) writeLibraryR(e.getKey(), e.getValue(), table, rSources);
        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths are written so the properties file still points to the right place
        // however the tests' working directory is set.
        Files.writeString(config, "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + ANDROID.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * src/main/java less the files that sources-not-built.txt (first-commit files) and sources-pending.txt
     * (files added for missing classes, waiting on the same pieces) name, into the folder that the compilers read.
     */
    static void copySources() throws IOException {
        // Only the first whitespace-separated token of each line counts; blank lines and lines
        // starting with # are ignored. Both lists feed the same set.
        Set<String> left = new HashSet<>();
        for (String list : List.of("sources-not-built.txt", "sources-pending.txt")) {
            if (!Files.exists(Paths.get(list))) continue;
            for (String line : Files.readAllLines(Paths.get(list))) {
                line = line.strip();
                if (!line.isEmpty() && !line.startsWith("#")) left.add(line.split("\\s+")[0]);
            }
        }
        Path src = Paths.get("src/main/java"), out = TARGET.resolve("generated-sources/app");
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString();
                // remove both skips the file and takes its entry off the set. Entries must match
                // the relative path exactly, using the platform separator.
                if (left.remove(rel)) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        // This check runs after copying, so every listed path that matched no file under
        // src/main/java is reported together.
        if (!left.isEmpty()) throw new IllegalStateException("the source lists name files that don't exist: " + left);
    }

    static void unpack(Path aar, Path dir) throws IOException {
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // ZipInputStream only reads up to the end of the current entry, so the inner
                    // reader sees just this jar's bytes. The wrapper's empty close keeps the inner
                    // reader from closing the AAR stream.
                    unpackClasses(new ZipInputStream(new FilterInputStream(zip) { public void close() {} }));
                } else if (name.startsWith("res/") || name.startsWith("assets/") || name.equals("R.txt")
                        || name.equals("AndroidManifest.xml")) {
                    Path to = dir.resolve(name);
                    Files.createDirectories(to.getParent());
                    // Only the bytes of the current entry are copied. Other entries, such as
                    // proguard files or jni folders, are skipped.
                    Files.copy(zip, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.writeString(dir.resolve(".done"), "");
    }

    static void unpackClasses(ZipInputStream jar) throws IOException {
        Path classes = TARGET.resolve("classes");
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            // Signature files and module-info are left out because target/classes merges many jars
            // into one class folder. A class present in several jars is taken from the last jar
            // read, since copies replace existing files.
            if (e.isDirectory() || name.equals("module-info.class") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)")) continue;
            Path to = classes.resolve(name);
            Files.createDirectories(to.getParent());
            Files.copy(jar, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Adds each library's application children to the app's manifest; an entry both name (e.g. the startup
     *  provider, Firebase's component service) gets the library's children added to it. */
    static void mergeManifests(List<Path> libManifests, Path out) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        org.w3c.dom.Document app = factory.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml"));
        org.w3c.dom.Element application = (org.w3c.dom.Element) app.getElementsByTagName("application").item(0);
        Map<String, org.w3c.dom.Element> byName = new HashMap<>();
        // Keys join the tag and android:name, for example "provider
        // androidx.startup.InitializationProvider". An entry without a name gets the key "provider
        // " (tag and a trailing space), so unnamed entries of the same tag share one key.
        for (org.w3c.dom.Element e : children(application)) byName.put(e.getTagName() + " " + e.getAttributeNS(ANDROID_NS, "name"), e);
        for (Path manifest : libManifests) {
            // The placeholder is replaced as plain text before parsing, so it is expanded wherever
            // it appears, including in attribute values.
            String text = Files.readString(manifest).replace("${applicationId}", APP_PACKAGE);
            org.w3c.dom.Document lib = factory.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            org.w3c.dom.NodeList apps = lib.getElementsByTagName("application");
            if (apps.getLength() == 0) continue;
            String pkg = lib.getDocumentElement().getAttribute("package");
            for (org.w3c.dom.Element entry : children((org.w3c.dom.Element) apps.item(0))) {
                String name = entry.getAttributeNS(ANDROID_NS, "name");
                // A relative name is made absolute using the library's own package, for example
                // ".Foo" in com.example.lib becomes com.example.lib.Foo. It is written back so the
                // imported copy carries the full name.
                if (name.startsWith(".")) entry.setAttributeNS(ANDROID_NS, "android:name", name = pkg + name);
                org.w3c.dom.Element mine = byName.get(entry.getTagName() + " " + name);
                // A new entry is imported into the app document and registered, so a later library
                // with the same entry merges its children into it instead of adding a duplicate.
                if (mine == null) byName.put(entry.getTagName() + " " + name, (org.w3c.dom.Element) application.appendChild(app.importNode(entry, true)));
                else for (org.w3c.dom.Element child : children(entry)) mine.appendChild(app.importNode(child, true));
            }
        }
        // The transformer serialises the DOM unchanged, with no indenting; this file is what aapt
        // reads through -M and what Robolectric loads.
        javax.xml.transform.TransformerFactory.newInstance().newTransformer()
                .transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(out.toFile()));
    }

    /**
     * Only direct element children are collected; text, comments and deeper descendants are
     * skipped.
     */
    static List<org.w3c.dom.Element> children(org.w3c.dom.Element parent) {
        List<org.w3c.dom.Element> list = new ArrayList<>();
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof org.w3c.dom.Element) list.add((org.w3c.dom.Element) n);
        return list;
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package attribute found in the file wins, and an empty string is returned when
        // there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /**
     * The body may not contain tags, so only macros with plain-text values are matched.
     * collectMacros strips the surrounding whitespace from each value.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : list(res, ".xml")) {
            // Only files in values folders (values, values-v21 and so on) are searched, since
            // those are the only ones that define macros.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).strip());
        }
    }

    /**
     * Group 1 catches attribute usages such as android:layout_width=, and group 2 catches style
     * items and attr declarations such as name="android:textColor".
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("(?:android:([A-Za-z_]+)\\s*=)|(?:name=\"android:([A-Za-z_]+)\")");

    static void rewriteRes(Path res, Path out, Map<String, String> macros, Set<String> androidAttrs) throws IOException {
        for (Path f : list(res, "")) {
            Path to = out.resolve(res.relativize(f).toString());
            Files.createDirectories(to.getParent());
            // Files other than XML, such as PNG images, are copied as they are. Every XML file is
            // read as text and changed with regular expressions, not parsed.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, to); continue; }
            String s = Files.readString(f);
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // Each values file is rewritten as follows: <id> tags become id items, macro
                // definitions are dropped, the format is removed from redeclared android:
                // attributes (whether it comes before or after the name), and dimens ending in %
                // become fraction items.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("(<attr)\\s+format=\"[^\"]*\"([^>]*name=\"android:)", "$1$2");
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            } else {
                // In layouts and other non-values files, every id reference becomes a declaration,
                // so an id used but never declared still gets created.
                s = s.replace("=\"@id/", "=\"@+id/");
            }
            if (s.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(s);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(b);
                s = b.toString();
            }
            Matcher a = ANDROID_ATTR.matcher(s);
            while (a.find()) androidAttrs.add(a.group(1) != null ? a.group(1) : a.group(2));
            Files.writeString(to, s);
        }
    }

    /** The framework attributes newer than Debian's framework-res (API 29) that res uses, with their real ids. */
    static Path frameworkExtra(Set<String> used, String androidAll) throws Exception {
        // The list of attribute names in framework-res is built once and cached in this file.
        // Deleting the file forces aapt dump to run again.
        Path known = ANDROID.resolve("framework-attrs.txt");
        if (!Files.exists(known)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
            Set<String> names = new TreeSet<>();
            Matcher m = Pattern.compile("android:attr/([A-Za-z_]+):").matcher("");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) if (m.reset(line).find()) names.add(m.group(1));
            }
            p.waitFor();
            Files.createDirectories(ANDROID);
            Files.write(known, names);
        }
        Set<String> missing = new TreeSet<>(used);
        missing.removeAll(Files.readAllLines(known));
        Map<String, Integer> ids = new TreeMap<>();
        // Passing a null parent means android.R$attr is loaded from the given jar only, and
        // initialisation is turned off because just the static constants are read.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            Class<?> attr = Class.forName("android.R$attr", false, loader);
            for (String name : missing) {
                // Names that android.R$attr lacks are dropped, so only real framework attributes
                // get an id.
                try { ids.put(name, attr.getField(name).getInt(null)); } catch (NoSuchFieldException e) { /* not a framework attr */ }
            }
        }
        if (ids.isEmpty()) return null;
        Path dir = ANDROID.resolve("framework-extra");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // The small package is named android and built with -x, so its public.xml ids, taken from
        // android-all, stay the real framework ids. The broad format lets each attribute take any
        // kind of value.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder attrs = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            attrs.append("  <attr name=\"").append(e.getKey()).append("\" format=\"reference|color|dimension|float|integer|string|boolean|fraction\"/>\n");
            pub.append("  <public type=\"attr\" name=\"").append(e.getKey()).append("\" id=\"0x").append(Integer.toHexString(e.getValue())).append("\"/>\n");
        }
        Files.writeString(dir.resolve("res/values/attrs.xml"), attrs + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        Path apk = ANDROID.resolve("framework-extra.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** A library's R: the symbols its R.txt lists, with the ids of the final table (0 where the table lacks one). */
    static void writeLibraryR(String pkg, List<Path> rtxts, Map<String, String> table, Path out) throws IOException {
        // Types and names are sorted, so the same inputs always produce the same R.java.
        Map<String, TreeSet<String>> types = new TreeMap<>();
        Map<String, String> lines = new HashMap<>();
        for (Path rtxt : rtxts)
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String key = p[1] + " " + p[2];
                types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
                // Values come from the final aapt table, and only a symbol missing from that table
                // gets a placeholder. For example, "int attr colorPrimary 0x7f040001" becomes
                // 0x7f030055 when that is the value in the final table, and an int[] with no table
                // entry becomes { }.
                lines.put(key, table.getOrDefault(key, p[0] + " " + key + (p[0].equals("int[]") ? " { }" : " 0")));
            }
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, TreeSet<String>> t : types.entrySet()) {
            b.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String name : t.getValue()) {
                // The stored line is split again, and the fourth part, the value, is written as it
                // stands, so an int[] value keeps its braces.
                String[] p = lines.get(t.getKey() + " " + name).split(" ", 4);
                b.append("    public static final ").append(p[0]).append(' ').append(name).append(" = ").append(p[3]).append(";\n");
            }
            b.append("  }\n");
        }
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, b.append("}\n"));
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot block the child process. Lines
        // matching known aapt noise are dropped.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        for (String line : out.split("\n"))
            if (!line.isBlank() && !line.contains("entry count inconsistent") && !line.contains("ResourceType")) System.out.println(line);
        // The error names only the first two words of the command, for example "failed: aapt
        // package"; the aapt output printed above gives the details.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // The suffix is matched against the whole path text, and the empty suffix used by
            // rewriteRes matches every file. The result is sorted, so processing order does not
            // depend on the file system.
            return s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Walking in reverse order visits children before their parents, so each directory is
            // already empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}

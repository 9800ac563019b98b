import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Rewrites the res/ folders of unpacked AARs (written for AAPT2 and a recent SDK) so that
 * Debian's aapt v1 can link them against the API 29 framework-res.apk.
 *
 * <pre>java build-tools/AarResCompat.java FRAMEWORK_RES_APK AAPT RES_DIR...</pre>
 *
 * Rules:
 * <ol>
 *   <li>folders qualified -v30 and higher are deleted (the device falls back to older variants);</li>
 *   <li>AAPT2's {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>};</li>
 *   <li>AAPT2's {@code <macro name="m">v</macro>} is removed and every {@code @macro/m} replaced by v;</li>
 *   <li>{@code <attr name="android:x" format=".."/>} in a declare-styleable loses its format;</li>
 *   <li>a framework attribute unknown to API 29 (android:lStar...) in a declare-styleable becomes a
 *       local attr android_x, so the library's R.styleable.Foo_android_x field still exists;</li>
 *   <li>style items and XML attributes naming such an unknown framework attribute are removed;</li>
 *   <li>{@code <dimen name="x">30%</dimen>} becomes {@code <item type="dimen" format="fraction">};</li>
 *   <li>{@code "@id/x"} in layouts etc. becomes {@code "@+id/x"}: AAPT2 accepts an id used before the
 *       {@code @+id} that declares it, aapt v1 does not.</li>
 * </ol>
 */
public class AarResCompat {
    static final int MAX_API = 29;
    static final String ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction";

    static final Pattern VERSIONED_DIR = Pattern.compile(".*-v(\\d+)$");
    static final Pattern ID_SHORT = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern ANDROID_NAME = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            throw new IllegalArgumentException("usage: AarResCompat FRAMEWORK_RES_APK AAPT RES_DIR...");
        }
        Set<String> frameworkAttrs = frameworkAttrs(args[0], args[1]);
        List<Path> resDirs = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            resDirs.add(Paths.get(args[i]));
        }

        // 1. drop API 30+ qualified folders
        for (Path res : resDirs) {
            try (Stream<Path> dirs = Files.list(res)) {
                for (Path d : dirs.collect(Collectors.toList())) {
                    Matcher m = VERSIONED_DIR.matcher(d.getFileName().toString());
                    if (Files.isDirectory(d) && m.matches() && Integer.parseInt(m.group(1)) > MAX_API) {
                        deleteTree(d);
                    }
                }
            }
        }

        // 2. collect macros (they may be used across libraries)
        Map<String, String> macros = new HashMap<>();
        List<Path> xmlFiles = new ArrayList<>();
        for (Path res : resDirs) {
            try (Stream<Path> files = Files.walk(res)) {
                files.filter(f -> f.toString().endsWith(".xml")).forEach(xmlFiles::add);
            }
        }
        for (Path f : xmlFiles) {
            if (isValues(f)) {
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
        }

        int changed = 0;
        Set<String> unknownSeen = new HashSet<>();
        for (Path f : xmlFiles) {
            String before = read(f);
            String s = before;
            if (s.contains("@macro/")) {
                s = expandMacros(s, macros);
            }
            if (isValues(f)) {
                s = MACRO.matcher(s).replaceAll("");
                s = ID_SHORT.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                s = fixAttrTags(s, frameworkAttrs, unknownSeen);
                s = removeUnknown(s, STYLE_ITEM, frameworkAttrs, unknownSeen);
            } else {
                s = removeUnknown(s, XML_ATTR, frameworkAttrs, unknownSeen);
                s = s.replace("\"@id/", "\"@+id/");
            }
            if (!s.equals(before)) {
                Files.write(f, s.getBytes(StandardCharsets.UTF_8));
                changed++;
            }
        }
        System.out.println("AarResCompat: " + resDirs.size() + " res folders, " + macros.size()
                + " macros expanded, " + changed + " files rewritten, framework attrs newer than API "
                + MAX_API + ": " + unknownSeen);
    }

    static boolean isValues(Path f) {
        return f.getParent().getFileName().toString().startsWith("values");
    }

    static String expandMacros(String s, Map<String, String> macros) {
        for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
            Matcher m = MACRO_REF.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                if (v == null) {
                    throw new IllegalStateException("undefined macro " + m.group());
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /** declare-styleable children: no format on framework attrs; unknown framework attrs become local. */
    static String fixAttrTags(String s, Set<String> frameworkAttrs, Set<String> unknownSeen) {
        Matcher m = ATTR_TAG.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String tag = m.group();
            Matcher n = ANDROID_NAME.matcher(tag);
            if (n.find()) {
                tag = FORMAT.matcher(tag).replaceAll("");
                String attr = n.group(1);
                if (!frameworkAttrs.contains(attr)) {
                    unknownSeen.add(attr);
                    tag = tag.replace("name=\"android:" + attr + "\"",
                            "name=\"android_" + attr + "\" format=\"" + ANY_FORMAT + "\"");
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String removeUnknown(String s, Pattern p, Set<String> frameworkAttrs, Set<String> unknownSeen) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String attr = m.group(1);
            boolean unknown = !frameworkAttrs.contains(attr);
            if (unknown) {
                unknownSeen.add(attr);
            }
            m.appendReplacement(sb, unknown ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Public attr names of the framework-res.apk, from `aapt dump resources`. */
    static Set<String> frameworkAttrs(String frameworkRes, String aapt) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes)
                .redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):");
        Set<String> names = new HashSet<>();
        try (java.io.BufferedReader r = new java.io.BufferedReader(
                new java.io.InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = spec.matcher(line);
                if (m.find()) {
                    names.add(m.group(1));
                }
            }
        }
        if (p.waitFor() != 0 || names.size() < 1000) {
            throw new IllegalStateException("could not list the attrs of " + frameworkRes + " with " + aapt);
        }
        return names;
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path d) throws IOException {
        try (Stream<Path> all = Files.walk(d)) {
            for (Path p : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}

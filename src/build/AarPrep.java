/*
 * Prepares Android library archives (AARs) for a build that uses aapt 1, then runs the aapt
 * command given on the command line. Each AAR is unpacked, and the class files in its jars are
 * copied into one classes directory. While they are copied, the support-library names listed in
 * SUPPORT are rewritten to their AndroidX names, and every R package the bytecode refers to is
 * recorded in rRefs. Resource XML is rewritten in place into a form aapt 1 accepts. The aapt
 * command then gets a "-S" for each non-empty res directory, plus one "--extra-packages" list.
 * That list holds the app's packages, each AAR's manifest package and the recorded R packages.
 * main reads rRefs only after every unzip has run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
// java AarPrep.java aarDir outDir classesDir aptDir appExtraPackages aapt <aapt args...>
public class AarPrep {
  /**
   * RREF captures the package part of an R class reference, e.g. "com/foo/bar/R$id" gives
   * "com/foo/bar". In SUPPORT, group 1 is the separator ('/' or '.'), reused through \1, and group
   * 3 is the class name. The lookahead makes "Fragment" fail inside "FragmentActivity", so the
   * longer alternative is tried instead. "$" is not in that class, so an inner class such as
   * "Fragment$State" still matches.
   */
  static final Pattern PKG = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\""),
      RREF = Pattern.compile("([a-z][A-Za-z0-9_]*(?:/[A-Za-z_][A-Za-z0-9_]*)*)/R\\$[a-z]+"),
      ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]*\"[^>]*>"),
      SUPPORT = Pattern.compile("android([/.])support\\1(annotation|v4\\1app|v4\\1view|v4\\1widget|v4\\1content|v7\\1app|v7\\1widget|design\\1widget)\\1"
          + "(NonNull|Nullable|ColorInt|ColorRes|RequiresApi|RestrictTo|Fragment|FragmentActivity|FragmentManager|ActivityCompat|ActivityOptionsCompat"
          + "|NestedScrollingParent|NestedScrollingParentHelper|NestedScrollingChild|NestedScrollingChildHelper|ViewCompat|ScrollingView|ViewPager"
          + "|NestedScrollView|ContextCompat|PermissionChecker|AlertDialog|AppCompatActivity|RecyclerView|AppBarLayout|CoordinatorLayout)(?![A-Za-z0-9_])");
  // support-library class -> its AndroidX package (with $1 as the separator)
  static final Map<String, String> X = new HashMap<>();
  static {
    // These values are spliced into a regex replacement, so each "$1" becomes the matched
    // separator: "android/support/v4/app/Fragment" becomes "androidx/fragment/app/Fragment", and
    // the dotted form stays dotted.
    for (String c : "NonNull Nullable ColorInt ColorRes RequiresApi RestrictTo".split(" ")) X.put(c, "androidx$1annotation");
    for (String c : "Fragment FragmentActivity FragmentManager".split(" ")) X.put(c, "androidx$1fragment$1app");
    for (String c : "ActivityCompat ActivityOptionsCompat".split(" ")) X.put(c, "androidx$1core$1app");
    for (String c : "NestedScrollingParent NestedScrollingParentHelper NestedScrollingChild NestedScrollingChildHelper ViewCompat ScrollingView".split(" "))
      X.put(c, "androidx$1core$1view");
    X.put("ViewPager", "androidx$1viewpager$1widget");
    X.put("NestedScrollView", "androidx$1core$1widget");
    for (String c : "ContextCompat PermissionChecker".split(" ")) X.put(c, "androidx$1core$1content");
    for (String c : "AlertDialog AppCompatActivity".split(" ")) X.put(c, "androidx$1appcompat$1app");
    X.put("RecyclerView", "androidx$1recyclerview$1widget");
    // Unlike every other entry, AppBarLayout is mapped to a package under
    // com.google.android.material rather than androidx.
    X.put("AppBarLayout", "com$1google$1android$1material$1appbar");
    X.put("CoordinatorLayout", "androidx$1coordinatorlayout$1widget");
  }
  /**
   * Dotted package names of R classes seen in unpacked class files. The TreeSet sorts them and
   * drops duplicates.
   */
  static final Set<String> rRefs = new TreeSet<>();
  public static void main(String[] a) throws Exception {
    // LinkedHashSet keeps the given order and lists a package only once, even if it is also found
    // in a manifest or in rRefs.
    Set<String> pkgs = new LinkedHashSet<>(Arrays.asList(a[4].split(":")));
    // Copied into an ArrayList because Arrays.asList gives a fixed-size list, and "-S" and
    // "--extra-packages" are added later.
    List<String> cmd = new ArrayList<>(Arrays.asList(a).subList(5, a.length));
    for (Path jar : list(Paths.get(a[3]), "*.jar")) jetifyJar(jar);          // annotation processors
    for (Path aar : list(Paths.get(a[0]), "*.aar")) {
      // Each AAR is unpacked to its own folder, e.g. "foo-1.0.aar" goes to outDir/foo-1.0.
      Path dir = Paths.get(a[1], aar.getFileName().toString().replace(".aar", ""));
      unzip(Files.newInputStream(aar), dir, false);
      // All jars go into the one classes directory, so same-named entries overwrite each other.
      // The libs jars are sorted and classes.jar is added last, so its copy wins.
      List<Path> jars = list(dir.resolve("libs"), "*.jar");
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      for (Path jar : jars) unzip(Files.newInputStream(jar), Paths.get(a[2]), true);
      Path res = dir.resolve("res");
      if (!Files.isDirectory(res)) continue;
      try (var s = Files.walk(res)) { for (Path f : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml"))::iterator) aapt1(f); }
      // An empty res directory gets no "-S" and adds no package. Its XML was already rewritten
      // above.
      try (var s = Files.list(res)) { if (s.findAny().isEmpty()) continue; }
      cmd.add("-S"); cmd.add(res.toString());
      // A non-empty res directory requires an AndroidManifest.xml; if it is absent, readString
      // throws and the run stops.
      Matcher m = PKG.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
      if (m.find()) pkgs.add(m.group(1));             // an R for each AAR with resources
    }
    // The pattern also matches the framework's "android/R$attr", and that R is not one aapt should
    // generate.
    rRefs.remove("android");
    pkgs.addAll(rRefs);                                // and for each R the library bytecode uses
    cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs));
    // The aapt arguments are expected to contain "-J <dir>". That directory is created so aapt can
    // write R.java into it.
    Files.createDirectories(Paths.get(cmd.get(cmd.indexOf("-J") + 1)));
    System.out.println("[AarPrep] " + String.join(" ", cmd));
    // inheritIO shows aapt's output, and its exit code becomes this program's exit code.
    System.exit(new ProcessBuilder(cmd).inheritIO().start().waitFor());
  }
  /**
   * A missing directory gives an empty list. Sorting keeps the processing order stable.
   */
  static List<Path> list(Path dir, String glob) throws IOException {
    List<Path> r = new ArrayList<>();
    if (Files.isDirectory(dir)) try (var ds = Files.newDirectoryStream(dir, glob)) { ds.forEach(r::add); }
    Collections.sort(r);
    return r;
  }
  // aapt2-era AAR res -> aapt 1: <id name=..>, format= on android: attrs, forward "@id/" refs
  static void aapt1(Path f) throws IOException {
    // o keeps the original text, so the file is rewritten only when something changed.
    String s = Files.readString(f), o = s;
    // Outside values* folders, "@id/x" becomes "@+id/x", so an id used before it is declared gets
    // created. In values folders, "<id ...>" becomes "<item type="id" ...>", and the format
    // attribute is removed from attr tags that name android: attributes. quoteReplacement stops
    // "$" or "\" in the tag being read as references.
    if (!f.getParent().getFileName().toString().startsWith("values")) s = s.replace("\"@id/", "\"@+id/");
    else s = ATTR.matcher(s.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>"))
        .replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\sformat=\"[^\"]*\"", "")));
    if (!s.equals(o)) Files.writeString(f, s);
  }
  /**
   * classes=true also skips the jar manifest, rewrites .class entries and records their R
   * references. module-info.class and directory entries are always skipped.
   */
  static void unzip(InputStream in, Path dest, boolean classes) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        Path t = dest.resolve(n).normalize();
        if (e.isDirectory() || n.equals("module-info.class") || n.equals("META-INF/MANIFEST.MF") && classes) continue;
        // An entry whose name resolves outside dest, e.g. "../x", aborts the whole run.
        if (!t.startsWith(dest)) throw new IOException("bad entry " + n);
        byte[] b = z.readAllBytes();
        if (classes && n.endsWith(".class")) {
          b = jetify(b);
          // ISO-8859-1 maps each byte to one char, so the regex sees the raw bytes. The scan runs
          // after jetify, so the rewritten names are what get recorded.
          Matcher m = RREF.matcher(new String(b, "ISO-8859-1"));
          while (m.find()) rRefs.add(m.group(1).replace('/', '.'));
        }
        Files.createDirectories(t.getParent());
        Files.write(t, b);
      }
    }
  }
  // mini-Jetifier: rewrite support-v4 names in a class file's CONSTANT_Utf8 entries
  static byte[] jetify(byte[] b) throws IOException {
    // A class file with no "android/support" or "android.support" anywhere is returned unchanged,
    // without being parsed.
    if (!new String(b, "ISO-8859-1").matches("(?s).*android[/.]support.*")) return b;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bo);
    // 8 bytes: the magic number, then the minor and major versions.
    out.write(in.readNBytes(8));
    // The pool count is one more than the number of entries; indices run from 1 to n-1.
    int n = in.readUnsignedShort(); out.writeShort(n);
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte(); out.writeByte(tag);
      switch (tag) {
        // Utf8 entries use modified UTF-8 with a 2-byte length, which readUTF and writeUTF also
        // use, so the new length is written for the rewritten name.
        case 1: out.writeUTF(SUPPORT.matcher(in.readUTF()).replaceAll(r -> X.get(r.group(3)) + "$1" + r.group(3))); break;
        // Long and Double entries take 8 bytes and two pool slots, hence the extra i++.
        case 5: case 6: out.write(in.readNBytes(8)); i++; break;
        // Class, String, MethodType, Module and Package entries hold one 2-byte index.
        case 7: case 8: case 16: case 19: case 20: out.write(in.readNBytes(2)); break;
        // MethodHandle holds a 1-byte kind and a 2-byte index.
        case 15: out.write(in.readNBytes(3)); break;
        // Entries of 4 bytes: Integer, Float, the three member refs, NameAndType, Dynamic and
        // InvokeDynamic.
        default: out.write(in.readNBytes(4));
      }
    }
    // The rest of the class refers to the pool only by index, and the indices do not change, so it
    // is copied as is.
    out.write(in.readAllBytes());
    return bo.toByteArray();
  }
  /**
   * The jar is rebuilt in memory and written over the original. Each entry is recreated from its
   * name only, so other entry metadata is not carried over.
   */
  static void jetifyJar(Path jar) throws IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    try (var z = new ZipInputStream(Files.newInputStream(jar)); var o = new ZipOutputStream(bo)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        byte[] b = z.readAllBytes();
        o.putNextEntry(new ZipEntry(e.getName()));
        o.write(e.getName().endsWith(".class") ? jetify(b) : b);
      }
    }
    // The write happens after both streams close, so the zip's central directory is complete.
    Files.write(jar, bo.toByteArray());
  }
}

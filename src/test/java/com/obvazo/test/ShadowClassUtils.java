/*
 * Stands in for ARouter's ClassUtils under Robolectric, where there are no dex files to scan. It
 * finds the package's folder as a resource on the test class loader. It then collects the fully
 * qualified names of the classes that sit directly in that package, from plain directories and
 * from jars alike. The results from every class-path root are merged into one set.
 */
package com.obvazo.test;

import android.content.Context;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** ARouter.init() lists generated route classes by scanning the APK's dex files; the JVM has none.
  List com.alibaba.android.arouter.routes.* from the class path instead. */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowClassUtils {
  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
    Set<String> names = new HashSet<>();
    String path = packageName.replace('.', '/');
    Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
    while (urls.hasMoreElements()) {
      URL url = urls.nextElement();
      // Only the folder's direct children are read, so classes in subpackages are not listed.
      if ("file".equals(url.getProtocol())) {
        File[] files = new File(url.toURI()).listFiles();
        // listFiles gives null when the path cannot be read as a directory; that root is then
        // skipped.
        if (files != null) for (File f : files)
          if (f.getName().endsWith(".class")) names.add(packageName + "." + f.getName().replace(".class", ""));
      } else if ("jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            String n = e.nextElement().getName();
            // For a path such as a/b, the entry a/b/C.class has no slash after index 4 and is
            // kept, while a/b/c/D.class has one and is dropped.
            if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0)
              names.add(n.substring(0, n.length() - 6).replace('/', '.'));
          }
        }
      }
    }
    // Names found under several roots appear once, and the set is empty when no root holds the
    // package.
    return names;
  }
}

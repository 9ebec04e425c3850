/*
 * Stands in for ARouter's class listing on the JVM. It takes a package name and collects the fully
 * qualified names of the classes that sit directly in that package, from every class path root
 * that holds it, whether that root is a directory or a jar. Classes in subpackages are left out.
 */
package com.calnolia.wxly.testing;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated route tables (com.alibaba.android.arouter.routes.ARouter$$Root$$*,
 * $$Providers$$*, $$Interceptors$$*) by listing the APK's dex files, which do not exist on the JVM.
 * This shadow lists the same package on the class path instead, so ARouter.init(app) works unchanged.
 * Installed for every test by src/test/resources/robolectric.properties:
 *   shadows=com.calnolia.wxly.testing.ShadowARouterClassUtils
 *   instrumentedPackages=com.alibaba.android.arouter.utils
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException {
        // The package becomes a resource path, such as "a.b.routes" becoming "a/b/routes", and
        // getResources looks that path up under every class path root.
        String path = packageName.replace('.', '/');
        // A sorted set counts a class found in two roots only once, and it returns the names in
        // alphabetical order.
        Set<String> names = new TreeSet<>();
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // A directory root: only its direct children are looked at, so subpackage folders are
            // skipped.
            if ("file".equals(url.getProtocol())) {
                File[] files;
                try {
                    files = new File(url.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                // listFiles gives null when the path cannot be listed, and that case is treated as
                // an empty folder.
                for (File f : files == null ? new File[0] : files) {
                    String n = f.getName();
                    // Six characters are cut for ".class", so "X.class" in package p becomes
                    // "p.X".
                    if (n.endsWith(".class")) names.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    // The indexOf check keeps only entries with no further slash after the package
                    // prefix. For path "a/routes", "a/routes/X.class" is kept and
                    // "a/routes/sub/Y.class" is dropped.
                    if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // The set is empty when no root holds the package.
        return names;
    }
}

/*
 * Reads the content providers declared in the app's manifest from the package manager, then
 * creates and attaches each one under its declared authority, so that code relying on their
 * start-up work can run under Robolectric.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric does not start the manifest's content providers as the system does at process start
 * (androidx.startup's, Firebase's init provider): this starts each of them once per test.
 */
public final class ManifestProviders {

    private ManifestProviders() {
    }

    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PROVIDERS);
        // PackageInfo.providers is null when the manifest declares none, so there is nothing to
        // start.
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            // Each declared class is loaded by name, and one that is not on the test classpath
            // makes start() throw ClassNotFoundException; the cast from Class.forName is
            // unchecked, hence the suppression.
            Robolectric.setupContentProvider(
                    (Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }
}

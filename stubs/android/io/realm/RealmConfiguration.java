// Stand-in for Realm (io.realm), which is not served and whose native engine cannot run on the JVM.
// The configuration names the file under the app's files dir where the stand-in keeps its objects.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    static final String FILE_NAME = "realm-standin.json";

    private final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    File getFile() {
        return file;
    }

    public static class Builder {
        private final File dir;

        public Builder(Context context) {
            this.dir = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(dir, FILE_NAME));
        }
    }
}

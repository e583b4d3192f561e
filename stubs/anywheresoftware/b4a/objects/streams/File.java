// Stand-in for the B4A runtime's File object: the assets folder and the app's internal folder.
package anywheresoftware.b4a.objects.streams;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import anywheresoftware.b4a.BA;

public class File {
    public static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    /**
     * Unlike B4A, which reads DirAssets from the APK assets, this stub opens it as a plain folder.
     */
    public static String ReadString(String dir, String fileName) throws IOException {
        return new String(Files.readAllBytes(new java.io.File(dir, fileName).toPath()), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        Files.write(new java.io.File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}

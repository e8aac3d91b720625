// Stand-in for Luban's image source of a file path (its callers' name d).
package top.zibin.luban;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class d implements b {
    private final String path;

    public d(String path) {
        this.path = path;
    }

    @Override
    public InputStream open() throws IOException {
        return new FileInputStream(path);
    }

    @Override
    public String getPath() {
        return path;
    }
}

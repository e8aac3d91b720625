// Stand-in for Luban's image source (its callers' name b): a path and a stream of the image.
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface b {
    InputStream open() throws IOException;

    String getPath();
}

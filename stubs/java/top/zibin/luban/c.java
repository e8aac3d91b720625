// Stand-in for Luban's compression task (its callers' name c): an image larger than e.b KB is scaled down by powers of
// two until its longer side is at most MAX_SIDE and written as a JPEG into e.a_5; a smaller one is handed back as it
// is. Start, the file or the error go to e's handler.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class c implements Runnable {

    static final int MAX_SIDE = 1280;
    static final int QUALITY = 60;

    private final e engine;
    private final Context context;
    private final b source;

    public c(e engine, Context context, b source) {
        this.engine = engine;
        this.context = context;
        this.source = source;
    }

    @Override
    public void run() {
        send(e.START, null);
        try {
            send(e.SUCCESS, compress());
        } catch (Throwable t) {
            send(e.ERROR, t);
        }
    }

    private File compress() throws IOException {
        File input = new File(source.getPath());
        if (input.length() <= engine.b * 1024L) return input;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = source.open()) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("not an image: " + source.getPath());
        String dir = engine.a_5 != null ? engine.a_5 : context.getCacheDir().getPath();
        File output = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return output;
    }

    private void send(int what, Object obj) {
        if (engine.d != null) engine.d.sendMessage(engine.d.obtainMessage(what, obj));
    }
}

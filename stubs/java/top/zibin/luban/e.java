// Stand-in for the Luban engine's settings (its callers' name e): a_5 target folder, b size in KB under which an image
// is kept as it is, c the listener, d the handler that carries results to c (e is its callback).
package top.zibin.luban;

import android.os.Handler;
import android.os.Message;

import java.io.File;

public class e implements Handler.Callback {

    static final int START = 0;
    static final int SUCCESS = 1;
    static final int ERROR = 2;

    public String a_5;
    public int b = 100;
    public OnCompressListener c;
    public Handler d;

    @Override
    public boolean handleMessage(Message msg) {
        if (c == null) return false;
        switch (msg.what) {
            case START:
                c.onStart();
                break;
            case SUCCESS:
                c.onSuccess((File) msg.obj);
                break;
            case ERROR:
                c.onError((Throwable) msg.obj);
                break;
            default:
                return false;
        }
        return true;
    }
}

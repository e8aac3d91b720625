// Stand-in for the DJX short-drama SDK (not served by Maven): init keeps the context, start answers on the main thread
// (success once init has run), service() answers from DJXCatalogue, factory() makes the plain player widgets.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;
    private static boolean started;

    private static final IDJXService SERVICE = new IDJXService() {
        @Override
        public void requestDrama(List<Long> ids, IDJXDramaCallback callback) {
            MAIN.post(() -> {
                if (!started) {
                    callback.onError(-1, "DJX SDK not started");
                    return;
                }
                List<DJXDrama> dramas = new ArrayList<>();
                for (Long id : ids) {
                    DJXDrama drama = id == null ? null : DJXCatalogue.drama(id);
                    if (drama != null) dramas.add(drama);
                }
                callback.onSuccess(dramas, new HashMap<>());
            });
        }

        @Override
        public void getEpisodesStatus(long dramaId, int freeSet, IDJXCallback<List<DJXEpisodeStatus>> callback) {
            MAIN.post(() -> {
                if (!started) {
                    callback.onError(-1, "DJX SDK not started");
                } else if (DJXCatalogue.drama(dramaId) == null) {
                    callback.onError(-2, "no drama " + dramaId);
                } else {
                    callback.onSuccess(DJXCatalogue.episodes(dramaId, freeSet), new DJXOthers());
                }
            });
        }
    };

    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return DJXPlayerFragment.detail(params);
        }

        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            return DJXPlayerFragment.draw(params);
        }
    };

    private DJXSdk() {
    }

    public static void init(Context ctx, String configName, DJXSdkConfig config) {
        context = ctx.getApplicationContext();
    }

    public static void start(StartListener listener) {
        MAIN.post(() -> {
            started = context != null;
            listener.onStartComplete(started, started ? "" : "DJXSdk.init was not called");
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDJXService service() {
        return SERVICE;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }
}

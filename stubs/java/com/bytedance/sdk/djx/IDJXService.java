// Stand-in for the DJX data service: dramas by id and their episodes' lock states, answered from DJXCatalogue.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;
import java.util.Map;

public interface IDJXService {

    interface IDJXDramaCallback {
        void onSuccess(List<DJXDrama> dramas, Map<String, Object> others);

        void onError(int code, String msg);
    }

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(int code, String msg);
    }

    void requestDrama(List<Long> ids, IDJXDramaCallback callback);

    /** Episodes 1..total of a drama; the first freeSet and any unlocked ones are open. */
    void getEpisodesStatus(long dramaId, int freeSet, IDJXCallback<List<DJXEpisodeStatus>> callback);
}

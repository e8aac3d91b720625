// Part of the DJX stand-in: the dramas it serves (ids 1001-1005) and which episodes are unlocked. An episode is open when
// it is within the caller's free count or was unlocked through the unlock flow (kept for the process's life).
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DJXCatalogue {

    private static final Map<Long, DJXDrama> DRAMAS = new LinkedHashMap<>();
    private static final Map<Long, Integer> UNLOCKED_TO = new HashMap<>();

    static {
        add(1001, "山海归途", 20, "离家十年的少年踏上归途。");
        add(1002, "云间小事", 30, "写字楼里的日常与心事。");
        add(1003, "长街灯火", 40, "老街小店的三代人。");
        add(1004, "晚风来信", 24, "一封迟到二十年的信。");
        add(1005, "春日食堂", 12, "社区食堂的一个春天。");
    }

    private DJXCatalogue() {
    }

    private static void add(long id, String title, int total, String desc) {
        DJXDrama drama = new DJXDrama();
        drama.id = id;
        drama.title = title;
        drama.total = total;
        drama.desc = desc;
        DRAMAS.put(id, drama);
    }

    /** A copy of the drama, or null when the catalogue has none under that id. */
    static DJXDrama drama(long id) {
        DJXDrama source = DRAMAS.get(id);
        if (source == null) return null;
        DJXDrama drama = new DJXDrama();
        drama.id = source.id;
        drama.title = source.title;
        drama.total = source.total;
        drama.desc = source.desc;
        return drama;
    }

    static List<DJXDrama> all() {
        List<DJXDrama> list = new ArrayList<>();
        for (Long id : DRAMAS.keySet()) list.add(drama(id));
        return list;
    }

    static synchronized boolean isLocked(long dramaId, int index, int freeSet) {
        Integer unlocked = UNLOCKED_TO.get(dramaId);
        return index > Math.max(freeSet, unlocked == null ? 0 : unlocked);
    }

    /** Opens count more episodes starting at episode from (from 1). */
    static synchronized void unlock(long dramaId, int from, int count) {
        Integer unlocked = UNLOCKED_TO.get(dramaId);
        UNLOCKED_TO.put(dramaId, Math.max(unlocked == null ? 0 : unlocked, from + Math.max(count, 1) - 1));
    }

    static List<DJXEpisodeStatus> episodes(long dramaId, int freeSet) {
        DJXDrama drama = DRAMAS.get(dramaId);
        List<DJXEpisodeStatus> list = new ArrayList<>();
        for (int i = 1; i <= drama.total; i++) list.add(new DJXEpisodeStatus(i, isLocked(dramaId, i, freeSet)));
        return list;
    }
}

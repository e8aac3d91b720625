// Part of the DJX stand-in: the detail and draw widgets' Fragment. A vertical pager of episodes (detail: one drama's;
// draw: the first of each catalogue drama), each page a plain placeholder saying which episode it is and whether it
// plays, with the app's custom view from createCustomView laid over it. A page "plays" for EPISODE_MS by a timer, then
// completes and the next page follows; a tap pauses or continues. A locked episode runs the unlock flow through the
// app's unlock listener: SPECIFIC mode asks the app's showCustomAd, COMMON mode plays the ad stand-in's reward video.
package com.bytedance.sdk.djx;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXMediaListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DJXPlayerFragment extends Fragment implements IDJXWidget {

    static final long EPISODE_MS = 20000;
    private static final long TICK_MS = 1000;
    private static final long DURATION_REPORT_MS = 5000;

    private enum State { IDLE, PLAYING, PAUSED, LOCKED, DONE }

    private static final class Page {
        final DJXDrama drama;
        final int index;

        Page(DJXDrama drama, int index) {
            this.drama = drama;
            this.index = index;
        }
    }

    private final List<Page> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<TextView> statusViews = new SparseArray<>();
    private IDJXMediaListener listener;
    private DJXDramaDetailConfig config;
    private boolean detail;
    private long missingDrama = -1;
    private boolean hideClose = true;
    private View.OnClickListener closeListener;
    private int startPage;
    private long startPosition;

    private ViewPager2 pager;
    private int pending = -1;
    private int current = -1;
    private long elapsed;
    private State state = State.IDLE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != State.PLAYING) return;
            elapsed += TICK_MS;
            if (elapsed % DURATION_REPORT_MS == 0) listener.onDurationChange(elapsed);
            if (elapsed >= EPISODE_MS) complete();
            else handler.postDelayed(this, TICK_MS);
        }
    };

    static DJXPlayerFragment detail(DJXWidgetDramaDetailParams params) {
        DJXPlayerFragment fragment = new DJXPlayerFragment();
        fragment.detail = true;
        fragment.config = params.config;
        fragment.listener = params.config != null && params.config.listener != null
                ? params.config.listener : new IDJXMediaListener() { };
        fragment.hideClose = params.config == null || params.config.hideBack;
        fragment.closeListener = params.config == null ? null : params.config.backListener;
        DJXDrama drama = DJXCatalogue.drama(params.dramaId);
        if (drama == null) {
            fragment.missingDrama = params.dramaId;
        } else {
            for (int i = 1; i <= drama.total; i++) fragment.pages.add(new Page(drama, i));
            fragment.startPage = Math.max(0, Math.min(params.index, drama.total) - 1);
            fragment.startPosition = Math.max(0, params.currentDuration);
        }
        return fragment;
    }

    static DJXPlayerFragment draw(DJXWidgetDrawParams params) {
        DJXPlayerFragment fragment = new DJXPlayerFragment();
        fragment.config = params.detailConfig;
        fragment.listener = params.listener != null ? params.listener : new IDJXMediaListener() { };
        fragment.hideClose = params.hideClose;
        fragment.closeListener = params.closeListener;
        for (DJXDrama drama : DJXCatalogue.all()) fragment.pages.add(new Page(drama, 1));
        return fragment;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        int position = Math.max(0, Math.min(index - 1, pages.size() - 1));
        if (pager == null) startPage = position;
        else pager.setCurrentItem(position, false);
    }

    private Map<String, Object> map(int position) {
        Map<String, Object> map = new HashMap<>();
        if (position < 0 || position >= pages.size()) return map;
        Page page = pages.get(position);
        map.put("drama_id", page.drama.id);
        map.put("index", page.index);
        map.put("title", page.drama.title);
        map.put("total", page.drama.total);
        map.put("desc", page.drama.desc);
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        if (missingDrama != -1) {
            root.addView(label(root, "短剧不存在"));
            Map<String, Object> map = new HashMap<>();
            map.put("drama_id", missingDrama);
            listener.onDJXRequestFail(-2, "no drama " + missingDrama, map);
            return root;
        }
        pager = new ViewPager2(inflater.getContext());
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        pager.setAdapter(new PageAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!hideClose) {
            TextView close = new TextView(inflater.getContext());
            close.setText("返回");
            close.setTextColor(Color.WHITE);
            close.setPadding(24, 24, 24, 24);
            close.setOnClickListener(v -> {
                if (closeListener != null) closeListener.onClick(v);
                listener.onDJXClose();
            });
            root.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pager == null) return;
        listener.onDJXRequestStart(map(startPage));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) list.add(map(i));
        listener.onDJXRequestSuccess(list);
        pending = current == -1 ? startPage : current;
        current = -1;
        pager.setCurrentItem(pending, false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (current != -1) select(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        proceed();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        state = State.IDLE;
        statusViews.clear();
        pager = null;
        super.onDestroyView();
    }

    private void pause() {
        if (state != State.PLAYING) return;
        state = State.PAUSED;
        handler.removeCallbacks(tick);
        listener.onDJXVideoPause(map(current));
        showStatus();
    }

    /** The page at position became current; its listener calls wait until the page is bound (its custom view made). */
    private void select(int position) {
        if (position == current) return;
        if (statusViews.get(position) == null) {
            pending = position;
            return;
        }
        handler.removeCallbacks(tick);
        boolean first = current == -1 && position == startPage;
        current = position;
        elapsed = first ? startPosition : 0;
        state = State.IDLE;
        Map<String, Object> map = map(position);
        listener.onDJXPageChange(position, map);
        Page page = pages.get(position);
        if (detail && DJXCatalogue.isLocked(page.drama.id, page.index, config == null ? 0 : config.freeSet)) {
            startUnlock(position);
        } else {
            play();
        }
    }

    private void play() {
        state = State.PLAYING;
        listener.onDJXVideoPlay(map(current));
        showStatus();
        handler.postDelayed(tick, TICK_MS);
    }

    private void complete() {
        state = State.DONE;
        Map<String, Object> map = map(current);
        map.put("video_duration", elapsed);
        listener.onDJXVideoCompletion(map);
        showStatus();
        if (current + 1 < pages.size() && pager != null) {
            pager.setCurrentItem(current + 1, false);
        } else {
            listener.onDJXVideoOver(map);
        }
    }

    private void proceed() {
        if (state != State.PAUSED) return;
        state = State.PLAYING;
        listener.onDJXVideoContinue(map(current));
        showStatus();
        handler.postDelayed(tick, TICK_MS);
    }

    private void toggle() {
        if (state == State.PLAYING) pause();
        else proceed();
    }

    private void startUnlock(int position) {
        state = State.LOCKED;
        showStatus();
        IDJXDramaUnlockListener unlockListener = config == null ? null : config.unlockListener;
        if (unlockListener == null) return;
        Page page = pages.get(position);
        Map<String, Object> map = map(position);
        boolean[] answered = new boolean[1];
        unlockListener.unlockFlowStart(DJXCatalogue.drama(page.drama.id), info -> {
            if (answered[0]) return;
            answered[0] = true;
            if (info == null || info.cancel) {
                unlockListener.unlockFlowEnd(DJXCatalogue.drama(page.drama.id),
                        IDJXDramaUnlockListener.UnlockErrorStatus.USER_CANCEL, map);
                return;
            }
            rewardAd(unlockListener, page, rewarded -> {
                if (rewarded) {
                    DJXCatalogue.unlock(page.drama.id, page.index, info.lockSet);
                    unlockListener.unlockFlowEnd(DJXCatalogue.drama(page.drama.id), null, map);
                    if (current == position && state == State.LOCKED) play();
                } else {
                    unlockListener.unlockFlowEnd(DJXCatalogue.drama(page.drama.id),
                            IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_FAILED, map);
                }
            });
        }, map);
    }

    private interface Reward {
        void done(boolean rewarded);
    }

    /** Plays the unlock ad once and answers once: the app's own (SPECIFIC mode) or the ad stand-in's reward video. */
    private void rewardAd(IDJXDramaUnlockListener unlockListener, Page page, Reward reward) {
        boolean[] answered = new boolean[1];
        Reward once = rewarded -> {
            if (answered[0]) return;
            answered[0] = true;
            reward.done(rewarded);
        };
        if (config.adMode == DJXDramaUnlockAdMode.MODE_SPECIFIC) {
            unlockListener.showCustomAd(DJXCatalogue.drama(page.drama.id), new IDJXDramaUnlockListener.CustomAdCallback() {
                @Override
                public void onShow(String message) {
                }

                @Override
                public void onRewardVerify(DJXRewardAdResult result) {
                    once.done(result != null && result.isVerify());
                }
            });
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            once.done(false);
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId("djx_unlock").build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                once.done(false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    public void onAdShow() { }

                    public void onAdVideoBarClick() { }

                    public void onAdClose() {
                        once.done(false);
                    }

                    public void onVideoComplete() { }

                    public void onVideoError() {
                        once.done(false);
                    }

                    public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) { }

                    public void onRewardArrived(boolean verify, int type, Bundle extra) {
                        once.done(verify);
                    }

                    public void onSkippedVideo() {
                        once.done(false);
                    }
                });
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    private void showStatus() {
        TextView status = statusViews.get(current);
        if (status != null) status.setText(statusText(current));
    }

    private String statusText(int position) {
        Page page = pages.get(position);
        String text = "《" + page.drama.title + "》第" + page.index + "集";
        if (position != current) return text;
        switch (state) {
            case PLAYING:
                return text + "\n播放中";
            case PAUSED:
                return text + "\n已暂停";
            case LOCKED:
                return text + "\n未解锁";
            case DONE:
                return text + "\n已播完";
            default:
                return text;
        }
    }

    private static TextView label(ViewGroup parent, String text) {
        TextView label = new TextView(parent.getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return label;
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.setOnClickListener(v -> toggle());
            return new RecyclerView.ViewHolder(frame) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            for (int i = statusViews.size() - 1; i >= 0; i--) {
                if (statusViews.valueAt(i).getParent() == frame) statusViews.removeAt(i);
            }
            frame.removeAllViews();
            TextView status = label(frame, statusText(position));
            frame.addView(status);
            View custom = listener.createCustomView(frame, map(position));
            if (custom != null) {
                if (custom.getParent() instanceof ViewGroup) ((ViewGroup) custom.getParent()).removeView(custom);
                frame.addView(custom);
            }
            statusViews.put(position, status);
            if (position == pending) {
                pending = -1;
                handler.post(() -> select(position));
            }
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}

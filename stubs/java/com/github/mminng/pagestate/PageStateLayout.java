// Stand-in for the PageState library's layout: takes the target view's place and shows it or one state view over it.
package com.github.mminng.pagestate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PageStateLayout extends FrameLayout {

    public interface OnReloadListener {
        void onReload();
    }

    private final View content;
    private final boolean wrapsContent;
    private View stateView;
    private int stateLayout;
    private OnReloadListener reloadListener;

    private PageStateLayout(View content, boolean wrapsContent) {
        super(content.getContext());
        this.content = content;
        this.wrapsContent = wrapsContent;
    }

    /** Puts a layout in the target's place holding the target; a target without a parent gets the layout as its top child. */
    static PageStateLayout wrap(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        PageStateLayout layout;
        if (parent != null) {
            layout = new PageStateLayout(target, true);
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            layout.setId(target.getId());
            layout.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(layout, index, params);
        } else {
            layout = new PageStateLayout(target, false);
            layout.setVisibility(GONE);
            if (target instanceof ViewGroup) {
                ((ViewGroup) target).addView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return layout;
    }

    public void setReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    void showContent() {
        if (stateView != null) stateView.setVisibility(GONE);
        content.setVisibility(VISIBLE);
        if (!wrapsContent) setVisibility(GONE);
    }

    /** Shows the state layout (inflated once per layout), sets its icon and text, and wires its retry view. */
    void showState(int layoutId, int iconId, int textId, int clickId, int icon, String text) {
        if (layoutId == 0) return;
        if (stateView == null || stateLayout != layoutId) {
            if (stateView != null) removeView(stateView);
            stateView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            stateLayout = layoutId;
            addView(stateView);
        }
        if (icon != 0 && iconId != 0 && stateView.findViewById(iconId) instanceof ImageView) {
            ((ImageView) stateView.findViewById(iconId)).setImageResource(icon);
        }
        if (!TextUtils.isEmpty(text) && textId != 0 && stateView.findViewById(textId) instanceof TextView) {
            ((TextView) stateView.findViewById(textId)).setText(text);
        }
        View click = clickId != 0 ? stateView.findViewById(clickId) : null;
        if (click != null) {
            click.setOnClickListener(v -> {
                if (reloadListener != null) reloadListener.onReload();
            });
        }
        stateView.setVisibility(VISIBLE);
        if (wrapsContent) content.setVisibility(INVISIBLE);
        else setVisibility(VISIBLE);
    }
}

// Stand-in for the PageState library (com.github.mminng.pagestate, not served by Maven), under the one-letter names its callers
// use: a.a(view) gives a builder (layout and id fields b..l) whose a() wraps the view; e() loading, a() content, b() error,
// c(icon, text) empty, d(icon, text) error with a message; field a is the layout holding the state views.
package com.github.mminng.pagestate;

import android.view.View;

public class a {

    /** Builder: b loading layout; c empty layout (f icon, g text, h retry); d error layout (i icon, j text, k retry);
     *  e dark error layout (l retry). */
    public static class Builder {
        public int b, c, d, e, f, g, h, i, j, k, l;
        private final View target;

        Builder(View target) {
            this.target = target;
        }

        public com.github.mminng.pagestate.a a() {
            return new com.github.mminng.pagestate.a(this, PageStateLayout.wrap(target));
        }
    }

    public static Builder a(View target) {
        return new Builder(target);
    }

    public final PageStateLayout a;
    private final Builder config;

    private a(Builder config, PageStateLayout layout) {
        this.config = config;
        this.a = layout;
    }

    /** Content. */
    public void a() {
        a.showContent();
    }

    /** Error, with the layout's own icon and text. */
    public void b() {
        a.showState(config.d, config.i, config.j, config.k, 0, null);
    }

    /** Empty, with its icon (0 keeps the layout's) and text. */
    public void c(int icon, String text) {
        a.showState(config.c, config.f, config.g, config.h, icon, text);
    }

    /** Error, with its icon (0 keeps the layout's) and message. */
    public void d(int icon, String text) {
        a.showState(config.d, config.i, config.j, config.k, icon, text);
    }

    /** Loading. */
    public void e() {
        a.showState(config.b, 0, 0, 0, 0, null);
    }

    public void showLoading() {
        e();
    }

    public void showContent() {
        a();
    }
}

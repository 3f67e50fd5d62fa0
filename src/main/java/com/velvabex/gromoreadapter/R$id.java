/*
 * Fixed integer resource ids for two named views.
 */
package com.velvabex.gromoreadapter;

public final class R$id {
    public static final int containerId = 2131230897;

    public static final int layoutId = 2131231181;

    private R$id() {
    }
}

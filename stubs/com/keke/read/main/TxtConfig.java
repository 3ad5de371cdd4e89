// Stand-in for the TXT reader's TxtConfig: text size bounds, page-switch modes and the saved reader settings.
package com.keke.read.main;

import android.content.Context;
import android.content.SharedPreferences;

public class TxtConfig {
    public static final int MAX_TEXT_SIZE = 90;
    public static final int MIN_TEXT_SIZE = 30;
    public static final int PAGE_SWITCH_MODE_COVER = 1;
    public static final int PAGE_SWITCH_MODE_TRANSLATE = 2;
    public static final int PAGE_SWITCH_MODE_SHEAR = 3;
    private static final String PREFS = "keke_txt_reader_config";

    public int Page_Switch_Mode = PAGE_SWITCH_MODE_COVER;
    /** px */
    public int textSize = 48;
    public int backgroundColor = 0xFFF5EFE0;
    public int textColor = 0xFF4A453A;

    static TxtConfig load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        TxtConfig c = new TxtConfig();
        c.Page_Switch_Mode = sp.getInt("pageSwitchMode", c.Page_Switch_Mode);
        c.textSize = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, sp.getInt("textSize", c.textSize)));
        c.backgroundColor = sp.getInt("backgroundColor", c.backgroundColor);
        c.textColor = sp.getInt("textColor", c.textColor);
        return c;
    }

    void save(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("pageSwitchMode", Page_Switch_Mode).putInt("textSize", textSize)
                .putInt("backgroundColor", backgroundColor).putInt("textColor", textColor).apply();
    }
}

package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.*;

/** Replacement for the title bar library's view: a back control and the title (android:title). */
public class TitleBar extends LinearLayout {
    private final TextView back = new TextView(getContext());
    private final TextView title = new TextView(getContext());

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back.setText("‹ 返回");
        title.setText(context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title}).getString(0));
        for (TextView view : new TextView[]{back, title}) {
            view.setPadding(32, 32, 32, 32);
            addView(view);
        }
    }

    public void F(String text) {
        title.setText(text);
    }

    /**
     * There is no right-hand view here, so c never fires, unlike the library's bar.
     */
    public void s(c_2 listener) {
        back.setOnClickListener(v -> listener.b(this));
        title.setOnClickListener(v -> listener.a(this));
    }
}

/*
 * Not cancelable; the refuse and agree buttons dismiss before calling back, the two document
 * buttons leave it open.
 */
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.*;

/** Replacement for the vendor base library's consent dialog. */
public class PermissionsDialog extends Dialog {

    /** a: the user agreement, b: refused, c: the privacy policy, d: agreed. */
    public interface d_2 {
        void a();

        void b();

        void c();

        void d();
    }

    private final LinearLayout layout;

    public PermissionsDialog(Context context, d_2 listener) {
        super(context);
        setCancelable(false);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText("请阅读并同意《用户协议》和《隐私政策》后使用本应用。");
        layout.addView(message);
        add("《用户协议》", listener::a);
        add("《隐私政策》", listener::c);
        add("不同意", () -> {
            dismiss();
            listener.b();
        });
        add("同意", () -> {
            dismiss();
            listener.d();
        });
        setContentView(layout);
    }

    private void add(String text, Runnable action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        layout.addView(button);
    }
}

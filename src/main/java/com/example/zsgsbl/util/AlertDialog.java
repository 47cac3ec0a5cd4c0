/*
 * Wraps the platform AlertDialog.Builder under the same class name, taking View click listeners.
 * Each setter forwards to the builder and returns this for chaining, and show builds and displays
 * the dialog. wrap adapts each View listener to the dialog callback.
 */
package com.example.zsgsbl.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Builder-style dialog; each button runs its listener, then closes it. */
public class AlertDialog {

    private final android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    /**
     * Returns this unchanged, so a chain can start with new AlertDialog(context).builder().
     */
    public AlertDialog builder() {
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, wrap(listener));
        return this;
    }

    public void show() {
        builder.show();
    }

    private static DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog here is the one the builder created, so the cast holds; which is the
                // BUTTON_ constant that getButton expects, so the listener gets the clicked
                // Button.
                listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
            }
        };
    }
}

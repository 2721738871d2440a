/*
 * The constructor sets the message and the button, so callers only call show(). With a null
 * listener, OK falls back to AlertDialog's default dismissal.
 */
package app.photo.editor.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Tells that the picture is saved; OK closes it. */
public class PopupDialog extends AlertDialog {

    public PopupDialog(Activity activity) {
        super(activity);
        setMessage("Your picture is saved in My Creations.");
        setButton(BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
    }
}

// Stand-in for the B4A runtime's Msgbox: a modal dialog that runs the main message queue until
// one of its buttons answers.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;

    public static void dismiss(boolean closeAll) {
        if (current != null) {
            isDismissing = true;
            current.dismiss();
        }
    }

    /** Shows the dialog and returns the DialogInterface.BUTTON_* value of the button pressed. */
    public static int showAndWait(AlertDialog.Builder builder, String positive, String cancel, String negative) {
        final int[] result = {DialogInterface.BUTTON_NEGATIVE, 0};
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
                result[1] = 1;
            }
        };
        if (positive.length() > 0)
            builder.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, click);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                result[1] = 1;
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        AlertDialog previous = current;
        current = dialog;
        dialog.show();
        try {
            while (result[1] == 0)
                runNext();
        } finally {
            current = previous;
        }
        return result[0];
    }

    /** Runs the next message of the main queue, waiting for one to be due. */
    static void runNext() {
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Message msg = (Message) next.invoke(queue);
            if (msg != null)
                msg.getTarget().dispatchMessage(msg);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the messages that are already due, and no more. */
    public static void runDueMessages() {
        while (!Looper.myQueue().isIdle())
            runNext();
    }
}

/*
 * Creates AlertDialog builders themed with the platform's light Material alert dialog style.
 */
package sdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogFactory {
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    }
}
